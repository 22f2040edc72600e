/*
 * Static table that maps MyIdEntryType ordinals to case numbers: AUTH to 1 and FACE to 2. Any
 * other entry type stays 0.
 */
package uz.myid.android.sdk;

import uz.myid.android.sdk.capture.model.MyIdEntryType;

public abstract class EntryTypeSwitchMap {
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdEntryType;

    static {
        int[] mapping = new int[MyIdEntryType.values().length];
        // A constant missing at run time is swallowed, which leaves that entry at 0 instead of
        // failing class loading.
        try {
            mapping[MyIdEntryType.AUTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MyIdEntryType.FACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdEntryType = mapping;
    }
}
