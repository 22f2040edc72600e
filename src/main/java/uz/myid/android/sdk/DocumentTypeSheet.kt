/*
 * Builds a title-less dialog from a layout and labels its title and three buttons in English or
 * Russian, with Uzbek for any other language. Each button is wired to a document action wrapped
 * with the dialog. Any failure while building is printed and swallowed, and the powered-by image
 * is shown either way.
 */
package uz.myid.android.sdk

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import uz.myid.android.sdk.presentation.auth.AuthScreen

// Shows the bottom sheet for choosing the document type
internal class DocumentTypeSheet(private val screen: AuthScreen) : () -> Unit {

    override fun invoke() {
        try {
            val onIdCardClick = IdCardAction(screen)
            val onPassportClick = PassportAction(screen)
            val onDriverLicenseClick = DriverLicenseAction(screen)
            val dialog = Dialog(screen)
            // The no-title feature must be requested before setContentView, or the platform
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.myid_sheet_select_document)
            dialog.window?.attributes?.windowAnimations = R.style.MyIdSheetAnimation
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Bottom gravity pins the window to the screen's lower edge so it sits like a sheet.
            dialog.window?.setGravity(Gravity.BOTTOM)
            val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
            val btnIdCard = dialog.findViewById<TextView>(R.id.btnIdCard)
            val btnPassport = dialog.findViewById<TextView>(R.id.btnPassport)
            val btnDriverLicense = dialog.findViewById<TextView>(R.id.btnDriverLicense)
            tvTitle.text = when {
                MyIdSettings.locale.language == "en" -> "Choose the document type"
                MyIdSettings.locale.language == "ru" -> "Выберите тип документа"
                else -> "Hujjat turini tanlang"
            }
            btnIdCard.text = when {
                MyIdSettings.locale.language == "en" -> "ID Card"
                // The Russian label is the same text as the English one.
                MyIdSettings.locale.language == "ru" -> "ID Card"
                else -> "ID Karta"
            }
            btnPassport.text = when {
                MyIdSettings.locale.language == "en" -> "Passport"
                MyIdSettings.locale.language == "ru" -> "Паспорт"
                else -> "Pasport"
            }
            btnDriverLicense.text = when {
                MyIdSettings.locale.language == "en" -> "Driver license"
                MyIdSettings.locale.language == "ru" -> "Водительское удостоверение"
                else -> "Haydovchilik guvohnomasi"
            }
            // Each choice runs its action, then dismisses the dialog.
            btnIdCard.setOnClick(DialogDismissAction(onIdCardClick, dialog))
            btnPassport.setOnClick(PassportDismissAction(onPassportClick, dialog))
            btnDriverLicense.setOnClick(DriverLicenseDismissAction(onDriverLicenseClick, dialog))
            dialog.show()
        } catch (e: Throwable) {
            // A failure such as a missing view, where findViewById gives null and setting its text
            // throws, is only logged, so no sheet appears but the screen keeps running.
            e.printStackTrace()
        }
        // This sits outside the try, so it runs even when the sheet could not be built.
        screen.imgPoweredBy.show()
    }

}
