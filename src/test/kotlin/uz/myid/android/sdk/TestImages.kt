package uz.myid.android.sdk

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import com.google.mlkit.vision.face.Face
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/** A drawn face: light background, dark oval head. */
internal fun testPicture(width: Int, height: Int): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
        Canvas(it).apply {
            drawColor(Color.rgb(200, 190, 170))
            drawOval(width * .2f, height * .2f, width * .8f, height * .8f, Paint().apply { color = Color.rgb(120, 80, 60) })
        }
    }

/** A drawn face as PNG bytes (AWT, like a reference photo on the server): light background, dark
 *  head, two eyes; [brighten] lightens every channel, [invert] makes another face of it. */
internal fun facePhoto(brighten: Int = 0, invert: Boolean = false): ByteArray {
    val image = BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        color = java.awt.Color(200, 190, 170); fillRect(0, 0, 240, 320)
        color = java.awt.Color(120, 80, 60); fillOval(50, 60, 140, 190)
        color = java.awt.Color(30, 30, 30); fillOval(85, 120, 20, 12); fillOval(135, 120, 20, 12)
        dispose()
    }
    for (x in 0 until 240) for (y in 0 until 320) {
        val c = java.awt.Color(image.getRGB(x, y))
        val v = { ch: Int -> if (invert) 255 - ch else minOf(255, ch + brighten) }
        image.setRGB(x, y, java.awt.Color(v(c.red), v(c.green), v(c.blue)).rgb)
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** Opens the IdentificationScreen a host started with [intent], the camera granted, and waits until
 *  it is [ready] (by default: the settings reply has been handled). */
internal fun openIdentification(
    intent: Intent,
    ready: (IdentificationScreen) -> Boolean = { !it.viewModel.state.value.loading },
): IdentificationScreen {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    val screen = Robolectric.buildActivity(IdentificationScreen::class.java, intent).setup().get()
    waitFor(30, { screen.viewModel.state.value }) { ready(screen) || screen.isFinishing }
    return screen
}

/** Hands the screen [photo] at the camera boundary, as the device's capture does. */
internal fun IdentificationScreen.capture(photo: ByteArray) =
    ImageCaptureCallback(this).onCaptureSuccess(PictureFrame(BitmapFactory.decodeByteArray(photo, 0, photo.size)))

/** The camera's output: an upright frame made from [bitmap]; without one the picture can't be read. */
internal class PictureFrame(private val bitmap: Bitmap?) : ImageProxy {
    private var crop = Rect(0, 0, width, height)
    var closed = false
    override fun close() { closed = true }
    override fun getCropRect() = crop
    override fun setCropRect(rect: Rect?) { crop = rect ?: crop }
    override fun getFormat() = ImageFormat.FLEX_RGBA_8888
    override fun getHeight() = bitmap?.height ?: 480
    override fun getWidth() = bitmap?.width ?: 640
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
    override fun getImageInfo(): ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, Matrix(), 0)
    override fun getImage(): Image? = null
    override fun toBitmap(): Bitmap = bitmap ?: throw IllegalStateException("unreadable frame")
}

/** Gives the analyzer a detected face whose box (with the analyzer's 10 % margin) takes [share] of the overlay's height. */
internal fun FaceDetectionAnalyzer.feed(share: Float, yaw: Float = 0f, eyesOpen: Float = 0.9f) {
    val w = faceGraphicView.width
    val h = faceGraphicView.height
    val half = (share * h / 1.1f / 2).toInt()
    Thread.sleep(260) // the overlay checks at most one face per 250 ms
    // A frame turned sideways (image width = view height) maps one image pixel to one view pixel.
    val face = Face(Rect(w / 2 - half, h / 2 - half, w / 2 + half, h / 2 + half), 0f, yaw, 0f, eyesOpen, eyesOpen)
    onResults(listOf(face), h.toFloat(), w.toFloat())
    idleMain()
}

internal fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Idles the main looper (and lets background work run) until [condition] holds, at most [seconds];
 *  a timeout reports [state]. */
internal fun waitFor(seconds: Int = 10, state: () -> Any? = { "" }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not reached: ${state()}" }
        idleMain(50)
        Thread.sleep(20)
    }
}

/** Every text shown under this view. */
internal fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
