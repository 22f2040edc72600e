/*
 * Opens the phone dialer with the screen's support number, after dropping spaces and plus signs.
 * Any failure to build or start the intent is printed and swallowed, so the screen stays open.
 */
package uz.myid.android.sdk

import android.content.Intent
import android.net.Uri
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class DialPhoneAction(private val screen: IdentificationScreen) : () -> Unit {
    override fun invoke() {
        val phone = screen.supportPhone
        try {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // Trim, then strip spaces and plus signs; e.g. " +1 234 567 " becomes
                // "tel:1234567".
                data =
                    Uri.parse("tel:${phone.trim().replace(" ", "").replace("+", "")}")
            }
            screen.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
