/*
 * Runs a back-camera scan for the document type set in MyIdSettings and hands a recognised
 * document to IdentificationScreen. onCreate sets up the UI and checks the client settings, then
 * observes a camera provider from the view model. Each onResume asks for camera permission. Once
 * permission is granted and a provider is present, rebindCamera binds a preview and then
 * bindImageAnalysis binds a fresh frame analyzer. onPause and onDestroy unbind the camera and stop
 * the analyzer. The startedNext flag makes sure a detection starts the next screen at most once.
 */
package uz.myid.android.sdk.presentation.document

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.mlkit.common.MlKitException
import uz.myid.android.sdk.Base64ImageLoader
import uz.myid.android.sdk.DocumentDetectionViewModel
import uz.myid.android.sdk.DocumentType
import uz.myid.android.sdk.DriverLicenseTextAnalyzer
import uz.myid.android.sdk.FrameAnalyzer
import uz.myid.android.sdk.MrzBarcodeAnalyzer
import uz.myid.android.sdk.MrzScanner
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.R
import uz.myid.android.sdk.DocumentDetectedListener
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.hide
import uz.myid.android.sdk.hideKeyboard
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.registerActivityResultLauncher
import uz.myid.android.sdk.registerPermissionLauncher
import uz.myid.android.sdk.setBarsBlack
import uz.myid.android.sdk.setMaxBrightness
import uz.myid.android.sdk.setOnClick
import uz.myid.android.sdk.show

/**
 * Camera screen that scans a passport MRZ, QR code or driver's license according to
 * MyIdSettings.documentType. A recognised document hands off to IdentificationScreen, and that screen's
 * result becomes this screen's result.
 */
class DocumentDetectionScreen : AppCompatActivity(), DocumentDetectedListener {
    val btnBack by lazy { findViewById<ImageButton>(R.id.btnBack) }
    val tvMessage by lazy { findViewById<TextView>(R.id.tvMessage) }
    val previewView by lazy { findViewById<PreviewView>(R.id.previewView) }
    val imgDocument by lazy { findViewById<ImageView>(R.id.imgDocument) }
    val qrFrame by lazy { findViewById<ConstraintLayout>(R.id.qrFrame) }
    val imgPoweredBy by lazy { findViewById<ImageView>(R.id.imgPoweredBy) }
    val cameraSelector by lazy { CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build() }

    /**
     * Kept as fields so a later bind can unbind these exact use cases before building new ones.
     */
    var preview: Preview? = null
    var imageAnalysis: ImageAnalysis? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Replaced by bindImageAnalysis on every bind, and stopped before each replacement so only one
     * analyzer gets frames.
     */
    var frameAnalyzer: FrameAnalyzer? = null
    /**
     * Once set, every later detection is ignored for the life of this activity, and nothing here
     * clears it.
     */
    var startedNext = false
    /**
     * Passes IdentificationScreen's result code and data through unchanged, so callers of this
     * screen see that result.
     */
    val identificationLauncher = registerActivityResultLauncher { result ->
        setResult(result.resultCode, result.data)
        finish()
    }

    /**
     * A denied permission closes the screen. A granted one rebinds, which does nothing until the
     * view model has supplied a provider.
     */
    val cameraPermissionLauncher = registerPermissionLauncher { granted ->
        if (granted) rebindCamera()
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarsBlack()
        setContentView(R.layout.myid_document_detection)
        requestedOrientation = MyIdSettings.getOrientationCode()
        setMaxBrightness()
        hideKeyboard()

        // ID_CARD shows the QR frame and hides the document icon, and the other two types do the
        // reverse. Any language other than "en" or "ru" gets the third text.
        when (MyIdSettings.documentType) {
            DocumentType.ID_CARD -> {
                tvMessage.text = when (MyIdSettings.locale.language) {
                    "en" -> "Point your camera at the QR code"
                    "ru" -> "Наведите камеру на QR-код"
                    else -> "Telefoningiz kamerasini ID kartangizning QR kod tomoniga olib keling"
                }
                imgDocument.hide()
                qrFrame.show()
            }
            DocumentType.PASSPORT -> {
                tvMessage.text = when (MyIdSettings.locale.language) {
                    "en" -> "Point your camera at the passport photo page"
                    "ru" -> "Наведите камеру к странице паспорта с фотографией"
                    else -> "Telefoningiz kamerasini pasportingizning rasm sahifasiga olib keling"
                }
                imgDocument.setImageResource(R.drawable.myid_icon_passport)
                imgDocument.show()
                qrFrame.hide()
            }
            DocumentType.DRIVER_LICENSE -> {
                tvMessage.text = when (MyIdSettings.locale.language) {
                    "en" -> "Point the camera at the driver's license"
                    "ru" -> "Наведите камеру телефона на водительское удостоверение"
                    else -> "Telefoningiz kamerasini haydovchilik guvohnomasiga olib keling"
                }
                imgDocument.setImageResource(R.drawable.myid_icon_driver_license_frame)
                imgDocument.show()
                qrFrame.hide()
            }
        }

        Base64ImageLoader.setEmbeddedImage(imgPoweredBy)

        // The three checks run in order and the first empty value wins. It records lastException,
        // returns result code 103 and stops before any camera setup. Because finish() is called
        // inside onCreate, the activity skips onResume, so no permission request is made.
        if (MyIdSettings.clientId.isEmpty()) {
            MyIdSettings.lastException = MyIdException(when (MyIdSettings.locale.language) {
                "en" -> "Client ID should not be empty"
                "ru" -> "Укажите идентификатор клиента"
                else -> "Mijoz identifikatorini kiriting"
            }, 103)
            setResult(103, Intent())
            finish()
            return
        }

        if (MyIdSettings.clientHash.isEmpty()) {
            MyIdSettings.lastException = MyIdException(when (MyIdSettings.locale.language) {
                "en" -> "Client Hash should not be empty"
                "ru" -> "Укажите Client Hash"
                else -> "Client Hash-ni kiriting"
            }, 103)
            setResult(103, Intent())
            finish()
            return
        }

        if (MyIdSettings.clientHashId.isEmpty()) {
            MyIdSettings.lastException = MyIdException(when (MyIdSettings.locale.language) {
                "en" -> "Client Hash ID should not be empty"
                "ru" -> "Укажите Client Hash Id"
                else -> "Client Hash ID-ni kiriting"
            }, 103)
            setResult(103, Intent())
            finish()
            return
        }

        // The back button finishes without setting a result, so the caller gets the activity's
        // default cancelled result.
        btnBack.setOnClick { finish() }

        // The provider comes in as observable data that may itself be null. In that case no
        // observer is attached and the camera is never bound. Each value it emits replaces the
        // stored provider and triggers a full rebind.
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(DocumentDetectionViewModel::class.java).cameraProvider?.observe(this) { provider ->
                cameraProvider = provider
                rebindCamera()
            }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, because onPause unbinds everything. The
        // granted callback is what binds the camera again.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onPause() {
        super.onPause()
        cameraProvider?.unbindAll()
        // The analyzer is stopped here, and the next bindImageAnalysis builds a new one.
        frameAnalyzer?.stop()
    }

    override fun onDestroy() {
        cameraProvider?.unbindAll()
        frameAnalyzer?.stop()
        super.onDestroy()
    }

    /**
     * The analyzers are built with this activity as their listener, so each detection they report
     * arrives here.
     */
    override fun onDocumentDetected(document: String, birthDate: String) = startNext(document, birthDate)

    fun startNext(document: String, birthDate: String) {
        if (startedNext) return
        startedNext = true
        // The analyzer is stopped before the next screen starts so that no more frames are handled
        // while it is open.
        frameAnalyzer?.stop()
        // The scanned data goes to the next screen through the shared MyIdSettings object, not
        // through intent extras.
        MyIdSettings.passportData = document
        MyIdSettings.dateOfBirth = birthDate
        identificationLauncher.launch(Intent(this, IdentificationScreen::class.java))
    }

    fun bindImageAnalysis() {
        val provider = cameraProvider ?: return
        imageAnalysis?.let { provider.unbind(it) }
        frameAnalyzer?.stop()
        // If the chosen analyzer's constructor throws, the method returns without binding
        // analysis, and the preview bound earlier keeps running.
        frameAnalyzer = runCatching {
            when (MyIdSettings.documentType) {
                DocumentType.PASSPORT -> MrzScanner(this)
                DocumentType.ID_CARD -> MrzBarcodeAnalyzer(this)
                DocumentType.DRIVER_LICENSE -> DriverLicenseTextAnalyzer(this)
            }
        }.getOrElse { return }
        imageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(ResolutionSelector.Builder()
                .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                .build())
            .build()
            .apply {
                // Frames are analyzed on the main thread. Only MlKitException is caught and logged
                // here, so any other exception thrown by analyze propagates.
                setAnalyzer(ContextCompat.getMainExecutor(this@DocumentDetectionScreen)) {
                    try {
                        frameAnalyzer?.analyze(it)
                    } catch (e: MlKitException) {
                        e.printStackTrace()
                    }
                }
            }
        try {
            // A failed bind is only logged, so the screen stays open showing the preview with no
            // analysis.
            cameraProvider?.bindToLifecycle(this, cameraSelector, imageAnalysis)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The method returns at once if the camera provider has not arrived yet. Otherwise it unbinds
     * every use case first, so that a rebind after a pause or a permission grant starts clean.
     */
    fun rebindCamera() {
        if (cameraProvider == null) return
        cameraProvider?.unbindAll()
            cameraProvider?.let { preview?.let { p -> it.unbind(p) } }
            preview = Preview.Builder().setResolutionSelector(ResolutionSelector.Builder()
                .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                .build()).build()
            preview?.setSurfaceProvider(previewView.surfaceProvider)
            // A preview bind failure is logged, and image analysis is still attempted below.
            runCatching { cameraProvider?.bindToLifecycle(this@DocumentDetectionScreen, cameraSelector, preview) }
                .onFailure { e -> e.printStackTrace() }
        // Analysis is bound after the preview, as a second use case on the same lifecycle and
        // camera selector.
        bindImageAnalysis()
    }

    companion object {
        @JvmField
        var retryCount = 0
    }
}
