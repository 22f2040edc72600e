package uz.myid.android.sdk.example

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/** Runs the README's example host: `mvn -B test -Dtest=ExampleHostTest`. */
@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {
    @Test
    fun hostStartsTheLibraryAndPrintsTheResult() {
        val host = Robolectric.buildActivity(ExampleHost::class.java).setup().get()
        host.identify("my-client-id", "client-hash", "client-hash-id")
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(IdentificationScreen::class.java.name to ExampleHost.REQUEST_CODE,
            started.intent.component!!.className to started.requestCode)

        // What IdentificationScreen leaves when the server has identified the person.
        MyIdSettings.result = MyIdResult("a1b2c3", 0.91)
        MyIdSettings.lastBitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        shadowOf(host).receiveResult(started.intent, 100, null)
        assertEquals("success: a1b2c3 0.91 portrait 480px", host.printed)

        host.identify("my-client-id", "client-hash", "client-hash-id")
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, 0, null)
        assertEquals("user exited", host.printed)
    }
}
