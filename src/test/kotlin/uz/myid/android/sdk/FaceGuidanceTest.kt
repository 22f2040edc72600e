package uz.myid.android.sdk

import android.Manifest
import android.app.Activity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FaceGuidanceTest {

    @Test
    fun guidesTheFaceThenCapturesOnceAfterTheCountdown() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MyIdConfig.builder("client").withClientHash("hash", "hash-id").withPassportData("AA1234567")
            .withBirthDate("17.05.1990").withReCaptcha(false).withLocale(Locale.ENGLISH).build()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(IdentificationScreen::class.java, MyIdClient().createIntent(host, config)).setup()
        val screen = activity.get()
        waitFor { screen.cameraController.initializationFuture.isDone }
        // Leaving the screen for a moment stops the analyzer; coming back brings an open one.
        activity.pause().resume()
        val analyzer = screen.faceAnalyzer!!
        assertFalse(analyzer.closed)
        fun message() = screen.tvMessage.text.toString()

        analyzer.feed(0.5f)
        assertEquals("Come closer", message())
        analyzer.feed(1.2f)
        assertEquals("Move away from camera", message())
        analyzer.feed(0.8f, yaw = 30f)
        assertEquals("Keep your head straight", message())
        analyzer.feed(0.8f, eyesOpen = 0.1f)
        assertEquals("Make sure your eyes are opened", message())
        analyzer.feed(0.8f)
        assertEquals("Keep straight", message())
        assertTrue(screen.imgCheck.isShown)

        // The countdown ends in one takePicture; with no camera device CameraX reports a capture
        // error, which the screen shows as the "Bad or blurry image" advice.
        idleMain(2000)
        assertTrue(screen.capturing && "Capturing photo" in screen.contentLoading.texts())
        assertEquals("Bad or blurry image", screen.contentAdvice.adviceTitle.text.toString())

        // A second good face and countdown take no second picture (a capture would clear the
        // overlay's last message and hide the advice).
        analyzer.feed(0.8f)
        idleMain(2000)
        assertEquals("Keep straight", message())
        assertTrue(screen.contentAdvice.isShown)
    }

    @Test
    fun durationWordsAndCountdownRules() {
        val locale = MyIdSettings.locale
        MyIdSettings.locale = Locale.ENGLISH
        assertEquals("01 hour 02 minutes 05 seconds ", FormatUtils.formatDuration(3725))
        assertEquals("02 hours 01 minute 01 second ", FormatUtils.formatDuration(7261))
        assertEquals("", FormatUtils.formatDuration(0))
        MyIdSettings.locale = Locale("ru")
        assertEquals("10 мин ", FormatUtils.formatDuration(600))
        MyIdSettings.locale = locale

        runBlocking {
            // Counts down from the start value and is finished only at the end.
            val holder = StateHolder(this)
            val states = mutableListOf<Pair<Long, Boolean>>()
            val watcher = launch(start = CoroutineStart.UNDISPATCHED) {
                holder.state.collect { states += it.secondsRemaining to it.finished }
            }
            runCountdown(holder, 2)
            yield()
            watcher.cancel()
            assertEquals(2L to false, states[1])
            assertTrue(1L to false in states)
            assertEquals(0L to true, states.last())
            assertFalse(states.dropLast(1).any { it.second })

            // A cancelled countdown is reset, not finished.
            val job = launch(Dispatchers.Default) { runCountdown(holder, 5) }
            delay(1200)
            job.cancel(); job.join()
            assertEquals(0L to false, holder.state.value.let { it.secondsRemaining to it.finished })
        }
    }
}
