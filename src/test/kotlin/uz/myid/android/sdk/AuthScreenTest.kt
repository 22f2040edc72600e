/*
 * Drives the sign-in screen as a host app reaches it: a host activity asks MyIdClient to start the
 * library, and the intent that call fires is used to build AuthScreen. Tests type into its fields
 * and click its buttons and sheet choices. They then read what the screen hands on through
 * MyIdSettings, the activities it starts and the result it sets. Text goes in one character per
 * main-looper pass, so the fields' formatting reacts as it would to keystrokes.
 */
package uz.myid.android.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.ui.component.InputView
import java.time.Duration
import java.util.Locale

/** Job 4 (sign-in form) and job 5 (document choice), started as a host starts the library. */
@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    /**
     * The theme is set before setup so the host inflates under MyIdTheme. AuthScreen is built from
     * the exact intent the client fired, so anything the client put in it reaches the screen.
     */
    private fun open(config: MyIdConfig.Builder): AuthScreen {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.MyIdTheme) }.setup().get()
        MyIdClient().startActivityForResult(host, 7, config.build())
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(AuthScreen::class.java, intent).setup().get()
    }

    private fun config(id: String = "client", hash: String = "hash", hashId: String = "hash-id", lang: String = "en") =
        MyIdConfig.builder(id).withClientHash(hash, hashId).withLocale(Locale(lang))

    private val InputView.field get() = inputLayout.getChildAt(0) as EditText
    /**
     * Idling after each appended character lets posted work, such as the mask's reformatting, run
     * between keystrokes.
     */
    private fun EditText.type(text: String) = text.forEach { append(it.toString()); shadowOf(Looper.getMainLooper()).idle() }
    private fun started(screen: Activity) = shadowOf(screen).nextStartedActivityForResult.intent

    @Test
    fun typedDataEnablesContinueAndStartsIdentification() {
        val screen = open(config())
        val passport = screen.inputPassport.field
        val dob = screen.inputDob.field
        passport.requestFocus()
        passport.type("ab1234567")
        dob.type("5.03.2020")
        dob.clearFocus()
        val state = { listOf(passport.text.toString(), dob.text.toString(), screen.btnContinue.isEnabled,
            screen.tvErrorDob.visibility == View.VISIBLE, screen.tvErrorDob.text.toString()) }
        // The mask puts dots after the second and fourth digit whatever was typed: the digits
        // 5032020 of 5.03.2020 come out as 50.32.020, which is no valid date. Once focus leaves,
        // the format error shows and continue stays off.
        assertEquals(listOf("AB1234567", "50.32.020", false, true, "Incorrect format of date of birth"), state())
        dob.requestFocus()
        dob.setText("")
        dob.type("05.03.2020")
        // A well-formed but recent date gets the age message instead, and continue stays disabled.
        assertEquals(listOf("AB1234567", "05.03.2020", false, true, "Users under age of 16 cannot use this service"), state())
        dob.requestFocus()
        dob.setText("")
        dob.type("15.03.1990")
        assertEquals(listOf("AB1234567", "15.03.1990", true, false), state().take(4))
        screen.btnContinue.performClick()
        val intent = started(screen)
        // Continue stores the upper-cased passport and the birth date in MyIdSettings and starts
        // IdentificationScreen.
        assertEquals(listOf(IdentificationScreen::class.java.name, "AB1234567", "15.03.1990"),
            listOf(intent.component?.className, MyIdSettings.passportData, MyIdSettings.dateOfBirth))
        // Identification's code and extras are passed on unchanged as this screen's own result,
        // and the screen finishes.
        shadowOf(screen).receiveResult(intent, 100, Intent().putExtra("k", "v"))
        assertEquals(listOf(true, 100, "v"),
            listOf(screen.isFinishing, shadowOf(screen).resultCode, shadowOf(screen).resultIntent.getStringExtra("k")))
    }

    @Test
    fun sheetChoicesStartDocumentDetectionAndBackExitsWithoutResult() {
        val screen = open(config())
        val trailing = screen.inputPassport.inputLayout.getChildAt(1)
        // Each choice reopens the sheet from the passport input's trailing icon, with the clock
        // moved on a second first.
        val chosen = listOf(R.id.btnPassport, R.id.btnDriverLicense, R.id.btnIdCard).map { id ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            trailing.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
            MyIdSettings.documentType to started(screen).component?.className
        }
        val doc = DocumentDetectionScreen::class.java.name
        assertEquals(listOf(DocumentType.PASSPORT to doc, DocumentType.DRIVER_LICENSE to doc, DocumentType.ID_CARD to doc), chosen)
        // A cancelled detection leaves the form open; only its back button closes it, with
        // RESULT_CANCELED.
        shadowOf(screen).receiveResult(Intent(screen, DocumentDetectionScreen::class.java), Activity.RESULT_CANCELED, null)
        val stayed = screen.isFinishing
        screen.findViewById<View>(R.id.btnBack).performClick()
        assertEquals(listOf(false, true, Activity.RESULT_CANCELED),
            listOf(stayed, screen.isFinishing, shadowOf(screen).resultCode))
    }

    @Test
    fun pinflFillsTheBirthDateAndOffersResidency() {
        val screen = open(config().withResidency(MyIdResidentType.USER_DEFINED))
        // The PINFL's first digit 3 puts the year in the 1900s, and digits 2-7 (150390) give
        // 15.03.1990. The screen copies that date into the birth-date field, which enables
        // continue.
        screen.inputPassport.field.apply { requestFocus(); type("31503901234567") }
        val helper = screen.inputPassport.getChildAt(2)
        val before = listOf(screen.inputDob.field.text.toString(), screen.btnContinue.isEnabled,
            screen.residencyCheckbox.visibility == View.VISIBLE, helper.visibility == View.VISIBLE)
        // Ticking the box marks the user non-resident in MyIdSettings and shows the passport
        // input's third child, hidden until then.
        screen.residencyCheckbox.performClick()
        assertEquals(listOf("15.03.1990", true, true, false, true, true), before + MyIdSettings.isNonResident + (helper.visibility == View.VISIBLE))

        // The screen made anew with the box ticked: the box starts unticked, and so do the passport labels.
        val again = Robolectric.buildActivity(AuthScreen::class.java, screen.intent).setup().get()
        assertEquals(listOf(false, false, "AA1234567 | PIN"),
            listOf(again.residencyCheckbox.isChecked, MyIdSettings.isNonResident, again.inputPassport.field.hint.toString()))
    }

    @Test
    fun credentialsAreCheckedInOrder() {
        // Each config also lacks every credential after its first blank one, so the message shows
        // the order of checks: client ID, then client hash, then hash ID. Each refusal closes the
        // screen with code 103 and a message in the configured language.
        val refused = listOf(config("", "", "", "en"), config(hash = "", hashId = "", lang = "ru"), config(hashId = "", lang = "uz"))
            .map { val s = open(it); listOf(s.isFinishing, shadowOf(s).resultCode, MyIdSettings.lastException?.message) }
        assertEquals(listOf(listOf(true, 103, "Client ID should not be empty"), listOf(true, 103, "Укажите Client Hash"),
            listOf(true, 103, "Client Hash ID-ni kiriting")), refused)
    }
}
