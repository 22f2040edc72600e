package uz.myid.android.sdk

import android.content.Intent
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

/**
 * The sheet's passport choice: the document kind is set globally, then DocumentDetectionScreen
 * starts and its result returns through the screen's activityResultLauncher.
 */
internal class PassportAction(private val screen: AuthScreen) : () -> Unit {
    override fun invoke() {
        MyIdSettings.documentType = DocumentType.PASSPORT
        val intent = Intent(screen, DocumentDetectionScreen::class.java)
        screen.activityResultLauncher.launch(intent)
    }
}
