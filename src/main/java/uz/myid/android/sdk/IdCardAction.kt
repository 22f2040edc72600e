/*
 * Sets the shared document type to ID card first. It then opens the document detection screen
 * through the auth screen's activity result launcher.
 */
package uz.myid.android.sdk

import android.content.Intent
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class IdCardAction(private val screen: AuthScreen) : () -> Unit {
    override fun invoke() {
        MyIdSettings.documentType = DocumentType.ID_CARD
        val intent = Intent(screen, DocumentDetectionScreen::class.java)
        screen.activityResultLauncher.launch(intent)
    }
}
