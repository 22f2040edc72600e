package uz.myid.android.sdk

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubIdentificationServer
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.MyIdResultListener
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Locale
import javax.imageio.ImageIO

/** The whole identification, from MyIdClient to the host's listener, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
// LEGACY graphics: NATIVE decodeFile needs --add-opens java.base/java.io on Java 17.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class IdentificationPipelineTest {
    private val server = StubIdentificationServer(maxFailures = 2).start()
    private val client = server.addClient("host-app")
    private val pinfl = "31705901234567"

    init {
        server.addPerson(StubIdentificationServer.Person(pinfl, "AA1234567", "1990-05-17", picture()))
        System.setProperty(HttpClientSetup.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpClientSetup.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun identifiesThePersonFromTheCapturedPhoto() {
        val success = identify(pinfl, picture()).second as MyIdResult
        val job = server.jobs.values.single { it.code == success.code }
        assertEquals(job.comparison!!, success.comparison, 0.0)

        // A brighter photo of the same face: still a match, with a lower score.
        val other = identify("AA1234567", picture(brighten = 40)).second as MyIdResult
        assertNotEquals(success.comparison, other.comparison)
        assertEquals(server.jobs.values.single { it.code == other.code }.comparison!!, other.comparison, 0.0)

        // Another face: below the threshold, the advice screen with "try again" stays up.
        val (screen, _) = identify(pinfl, picture(invert = true), finish = false)
        assertTrue(screen.contentAdvice.isShown && screen.contentAdvice.buttonTryAgain.isShown && !screen.isFinishing)
        assertTrue(server.jobs.values.any { it.resultCode == 3 && it.comparison!! < 0.7 })
    }

    @Test
    fun unknownPersonFailsAndRepeatedFailuresAreBanned() {
        val error = identify("AB7654321", picture()).second as MyIdException
        assertEquals("Person not found" to 103, error.message to error.code)
        identify("AB7654321", picture())

        // The third attempt for this person and device: 429 with the ttl → access restricted (122).
        val (screen, _) = identify("AB7654321", picture(), finish = false)
        assertEquals("ACCESS RESTRICTED", screen.contentAdvice.adviceTitle.text.toString())
        assertTrue(screen.contentAdvice.adviceThird.text.isNotEmpty() && !screen.isFinishing)
    }

    /** Starts the library from a host, gives IdentificationScreen [photo] at the camera boundary, and
     *  returns the screen with what the host's listener received (when the screen finished). */
    private fun identify(passportData: String, photo: ByteArray, finish: Boolean = true): Pair<IdentificationScreen, Any?> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MyIdConfig.builder(client.clientId)
            .withClientHash(client.clientHash, client.clientHashId)
            .withPassportData(passportData)
            .withBirthDate("17.05.1990")
            .withThreshold(0.7f)
            .withLocale(Locale.ENGLISH)
            .build()
        MyIdClient().startActivityForResult(host, 7, config)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(IdentificationScreen::class.java, intent).setup().get()
        // The settings reply (frc false) has been handled once the screen is no longer loading.
        waitFor(screen) { server.requests.any { "settings" in it } && !screen.viewModel.state.value.loading }

        val bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.size)
        ImageCaptureCallback(screen).onCaptureSuccess(PictureProxy(bitmap))
        waitFor(screen) { screen.isFinishing || (!finish && screen.contentAdvice.isShown) }
        if (!screen.isFinishing) return screen to null

        var received: Any? = null
        MyIdClient().handleActivityResult(shadowOf(screen).resultCode, object : MyIdResultListener {
            override fun onSuccess(result: MyIdResult) { received = result }
            override fun onError(exception: MyIdException) { received = exception }
            override fun onUserExited() { received = "exited" }
        })
        return screen to received
    }

    private fun waitFor(screen: IdentificationScreen, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) {
                "stuck: ${screen.viewModel.state.value} ${server.requests} advice: ${screen.contentAdvice.adviceTitle.text}"
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** A drawn face (PNG): a light background, a dark head and two eyes. */
    private fun picture(brighten: Int = 0, invert: Boolean = false): ByteArray {
        val image = BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(200, 190, 170); fillRect(0, 0, 240, 320)
            color = Color(120, 80, 60); fillOval(50, 60, 140, 190)
            color = Color(30, 30, 30); fillOval(85, 120, 20, 12); fillOval(135, 120, 20, 12)
            dispose()
        }
        for (x in 0 until 240) for (y in 0 until 320) {
            val c = Color(image.getRGB(x, y))
            val v = { ch: Int -> if (invert) 255 - ch else minOf(255, ch + brighten) }
            image.setRGB(x, y, Color(v(c.red), v(c.green), v(c.blue)).rgb)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The camera's output: an upright frame made from a picture. */
    private class PictureProxy(private val bitmap: Bitmap) : ImageProxy {
        private var crop = Rect(0, 0, bitmap.width, bitmap.height)
        override fun close() = Unit
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: crop }
        override fun getFormat() = ImageFormat.FLEX_RGBA_8888
        override fun getHeight() = bitmap.height
        override fun getWidth() = bitmap.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, Matrix(), 0)
        override fun getImage(): Image? = null
        override fun toBitmap(): Bitmap = bitmap
    }
}
