/*
 * Starts each of four library screens from the intent that MyIdClient builds, and checks that each
 * screen shows an expected view and is not finishing. It then starts IdentificationScreen with an
 * empty client hash and checks that it closes with result 103 and the message stored in
 * MyIdSettings.lastException. start takes a plain host activity, builds the client's intent,
 * points it at the screen class, grants the camera and starts the screen. config is the shared
 * builder that each case can change before start builds it.
 */
package uz.myid.android.sdk

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.time.Duration
import java.util.Locale

/** Each screen, started as MyIdClient starts it, opens its layout and stays up. */
@RunWith(RobolectricTestRunner::class)
class ScreensStartTest {
    private fun start(screen: Class<out Activity>, config: MyIdConfig.Builder): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setClass swaps only the target component and keeps the extras createIntent put in, so
        // any screen can be launched with the same configuration.
        val intent = MyIdClient().createIntent(host, config.build()).setClass(host, screen)
        // The camera is granted before the screen is built, so a screen that checks the permission
        // while starting finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // Ten rounds of 100 ms of main-looper time, about one simulated second, run posted and
        // delayed main-thread work, and the 10 ms real sleeps give background threads time to post
        // their replies.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        return activity
    }

    /**
     * The builder is returned unbuilt so a case can override one field before start calls build,
     * as the refusal case does with an empty hash.
     */
    private fun config() = MyIdConfig.builder("client").withClientHash("hash", "hash-id")
        .withPassportData("AB1234567").withBirthDate("15.03.1990").withReCaptcha(false).withLocale(Locale.ENGLISH)

    @Test
    fun eachScreenOpensItsLayoutAndStaysUp() {
        val screens = mapOf(AuthScreen::class.java to R.id.inputPassport, IdentificationScreen::class.java to R.id.graphicView,
            FaceDetectionScreen::class.java to R.id.graphicView, DocumentDetectionScreen::class.java to R.id.previewView)
        screens.forEach { (screen, view) ->
            val activity = start(screen, config())
            // Each screen is checked as the pair (view found, finishing), which must be true to
            // false; the screen's simple name labels a failing case.
            assertEquals(screen.simpleName, true to false, (activity.findViewById<View>(view) != null) to activity.isFinishing)
        }
        val refused = start(IdentificationScreen::class.java, config().withClientHash("", "hash-id"))
        // The refused start must be finishing, with result code 103 and the library's last
        // exception message, compared in one list.
        assertEquals(listOf(true, 103, "Client Hash should not be empty"),
            listOf(refused.isFinishing, shadowOf(refused).resultCode, MyIdSettings.lastException?.message))
    }
}
