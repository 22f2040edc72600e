package uz.myid.android.sdk;

/**
 * Only a null argument returns normally.
 */
public abstract class NullCheck {
    // Throws ClassCastException for any non-null value
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
