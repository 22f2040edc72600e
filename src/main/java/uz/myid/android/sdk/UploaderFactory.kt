/*
 * Builds a new EncryptedImageZipper on each call.
 */
package uz.myid.android.sdk

internal object UploaderFactory : () -> EncryptedImageZipper {
    override fun invoke() = EncryptedImageZipper()
}
