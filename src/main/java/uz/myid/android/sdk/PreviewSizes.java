/*
 * Fixed preview sizes at 480 and 720 in both orientations; portrait swaps width and height, for
 * example 480x640 against 640x480.
 */
package uz.myid.android.sdk;

import android.util.Size;

public abstract class PreviewSizes {
    public static final Size portrait480;
    public static final Size landscape480;
    public static final Size portrait720;
    public static final Size landscape720;

    static {
        int e = 480;
        portrait480 = new Size(e, 640);
        landscape480 = new Size(640, e);
        portrait720 = new Size(720, 1280);
        landscape720 = new Size(1280, 720);
    }
}
