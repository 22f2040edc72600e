/*
 * Immutable pair of boxed Integers; either one may be null, since nothing checks them.
 */
package uz.myid.android.sdk;

public final class IntPair {
    public final Integer first;
    public final Integer second;

    public IntPair(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }
}
