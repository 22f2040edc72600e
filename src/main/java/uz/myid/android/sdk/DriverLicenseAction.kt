/*
 * When invoked, sets the shared MyIdSettings document type to driver license, then opens the
 * document detection screen through the auth screen's activity result launcher.
 */
package uz.myid.android.sdk

import android.content.Intent

import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class DriverLicenseAction(private val screen: AuthScreen) : () -> Unit {
    override fun invoke() {
        MyIdSettings.documentType = DocumentType.DRIVER_LICENSE
        val launchDocumentIntent = Intent(screen, DocumentDetectionScreen::class.java)
        screen.activityResultLauncher.launch(launchDocumentIntent)
    }
}
