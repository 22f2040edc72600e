/*
 * Stack of InputMaskState values. Its push stores non-null states and treats null as a reset that
 * empties the stack. Lookups ignore objects of any other type.
 */
package uz.myid.android.sdk;

import java.util.Stack;

public final class TransitionStack extends Stack {
    // Pushes the state, or clears the stack when the state is null
    public final InputMaskState pushOrClear(InputMaskState state) {
        InputMaskState pushed;
        // Example: on [a, b], pushOrClear(c) returns c and leaves [a, b, c], while
        // pushOrClear(null) returns null and leaves [].
        if (state != null) {
            pushed = (InputMaskState) super.push(state);
        } else {
            this.removeAllElements();
            pushed = null;
        }

        return pushed;
    }

    @Override
    public final Object push(Object element) {
        // Every push goes through pushOrClear, so a null never lands on the stack. An argument
        // that is not an InputMaskState throws ClassCastException.
        return this.pushOrClear((InputMaskState) element);
    }

    @Override
    public final boolean remove(Object element) {
        // A non-null object of another type gives false without searching; null still goes on to
        // the Vector search.
        if (!(element == null ? true : element instanceof InputMaskState)) {
            return false;
        } else {
            return super.remove(element);
        }
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element == null ? true : element instanceof InputMaskState)) {
            return false;
        } else {
            return super.contains(element);
        }
    }

    @Override
    public final int indexOf(Object element) {
        // The same type rule applies to index lookups, which give -1 for other types.
        if (!(element == null ? true : element instanceof InputMaskState)) {
            return -1;
        } else {
            return super.indexOf(element);
        }
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element == null ? true : element instanceof InputMaskState)) {
            return -1;
        } else {
            return super.lastIndexOf(element);
        }
    }
}
