/*
 * Contract for a file step: resolve returns a file for a given one, and isValid tests a file.
 */
package uz.myid.android.sdk;

import java.io.File;

public interface FileResolver {
    File resolve(File file);
    boolean isValid(File file);
}
