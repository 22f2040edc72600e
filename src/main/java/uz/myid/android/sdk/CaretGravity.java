package uz.myid.android.sdk;

public abstract class CaretGravity {
    public CaretGravity() {
    }

    /**
     * The int argument is ignored; subclasses pass 0 to pick this overload.
     */
    public CaretGravity(int i) {
        this();
    }

    /**
     * True only for a ForwardGravity with enabled set; every other subclass yields false.
     */
    public final boolean isAutocomplete() {
        boolean result;
        if (this instanceof ForwardGravity) {
            ForwardGravity forward = (ForwardGravity) this;
            result = forward.enabled;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * A BackwardGravity with enabled unset neither autocompletes nor autoskips.
     */
    public final boolean isAutoskip() {
        boolean result;
        if (this instanceof BackwardGravity) {
            BackwardGravity backward = (BackwardGravity) this;
            result = backward.enabled;
        } else {
            result = false;
        }

        return result;
    }
}
