/*
 * Runs a face-capture screen that sets up the layout and checks the camera permission, then binds
 * a CameraX controller whose analysis frames are passed to a FaceDetectionAnalyzer built over
 * graphicView. graphicView is given this screen as its listener. Through the ProgressListener
 * callbacks, onProgress updates the message and check mark, and onCountdownFinished swaps to the
 * loading view and takes one picture, which FaceCaptureCallback handles. Once capture begins, the
 * shared captureStarted flag blocks further progress updates, analyzer rebinding on resume and a
 * second capture. The analyzer is stopped on pause, on destroy and at capture.
 */
package uz.myid.android.sdk.presentation.identification

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.mlkit.common.MlKitException
import uz.myid.android.sdk.BackButtonProvider
import uz.myid.android.sdk.CameraControllerFactory
import uz.myid.android.sdk.CheckImageViewProvider
import uz.myid.android.sdk.FaceCameraSelectorProvider
import uz.myid.android.sdk.FaceCaptureCallback
import uz.myid.android.sdk.FaceContentPreviewLookup
import uz.myid.android.sdk.FaceDetectionAnalyzer
import uz.myid.android.sdk.FaceGraphicLookup
import uz.myid.android.sdk.FaceLoadingViewProvider
import uz.myid.android.sdk.FaceMessageViewLookup
import uz.myid.android.sdk.FacePermissionResultHandler
import uz.myid.android.sdk.FacePoweredByImageLookup
import uz.myid.android.sdk.FacePreviewLookup
import uz.myid.android.sdk.FaceScreenCloseAction
import uz.myid.android.sdk.LogoProvider
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.OrgLogoViewProvider
import uz.myid.android.sdk.ProgressListener
import uz.myid.android.sdk.R
import uz.myid.android.sdk.capture.model.MyIdCameraShape
import uz.myid.android.sdk.hide
import uz.myid.android.sdk.hideKeyboard
import uz.myid.android.sdk.registerPermissionLauncher
import uz.myid.android.sdk.setBarsBlack
import uz.myid.android.sdk.setEmbeddedImage
import uz.myid.android.sdk.setMaxBrightness
import uz.myid.android.sdk.setOnClick
import uz.myid.android.sdk.setVisible
import uz.myid.android.sdk.show
import uz.myid.android.sdk.ui.component.FaceGraphicView
import uz.myid.android.sdk.ui.component.LoadingView
import uz.myid.android.sdk.vibrate

class FaceDetectionScreen : AppCompatActivity(), ProgressListener {

    private val btnBack: ImageButton by lazy(BackButtonProvider(this))

    private val imgOrgLogo: ImageView by lazy(OrgLogoViewProvider(this))

    private val imgPoweredBy: ImageView by lazy(FacePoweredByImageLookup(this))

    private val tvMessage: TextView by lazy(FaceMessageViewLookup(this))

    private val previewView: PreviewView by lazy(FacePreviewLookup(this))

    private val graphicView: FaceGraphicView by lazy(FaceGraphicLookup(this))

    private val imgCheck: ImageView by lazy(CheckImageViewProvider(this))

    private val contentPreview: ConstraintLayout by lazy(FaceContentPreviewLookup(this))

    private val contentLoading: LoadingView by lazy(FaceLoadingViewProvider(this))

    /**
     * Created on first access, which normally happens in startCamera.
     */
    private val cameraController: LifecycleCameraController by lazy(CameraControllerFactory(this))

    private val cameraSelector: CameraSelector by lazy(FaceCameraSelectorProvider)

    /**
     * Stays null until rebindAnalyzer builds an analyzer without an exception. Every use goes
     * through a safe call, so a null value just skips analysis and stopping.
     */
    private var faceAnalyzer: FaceDetectionAnalyzer? = null

    /**
     * Set once per screen creation by onCountdownFinished and reset in onCreate.
     */
    private var captureStarted: Boolean = false

    /**
     * A null value hides the logo view and leaves its image unset.
     */
    private val orgLogoRes: Int? by lazy(LogoProvider)

    /**
     * Registered in a field initializer, which the Activity Result API requires to happen before
     * the activity reaches STARTED.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerPermissionLauncher(FacePermissionResultHandler(this))


    internal fun startCamera() {
        cameraController.run {
            // Binding to this activity lets the controller open and close the camera with the
            // activity's lifecycle.
            bindToLifecycle(this@FaceDetectionScreen)
            cameraSelector = this@FaceDetectionScreen.cameraSelector
            // Preview and analysis both ask for 4:3 frames and fall back automatically when the
            // camera has no such size.
            previewResolutionSelector =
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    .build()
            setImageAnalysisResolutionSelector(
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(
                        AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
                    )
                    .build()
            )
            // Capture targets the size from MyIdSettings and takes the closest larger size first,
            // then the closest smaller one.
            imageCaptureResolutionSelector =
                ResolutionSelector
                    .Builder()
                    .setResolutionStrategy(
                        ResolutionStrategy(
                            MyIdSettings.getPreviewSize(this@FaceDetectionScreen),
                            ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                        )
                    )
                    .build()
            imageCaptureMode = ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY
            // Only capture and analysis are named here. The preview reaches the screen through
            // previewView.controller, which is set after the analyzer is attached.
            setEnabledUseCases(
                LifecycleCameraController.IMAGE_CAPTURE or LifecycleCameraController.IMAGE_ANALYSIS
            )
        }
        rebindAnalyzer()
        previewView.controller = cameraController
    }

    /**
     * Stops any running analyzer first. If the constructor throws, the method returns before
     * assigning, so the old, stopped analyzer and the controller's existing analyzer stay in
     * place.
     */
    private fun rebindAnalyzer() {
        faceAnalyzer?.stop()
        faceAnalyzer = runCatching { FaceDetectionAnalyzer(graphicView) }.getOrNull() ?: return
        cameraController.clearImageAnalysisAnalyzer()
        // Frames arrive on the main thread. The lambda reads screen.faceAnalyzer on every frame,
        // so assigning a new analyzer redirects frames without further wiring.
        cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this)) { analyzeFrame(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarsBlack()
        setContentView(R.layout.myid_face_detection)
        requestedOrientation = MyIdSettings.getOrientationCode()
        setMaxBrightness()
        hideKeyboard()

        // The ELLIPSE shape gives "3:4", and any other shape gives "1:1". Preview and overlay get
        // the same ratio so that they occupy boxes of the same shape.
        val aspectRatio = if (MyIdSettings.cameraShape == MyIdCameraShape.ELLIPSE) "3:4" else "1:1"
        (previewView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = aspectRatio
        (graphicView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = aspectRatio

        // Clearing the flag here lets a recreated screen run detection and capture again.
        captureStarted = false
        graphicView.setCameraListener(this)
        contentLoading.hide()
        contentPreview.show()
        btnBack.setOnClick(FaceScreenCloseAction(this))

        imgPoweredBy.setEmbeddedImage()

        imgOrgLogo.setVisible(orgLogoRes != null)
        orgLogoRes?.run(imgOrgLogo::setImageResource)

        // Without the camera permission the camera is not started here; the permission result goes
        // to FacePermissionResultHandler.
        if (listOf(Manifest.permission.CAMERA).all {
                ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
            }) {
            startCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onPause() {
        super.onPause()
        // onResume checks the closed state left by this call to decide whether a fresh analyzer is
        // needed.
        faceAnalyzer?.stop()
    }

    override fun onResume() {
        super.onResume()
        // The analyzer that onPause stopped is replaced, unless capture has already begun.
        if (faceAnalyzer?.closed == true && !captureStarted) rebindAnalyzer()
    }

    override fun onDestroy() {
        super.onDestroy()
        faceAnalyzer?.stop()
    }

    override fun onCountdownFinished() {
        // The guard keeps a repeated countdown from taking a second picture.
        if (captureStarted) return
        captureStarted = true
        vibrate()
        faceAnalyzer?.stop()
        graphicView.clear()
        // The text is chosen by language code: "en" and "ru" have their own texts, and every other
        // language gets the third text.
        contentLoading.setMessage(
            when (MyIdSettings.locale.language) {
                "en" -> "Capturing photo"
                "ru" -> "Съемка фото"
                else -> "Suratga olinmoqda"
            }
        )
        contentPreview.hide()
        contentLoading.show()
        // The capture result is delivered on the main thread to FaceCaptureCallback, which
        // receives this screen.
        cameraController.takePicture(
            ContextCompat.getMainExecutor(this),
            FaceCaptureCallback(this)
        )
    }

    override fun onComplete() {
        // Hides the check mark that onProgress may have shown.
        imgCheck.hide()
    }

    override fun onProgress(message: String, value: Int) {
        // Once capture has begun, late progress updates cannot overwrite the loading state.
        if (captureStarted) return
        tvMessage.text = message
        // The check mark shows only for a positive value. For example, 0 hides it and 1 shows it.
        imgCheck.setVisible(value > 0)
    }

    companion object {
        @JvmField
        var instanceCount: Int = 0

        /**
         * Only MlKitException is caught and printed, so frame delivery continues after such a
         * failure. Any other exception from analyze propagates.
         */
        private fun analyzeFrame(screen: FaceDetectionScreen, imageProxy: ImageProxy) {
            try {
                screen.faceAnalyzer?.analyze(imageProxy)
            } catch (e: MlKitException) {
                e.printStackTrace()
            }
        }
    }
}
