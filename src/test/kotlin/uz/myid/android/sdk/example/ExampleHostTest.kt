/*
 * Runs ExampleHost through a whole identification against StubIdentificationServer. The test
 * registers a client and a person whose reference photo is facePhoto(), points the library at the
 * server through a system property, and lets the host start the library. It then opens the
 * recorded screen, captures the same drawing and waits for the screen to finish. Finally it hands
 * the screen's result code back to the host and compares the printed line with the server's single
 * job.
 */
package uz.myid.android.sdk.example

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubIdentificationServer
import uz.myid.android.sdk.HttpClientSetup
import uz.myid.android.sdk.capture
import uz.myid.android.sdk.facePhoto
import uz.myid.android.sdk.openIdentification
import uz.myid.android.sdk.waitFor

/** Runs the README's example host through a whole identification against the server stand-in:
 *  `mvn -B test -Dtest=ExampleHostTest`. */
@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {
    @Test
    fun hostIdentifiesThePersonAndPrintsTheResult() {
        val server = StubIdentificationServer().start()
        val client = server.addClient("my-client-id")
        // The passport number and birth date (1990-03-15, the same date as ExampleHost's
        // 15.03.1990) match what ExampleHost sends, so job creation can find this person.
        server.addPerson(StubIdentificationServer.Person(null, "AB1234567", "1990-03-15", facePhoto()))
        // Set before the host starts the library so its HTTP calls go to the local server; it is
        // cleared in finally so later tests do not inherit it.
        System.setProperty(HttpClientSetup.BASE_URL_PROPERTY, server.baseUrl)
        try {
            val host = Robolectric.buildActivity(ExampleHost::class.java).setup().get()
            host.identify(client.clientId, client.clientHash, client.clientHashId)
            // Robolectric only records the started activity, so the test opens the screen itself
            // from that intent.
            val started = shadowOf(host).nextStartedActivityForResult

            // The library's screen, the camera granted: one captured photo, then the server's verdict.
            val screen = openIdentification(started.intent)
            screen.capture(facePhoto())
            // On timeout the failure message lists every request the server served, with its
            // status.
            waitFor(30, { server.requests }) { screen.isFinishing }
            // The result goes back with no data intent, since the host reads only the result code.
            shadowOf(host).receiveResult(started.intent, shadowOf(screen).resultCode, null)

            val job = server.jobs.values.single()
            // The expected code and comparison come from the server's only job; 240px is the width
            // of the image facePhoto draws.
            assertEquals("success: ${job.code} ${job.comparison} portrait 240px", host.printed)
        } finally {
            System.clearProperty(HttpClientSetup.BASE_URL_PROPERTY)
            // The server is stopped in finally, so its port is freed even when an assertion fails.
            server.stop()
        }
    }
}
