package uz.myid.android.sdk;

import java.util.ArrayList;

public final class CompressionSteps {
    /**
     * The reference is fixed, but any caller can change the contents.
     */
    public final ArrayList<FileResolver> items = new ArrayList<>();

    /**
     * Appends a step; ImageCompressor runs the steps in the order they were added.
     */
    public void add(FileResolver resolver) {
        items.add(resolver);
    }
}
