package uz.myid.android.sdk;

import java.util.ArrayList;

public final class ItemList {
    /**
     * The reference is fixed, but any caller can change the contents.
     */
    public final ArrayList items = new ArrayList();
}
