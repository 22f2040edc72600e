/*
 * Exercises the public entry points without a server. It covers MyIdConfig.Builder normalizing its
 * inputs, MyIdClient.createIntent choosing the first screen from the configuration, and
 * handleActivityResult turning a result code plus what MyIdSettings holds into one listener call.
 * Each listener call appends to got, so a delivery is checked as the list of what arrived.
 * Deliveries also check that MyIdSettings is cleared afterwards, which makes a repeated code fall
 * back to an exit.
 */
package uz.myid.android.sdk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.MyIdResultListener
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.capture.model.MyIdGraphicFieldType.FACE_PORTRAIT
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails
import uz.myid.android.sdk.capture.takeUserResult
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Jobs 1-3: configure, launch, result. */
@RunWith(RobolectricTestRunner::class)
class PublicApiTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Records listener calls in order; a success adds two entries, the result and its face
     * portrait.
     */
    private val got = mutableListOf<Any?>()
    private val listener = object : MyIdResultListener {
        override fun onSuccess(result: MyIdResult) { got += result; got += result.getGraphicFieldImageByType(FACE_PORTRAIT) }
        override fun onError(exception: MyIdException) { got += "${exception.code} ${exception.message}" }
        override fun onUserExited() { got += "exit" }
    }

    @Test
    fun builderKeepsItsRules() {
        // One builder is reused, so each build carries the last value set for the field under
        // test.
        val b = MyIdConfig.builder("c")
        // Ages below 16 are raised to 16.
        assertEquals(listOf(16, 21), listOf(12, 21).map { b.withMinAge(it).build().minAge })
        // 0.876 is rounded to 0.88; 0.49, 0.995 and NaN all fall back to 0.55.
        assertEquals(listOf(0.88f, 0.5f, 0.99f, 0.55f, 0.55f, 0.55f),
            listOf(0.876f, 0.5f, 0.99f, 0.49f, 0.995f, Float.NaN).map { b.withThreshold(it).build().threshold })
        assertEquals(listOf("700000000", "712345678"), listOf("", "712345678").map {
            b.withOrganizationDetails(MyIdOrganizationDetails(it, 7)).build().organizationDetails.phoneNumber })
    }

    @Test
    fun createIntentPicksTheFirstScreen() {
        fun route(entry: MyIdEntryType = MyIdEntryType.AUTH, set: MyIdConfig.Builder.() -> Unit = {}) =
            MyIdClient().createIntent(host, MyIdConfig.builder("c").withEntryType(entry).apply(set).build())
                .component!!.shortClassName.substringAfterLast('.')
        val agedYears = { y: Long -> LocalDate.now().minusYears(y).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) }
        // agedYears(15) with withMinAge(10) still goes to AuthScreen, since the minimum age is
        // raised to 16.
        assertEquals(List(3) { "IdentificationScreen" } + List(5) { "AuthScreen" } + "FaceDetectionScreen", listOf(
            route { withSdkHash("0123456789abcdef0123456789ABCDEF") },
            route { withBirthDate("15.03.1990").withPassportData("AB1234567") },
            route { withBirthDate("15.03.1990").withPassportData("31503901234567") },
            route { withSdkHash("0123456789abcdef") },
            route { withBirthDate("15.03.1990") },
            route { withBirthDate("31.02.1990").withPassportData("AB1234567") },
            route { withBirthDate(agedYears(15)).withPassportData("AB1234567").withMinAge(10) },
            route { withBirthDate(agedYears(20)).withPassportData("AB1234567").withMinAge(21) },
            route(MyIdEntryType.FACE)))
    }

    @Test
    fun resultCodesReachTheListenerAndResetTheSettings() {
        // Creates an intent with the given locale first, so messages come out in that language,
        // then hands the code to a fresh client.
        fun deliver(code: Int, language: String = "en"): List<Any?> {
            got.clear()
            MyIdClient().createIntent(host, MyIdConfig.builder("c").withLocale(Locale(language)).build())
            MyIdClient().handleActivityResult(code, listener)
            return got.toList()
        }
        val portrait = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        MyIdSettings.result = MyIdResult("code-1", 0.93)
        MyIdSettings.lastBitmap = portrait
        assertEquals(listOf(MyIdResult("code-1", 0.93), portrait), deliver(100))
        // After a delivery the settings are reset: empty client id, Uzbek locale, and no result or
        // bitmap.
        assertEquals(listOf("", Locale("uz"), null, null), MyIdSettings.run { listOf(clientId, locale, result, lastBitmap) })
        // With the stored result gone, the same code 100 is reported as a user exit.
        assertEquals(listOf("exit"), deliver(100))
        MyIdSettings.lastException = MyIdException("stored", 103)
        assertEquals(listOf("103 stored"), deliver(103))
        // The stored exception was consumed, so 103 again becomes an exit.
        assertEquals(listOf("exit"), deliver(103))
        assertEquals(listOf("102 Camera access denied"), deliver(102))
        assertEquals(listOf("102 Доступ к камере запрещен"), deliver(102, "ru"))
        assertEquals(listOf("20 Bad or blurry image"), deliver(20))
        assertEquals(listOf("20 Размытая фотография"), deliver(20, "ru"))
        assertEquals(listOf("exit"), deliver(Activity.RESULT_CANCELED))

        // The same through the Activity Result API.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        // Registered before start, as the Activity Result API requires.
        val launcher = controller.get().takeUserResult(listener)
        controller.start().resume()
        got.clear()
        launcher.launch(Intent("myid.TEST"))
        shadowOf(controller.get()).receiveResult(Intent("myid.TEST"), 20, null)
        // The message is in Uzbek, matching the uz locale that the last reset left in
        // MyIdSettings.
        assertEquals(listOf("20 Sur'atning sifati past yoki sur'at xira"), got)
    }
}
