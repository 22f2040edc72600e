package uz.myid.android.sdk

import android.app.Activity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubIdentificationServer
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.MyIdResultListener
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The whole identification, from MyIdClient to the host's listener, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class IdentificationPipelineTest {
    private val server = StubIdentificationServer(maxFailures = 2, banSeconds = 3).start()
    private val client = server.addClient("host-app")
    private val pinfl = "31705901234567"

    init {
        server.addPerson(StubIdentificationServer.Person(pinfl, "AA1234567", "1990-05-17", facePhoto()))
        System.setProperty(HttpClientSetup.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpClientSetup.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun identifiesThePersonFromTheCapturedPhoto() {
        val (plain, first) = identify(pinfl, facePhoto())
        val success = first as MyIdResult
        assertTrue(!plain.isLocked) // frc false: captured without reCAPTCHA
        val job = server.jobs.values.single { it.code == success.code }
        assertEquals(job.comparison!!, success.comparison, 0.0)

        // A brighter photo of the same face: still a match, with a lower score.
        val other = identify("AA1234567", facePhoto(brighten = 40)).second as MyIdResult
        assertNotEquals(success.comparison, other.comparison)
        assertEquals(server.jobs.values.single { it.code == other.code }.comparison!!, other.comparison, 0.0)

        // Another face: below the threshold, the advice screen with "try again" stays up.
        val (screen, _) = identify(pinfl, facePhoto(invert = true), finish = false)
        assertTrue(screen.contentAdvice.isShown && screen.contentAdvice.buttonTryAgain.isShown && !screen.isFinishing)
        assertTrue(server.jobs.values.any { it.resultCode == 3 && it.comparison!! < 0.7 })
    }

    @Test
    fun unknownPersonFailsAndRepeatedFailuresAreBanned() {
        val error = identify("AB7654321", facePhoto()).second as MyIdException
        assertEquals("Person not found" to 103, error.message to error.code)
        identify("AB7654321", facePhoto())

        // The third attempt for this person and device: 429 with the ttl → access restricted (122).
        val (screen, _) = identify("AB7654321", facePhoto(), finish = false)
        assertEquals("ACCESS RESTRICTED", screen.contentAdvice.adviceTitle.text.toString())
        assertTrue(screen.contentAdvice.adviceThird.text.startsWith("You can try again in") && !screen.isFinishing)
        idleMain(3500)
        assertEquals("You can try again now", screen.contentAdvice.adviceThird.text.toString())
    }

    @Test
    fun serverAndNetworkErrorsReachTheHost() {
        // 4xx with {"error"}: the settings call for a client the server does not know.
        assertEquals("Unknown client" to 103, (identify(pinfl, null, clientId = "other-app").second as MyIdException).let { it.message to it.code })

        // Nothing listening at the base URL: the localized network message.
        System.setProperty(HttpClientSetup.BASE_URL_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        val offline = identify(pinfl, null).second as MyIdException
        assertEquals("Connection error. Please try again later" to 103, offline.message to offline.code)

        // 5xx: the server cannot read its own reference photo; the status call's code and body reach the host.
        System.setProperty(HttpClientSetup.BASE_URL_PROPERTY, server.baseUrl)
        server.addPerson(StubIdentificationServer.Person(null, "AC7654321", "1990-05-17", "no image".toByteArray()))
        val broken = identify("AC7654321", facePhoto()).second as MyIdException
        assertTrue(broken.code == 500 && "Reference photo of the person is unreadable" in broken.message!!)

        // A client hash that is no public key: the job fails here, and nothing is sent for it.
        server.requests.clear()
        val unkeyed = identify(pinfl, facePhoto(), clientHash = "not a key").second as MyIdException
        assertTrue(unkeyed.code == 103 && unkeyed.message!!.startsWith("MyID internal error"))
        assertTrue(server.requests.none { it.startsWith("POST /api/v1/mobile/job ") })
    }

    @Test
    fun frcClientCapturesWithAReCaptchaToken() {
        // The stand-in refuses an frc client's job without a token for the login action.
        val (screen, result) = identify(pinfl, facePhoto(), server.addClient("frc-app", frc = true))
        assertTrue(screen.isLocked && result is MyIdResult)
    }

    @Test
    fun statusIsPolledUntilThePhotoHasArrived() {
        // Between the library and the stand-in: every request forwarded, uploads held until opened.
        val open = CountDownLatch(1)
        val gate = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { ex ->
                if (ex.requestURI.path.endsWith("/upload")) open.await(30, TimeUnit.SECONDS)
                val c = URL(server.baseUrl + ex.requestURI).openConnection() as HttpURLConnection
                c.instanceFollowRedirects = false
                c.requestMethod = ex.requestMethod
                ex.requestHeaders.forEach { (name, values) -> c.setRequestProperty(name, values.first()) }
                ex.requestBody.readBytes().takeIf { it.isNotEmpty() }?.let { body -> c.doOutput = true; c.outputStream.use { it.write(body) } }
                val status = c.responseCode
                val reply = (c.errorStream ?: c.inputStream).readBytes()
                c.getHeaderField("Location")?.let { ex.responseHeaders.add("Location", it) }
                ex.sendResponseHeaders(status, if (reply.isEmpty()) -1 else reply.size.toLong())
                ex.responseBody.write(reply)
                ex.close()
            }
            start()
        }
        System.setProperty(HttpClientSetup.BASE_URL_PROPERTY, "http://127.0.0.1:${gate.address.port}")
        val result = identify(pinfl, facePhoto()) { screen ->
            // The job exists, its photo is held: the view model polls its status (pending) and again.
            waitFor(screen) { server.jobs.isNotEmpty() }
            screen.viewModel.showProgress(server.jobs.keys.single(), true)
            waitFor(screen) { server.requests.count { "status" in it } >= 2 }
            assertTrue(server.jobs.values.single().photo == null)
            open.countDown()
        }.second
        gate.stop(0)
        (gate.executor as ExecutorService).shutdown()
        assertEquals(server.jobs.values.single().code, (result as MyIdResult).code)
    }

    /** Starts the library from a host for [clientId], gives IdentificationScreen [photo] (if any) at the
     *  camera boundary, and returns the screen with what the host's listener received (when it finished). */
    private fun identify(
        passportData: String, photo: ByteArray?, by: StubIdentificationServer.Client = client,
        clientId: String = by.clientId, clientHash: String = by.clientHash, finish: Boolean = true, whileSending: (IdentificationScreen) -> Unit = {},
    ): Pair<IdentificationScreen, Any?> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MyIdConfig.builder(clientId)
            .withClientHash(clientHash, by.clientHashId)
            .withPassportData(passportData)
            .withBirthDate("17.05.1990")
            .withThreshold(0.7f)
            .withLocale(Locale.ENGLISH)
            .build()
        MyIdClient().startActivityForResult(host, 7, config)
        // Ready once the settings reply is handled; with frc once the reCAPTCHA client is there.
        val screen = openIdentification(shadowOf(host).nextStartedActivityForResult.intent) {
            !it.viewModel.state.value.loading && by.frc == (it.recaptchaClient != null)
        }
        if (photo != null) screen.capture(photo)
        whileSending(screen)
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

    private fun waitFor(screen: IdentificationScreen, condition: () -> Boolean) = waitFor(30, {
        "${screen.viewModel.state.value} ${server.requests} advice: ${screen.contentAdvice.adviceTitle.text}"
    }, condition)
}
