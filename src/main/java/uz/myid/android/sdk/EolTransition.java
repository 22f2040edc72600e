/*
 * NodeBase built with null whose matchChar returns null for every character and whose text form is
 * EOL.
 */
package uz.myid.android.sdk;

public final class EolTransition extends NodeBase {
    public EolTransition() {
        super(null);
    }

    @Override
    public final InputMaskState matchChar(char ch) {
        return null;
    }

    @Override
    public final String toString() {
        return "EOL";
    }
}
