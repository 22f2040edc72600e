package uz.myid.android.sdk

import android.Manifest
import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.net.ServerSocket
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class IdentificationScreenTest {

    init {
        // No server here: requests go to a closed local port.
        System.setProperty(HttpClientSetup.BASE_URL_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpClientSetup.BASE_URL_PROPERTY)
    }

    private fun open(): IdentificationScreen {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MyIdConfig.builder("client").withClientHash("hash", "hash-id").withPassportData("AA1234567")
            .withBirthDate("17.05.1990").withReCaptcha(false).withLocale(Locale.ENGLISH).build()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(IdentificationScreen::class.java, MyIdClient().createIntent(host, config))
            .setup().get().also { idleMain() }
    }

    @Test
    fun errorsShowAdviceRestrictionWithCountdownOrFinish() {
        val screen = open()
        val advice = screen.contentAdvice

        // Advice code: the advice screen; "Try again" brings the camera view back and asks for the
        // camera again (withdrawn here, as binding a camera needs a device).
        screen.showError(MyIdException("liveness", 3))
        assertEquals("Failed to confirm liveness", advice.adviceTitle.text.toString())
        assertTrue(advice.isShown && advice.buttonTryAgain.isShown && !screen.contentPreview.isShown)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        advice.buttonTryAgain.performClick()
        idleMain()
        assertTrue(screen.contentPreview.isShown && !advice.isShown && !screen.isFinishing)
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())

        // 122: access restricted for the ttl in seconds, counting down to "try again now".
        screen.showError(MyIdException("3", 122))
        assertEquals("ACCESS RESTRICTED", advice.adviceTitle.text.toString())
        assertEquals("You can try again in 03 seconds ", advice.adviceThird.text.toString())
        assertFalse(advice.buttonTryAgain.isShown)
        idleMain(1000)
        assertEquals("You can try again in 02 seconds ", advice.adviceThird.text.toString())
        idleMain(2500)
        assertEquals("You can try again now", advice.adviceThird.text.toString())
        assertTrue(advice.buttonTryAgain.isShown)

        // Any other code: result 103 with the exception kept for the host.
        val other = MyIdException("Unknown error", 5)
        screen.showError(other)
        assertTrue(screen.isFinishing)
        assertEquals(103, shadowOf(screen).resultCode)
        assertSame(other, MyIdSettings.lastException)
    }

    @Test
    fun capturedFrameIsSentOrShownAsBadImage() {
        MyIdSettings.lastBitmap = null
        val screen = open()
        val frame = PictureFrame(testPicture(960, 1280))
        ImageCaptureCallback(screen).onCaptureSuccess(frame)
        waitFor { MyIdSettings.lastBitmap != null }
        // Saved, compressed to the capture size and handed to the view model for sending.
        assertEquals(480 to 640, MyIdSettings.lastBitmap!!.let { it.width to it.height })
        assertEquals("Sending photo", screen.viewModel.state.value.loadingMessage)
        assertTrue(frame.closed)

        // A frame that can't be saved: the "Bad or blurry image" advice.
        val second = open()
        ImageCaptureCallback(second).onCaptureSuccess(PictureFrame(null))
        waitFor { second.contentAdvice.isShown }
        assertEquals("Bad or blurry image", second.contentAdvice.adviceTitle.text.toString())
    }
}
