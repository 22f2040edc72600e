/*
 * Static device probes: the build's manufacturer name, and whether one fixed shared-folder path
 * exists.
 */
package uz.myid.android.sdk;

import android.os.Build;

import java.io.File;

public abstract class DeviceInfo {

    public static String manufacturer;

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;

        if (manufacturer == null) {
            // Build.MANUFACTURER can be null, so this keeps the result non-null for callers.
            manufacturer = "Unknown";
        }

        return manufacturer;
    }

    public static boolean isSharedFolderMounted() {
        boolean exist = false;

        try {
            File file = new File("/mnt/windows/BstSharedFolder");
            exist = file.exists();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return exist;
    }
}
