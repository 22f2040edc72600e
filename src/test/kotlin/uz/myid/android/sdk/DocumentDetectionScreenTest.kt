/*
 * Walks from the sign-in form's document sheet into DocumentDetectionScreen and hands its frame
 * analyzer recognition results built in the test: ML Kit Text for the passport and the licence,
 * and a proxied Barcode for the ID card's code. Each accepted reading should set the document and
 * birth date in MyIdSettings, close the analyzer and start IdentificationScreen once. Its result
 * should then travel back along the chain. A separate test covers credential and camera-permission
 * refusals and the back button.
 */
package uz.myid.android.sdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.view.View
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.text.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.myid.android.sdk.MrzParserTest.Companion.td1
import uz.myid.android.sdk.MrzParserTest.Companion.td3
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale

/** From the sign-in form's document sheet to DocumentDetectionScreen, fed recognized documents. */
@RunWith(RobolectricTestRunner::class)
class DocumentDetectionScreenTest {
    /**
     * Set by open and used by the passport test to feed the scan screen's result back to the
     * sign-in form that started it.
     */
    private lateinit var auth: AuthScreen
    private lateinit var authIntent: Intent

    @Test
    fun passportMrzStartsIdentification() {
        val screen = open(R.id.btnPassport, "Point your camera at the passport photo page", MrzScanner::class.java)
        // The birth date 150315 reads under the two-digit-year rule as 15.03.2015, and the PINFL
        // 51503150123456 (first digit 5, the 2000s) points to the same day. The age check is
        // expected to refuse this reading, so nothing starts.
        screen.frameAnalyzer!!.onResults(text(td3("AA1234567", "150315", "51503150123456")), 0f, 0f)
        assertNull(shadowOf(screen).nextStartedActivityForResult)

        // A later frame with the same reading starts identification only once.
        repeat(2) { screen.frameAnalyzer!!.onResults(text(td3("AA1234567", "900315", "31503900123456")), 0f, 0f) }
        // The PINFL 31503900123456 is valid and encodes 15.03.1990 (digit 3 gives the 1900s), so
        // it is taken as the document in place of the passport number. The repeated frame starts
        // nothing further.
        assertIdentification(screen, "31503900123456", "15.03.1990")
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        // Identification's result becomes this screen's, then the sign-in form's.
        shadowOf(auth).receiveResult(authIntent, shadowOf(screen).resultCode, Intent())
        assertTrue(auth.isFinishing)
    }

    @Test
    fun idCardCodeStartsIdentification() {
        val screen = open(R.id.btnIdCard, "Point your camera at the QR code", MrzBarcodeAnalyzer::class.java)
        // 29.02.1988 falls in a leap year, so the PINFL's date passes the strict calendar check
        // and the PINFL is delivered as the document.
        screen.frameAnalyzer!!.onResults(listOf(barcode(td1("AD1234567", "880229", "32902880123456"))), 0f, 0f)
        assertIdentification(screen, "32902880123456", "29.02.1988")
    }

    @Test
    fun driverLicenceStartsIdentification() {
        val screen = open(R.id.btnDriverLicense, "Point the camera at the driver's license", DriverLicenseTextAnalyzer::class.java)
        // The licence text arrives as two recognised lines, cut where " 4a" stood; split drops
        // that delimiter.
        screen.frameAnalyzer!!.onResults(text(*MrzParserTest.LICENCE.split(" 4a").toTypedArray()), 0f, 0f)
        assertIdentification(screen, "31503900123456", "15.03.1990")
    }

    @Test
    fun missingCredentialRefusedCameraOrBackCloses() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyIdClient().createIntent(host, MyIdConfig.builder("client").withClientHash("hash", "").build())
        // Built without an intent, the screen refuses the empty hash ID that createIntent left in
        // MyIdSettings. Setting clientHashId there is enough for the next screen to get past that
        // check.
        val noHashId = Robolectric.buildActivity(DocumentDetectionScreen::class.java).setup().get()
        assertEquals(103 to "Client Hash ID-ni kiriting", shadowOf(noHashId).resultCode to MyIdSettings.lastException?.message)

        MyIdSettings.clientHashId = "hash-id"
        val refused = Robolectric.buildActivity(DocumentDetectionScreen::class.java).setup().get()
        // The camera is not granted yet, so the screen asks for it and stays open until a denial
        // closes it.
        val request = shadowOf(refused).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertFalse(refused.isFinishing)
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(refused.isFinishing)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val back = Robolectric.buildActivity(DocumentDetectionScreen::class.java).setup().get()
        back.btnBack.performClick()
        assertTrue(back.isFinishing)
    }

    /** Host → MyIdClient → AuthScreen → the passport field's sheet → [button] → the scan screen. */
    private fun open(button: Int, message: String, analyzer: Class<out FrameAnalyzer>): DocumentDetectionScreen {
        // Initializes ML Kit's context for the application ahead of the scan screen's analyzers.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MyIdConfig.builder("client").withClientHash("hash", "hash-id").withLocale(Locale.ENGLISH).build()
        auth = Robolectric.buildActivity(AuthScreen::class.java, MyIdClient().createIntent(host, config)).setup().get()
        // The passport input's trailing icon opens the document sheet. The chosen button makes the
        // form start the scan screen, and that intent is reused so the screen gets exactly what
        // the form sent.
        auth.inputPassport.inputLayout.getChildAt(1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        authIntent = shadowOf(auth).nextStartedActivityForResult.intent
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(DocumentDetectionScreen::class.java, authIntent).setup().get()
        assertEquals(message, screen.tvMessage.text.toString())
        assertEquals(button == R.id.btnIdCard, screen.qrFrame.visibility == View.VISIBLE)
        // CameraX starts without cameras here; once its provider arrives the analyzer of the kind is set.
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds. Idling runs the main looper's posted work, and the real
        // sleep leaves time for work done off the main thread.
        while (screen.frameAnalyzer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(analyzer, screen.frameAnalyzer?.javaClass)
        assertFalse(screen.isFinishing)
        return screen
    }

    private fun assertIdentification(screen: DocumentDetectionScreen, document: String, birthDate: String) {
        val next = shadowOf(screen).nextStartedActivityForResult
        assertEquals(IdentificationScreen::class.java.name, next.intent.component?.className)
        assertEquals(document to birthDate, MyIdSettings.passportData to MyIdSettings.dateOfBirth)
        // The analyzer must already be closed once the reading has been delivered.
        assertTrue(screen.frameAnalyzer!!.closed)
        shadowOf(screen).receiveResult(next.intent, 100, Intent())
        assertEquals(100, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    /** Recognized text as ML Kit gives it: one block, a line per string, an element per word. */
    private fun text(vararg lines: String): Text {
        // Every element, line and block gets a 1x1 box, no corner points and the language tag und.
        // Words are split on single spaces, and the block text joins the lines with newlines.
        fun rect() = Rect(0, 0, 1, 1)
        val none = emptyList<Point>()
        val ls = lines.map { line ->
            val elements = line.split(" ").map { Text.Element(it, rect(), none, "und", null, 0f, 1f, emptyList<Text.Symbol>()) }
            Text.Line(line, rect(), none, "und", null, elements, 0f, 1f)
        }
        val all = lines.joinToString("\n")
        return Text(all, listOf(Text.TextBlock(all, rect(), none, "und", null, ls)))
    }

    /** A QR code as ML Kit gives it, carrying [content]. */
    private fun barcode(content: String) = Barcode(Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(BarcodeSource::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getFormat" -> Barcode.FORMAT_QR_CODE
            "getValueType" -> Barcode.TYPE_TEXT
            "getRawValue", "getDisplayValue" -> content
            "getRawBytes" -> content.toByteArray()
            else -> null
        }
    } as BarcodeSource)
}
