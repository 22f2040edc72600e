/*
 * Runs the face capture screen from a FACE-entry config and checks what a host's result listener
 * gets. That is the portrait at the configured size and format, or an error for a refused camera
 * or a bad image. It also checks that pausing closes the face analyzer and resuming opens one.
 * Camera permission is granted or denied before each screen is built. With no camera device,
 * CameraX's capture fails first, so pictures are handed to the capture callback directly and the
 * outcome is read through handleResultCode, as a host reads it.
 */
package uz.myid.android.sdk

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.widget.TextView
import androidx.camera.view.PreviewView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.MyIdResultListener
import uz.myid.android.sdk.capture.handleResultCode
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.capture.model.MyIdGraphicFieldType
import uz.myid.android.sdk.capture.model.MyIdImageFormat
import uz.myid.android.sdk.capture.model.MyIdResolution
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FaceDetectionScreenTest {

    /**
     * open returns the screen; start keeps the controller so a test can pause and resume it.
     */
    private fun open(camera: Boolean, format: MyIdImageFormat = MyIdImageFormat.JPEG,
                     resolution: MyIdResolution = MyIdResolution.RESOLUTION_480) = start(camera, format, resolution).get()

    private fun start(camera: Boolean, format: MyIdImageFormat = MyIdImageFormat.JPEG,
                      resolution: MyIdResolution = MyIdResolution.RESOLUTION_480): ActivityController<FaceDetectionScreen> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = MyIdConfig.builder("client").withEntryType(MyIdEntryType.FACE).withImageFormat(format)
            .withResolution(resolution).withLocale(Locale.ENGLISH).build()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (camera) app.grantPermissions(Manifest.permission.CAMERA) else app.denyPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(FaceDetectionScreen::class.java, MyIdClient().createIntent(host, config))
            .setup().also { idleMain() }
    }

    /** What the host's listener gets for the screen's result: the portrait on success, else the error. */
    private fun hostReceives(screen: FaceDetectionScreen): Any {
        // The value stays "exited" when the listener hears of a user exit or hears nothing at all.
        // A success gives the face portrait bitmap, and an error gives its code and message.
        var received: Any = "exited"
        handleResultCode(shadowOf(screen).resultCode, object : MyIdResultListener {
            override fun onSuccess(result: MyIdResult) {
                received = result.getGraphicFieldImageByType(MyIdGraphicFieldType.FACE_PORTRAIT)!!
            }
            override fun onError(exception: MyIdException) { received = exception.code to exception.message }
            override fun onUserExited() = Unit
        })
        return received
    }

    @Test
    fun capturedFaceIsHandedToTheHostAsConfigured() {
        // Each row holds the format, the resolution, the portrait's expected width and height, and
        // the first byte of the saved file (0xFF begins a JPEG, 0x89 a PNG). The 960x1280 test
        // picture is 3:4, and both expected sizes keep that ratio, at widths 480 and 720.
        for ((format, resolution, size, magic) in listOf(
            listOf(MyIdImageFormat.JPEG, MyIdResolution.RESOLUTION_480, 480 to 640, 0xFF),
            listOf(MyIdImageFormat.PNG, MyIdResolution.RESOLUTION_720, 720 to 960, 0x89),
        )) {
            // The casts are needed because each row is a List of mixed types, so its components
            // come out as Any.
            val screen = open(true, format as MyIdImageFormat, resolution as MyIdResolution)
            waitFor { screen.findViewById<PreviewView>(R.id.previewView).controller!!.initializationFuture.isDone }
            val analyzer = FaceDetectionAnalyzer(screen.findViewById(R.id.graphicView))
            analyzer.feed(0.8f)
            assertEquals("Keep straight", screen.findViewById<TextView>(R.id.tvMessage).text.toString())

            // The countdown asks for the picture once; with no camera device CameraX answers with a
            // capture error (result 103), then the picture a camera takes arrives at the callback.
            idleMain(2000)
            assertTrue(screen.isFinishing && shadowOf(screen).resultCode == 103)
            FaceCaptureCallback(screen).onCaptureSuccess(PictureFrame(testPicture(960, 1280)))
            // The later picture replaces the earlier 103 as the screen's result; the wait lets its
            // handling complete.
            waitFor { shadowOf(screen).resultCode != 103 }

            val portrait = hostReceives(screen) as Bitmap
            assertEquals(size, portrait.width to portrait.height)
            // The newest file by name in the cache's compressor folder is taken as the saved
            // portrait.
            val saved = File(screen.cacheDir, "compressor").listFiles()!!.maxBy { it.name }
            assertEquals(magic, saved.readBytes()[0].toInt() and 0xFF)
        }

        // Camera refused → 102; a picture that can't be read → 20.
        val refused = open(false)
        val request = shadowOf(refused).lastRequestedPermission
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(102 to "Camera access denied", hostReceives(refused))

        // A pause stops the analysis; coming back brings an open analyzer.
        val paused = start(true)
        waitFor { paused.get().findViewById<PreviewView>(R.id.previewView).controller!!.initializationFuture.isDone }
        // The private field is read by reflection on every call, because after resume it may hold
        // a different analyzer.
        val analyzer = { FaceDetectionScreen::class.java.getDeclaredField("faceAnalyzer").apply { isAccessible = true }.get(paused.get()) as FrameAnalyzer }
        paused.pause()
        assertTrue(analyzer().closed)
        paused.resume()
        assertFalse(analyzer().closed)

        val unreadable = open(true)
        // A frame with no picture is expected to end with code 20.
        FaceCaptureCallback(unreadable).onCaptureSuccess(PictureFrame(null))
        waitFor { unreadable.isFinishing }
        assertEquals(20 to "Bad or blurry image", hostReceives(unreadable))
    }
}
