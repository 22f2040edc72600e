/*
 * Runs a front-camera face capture. onCreate checks the client settings, then starts the
 * view-model flows, the camera or the permission request, and accelerometer tracking. Frames go
 * through FaceDetectionAnalyzer, which draws on graphicView. graphicView reports back through
 * ProgressListener, and onCountdownFinished stops analysis and takes one picture handled by
 * ImageCaptureCallback. Failures reach showError, which shows the advice view or ends with result
 * 103 after storing the exception in MyIdSettings.lastException. The capturing and captureAllowed
 * flags are shared by these paths and cleared by resetUi.
 */
package uz.myid.android.sdk.presentation.identification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient
import com.google.mlkit.common.MlKitException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.myid.android.sdk.BackPressCallback
import uz.myid.android.sdk.CountdownStateCollector
import uz.myid.android.sdk.DialPhoneAction
import uz.myid.android.sdk.ErrorMapper
import uz.myid.android.sdk.FaceDetectionAnalyzer
import uz.myid.android.sdk.FetchSettingsEvent
import uz.myid.android.sdk.FinishIdentificationAction
import uz.myid.android.sdk.FormatUtils
import uz.myid.android.sdk.IdentificationCloseAction
import uz.myid.android.sdk.IdentificationPermissionResultHandler
import uz.myid.android.sdk.IdentificationStateObserver
import uz.myid.android.sdk.IdentificationViewModel
import uz.myid.android.sdk.ImageCaptureCallback
import uz.myid.android.sdk.LogoProvider
import uz.myid.android.sdk.MyIdLivenessAdviceModel as LivenessAdviceModel
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.PhoneNumberProvider
import uz.myid.android.sdk.ProgressListener
import uz.myid.android.sdk.R
import uz.myid.android.sdk.RepeatOnStartedBlock
import uz.myid.android.sdk.RequestCameraPermission
import uz.myid.android.sdk.ResetStateEvent
import uz.myid.android.sdk.SensorChangedBlock
import uz.myid.android.sdk.SetPassportData
import uz.myid.android.sdk.StartTimerEvent
import uz.myid.android.sdk.boldSubstring
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.model.MyIdCameraShape
import uz.myid.android.sdk.hide
import uz.myid.android.sdk.hideKeyboard
import uz.myid.android.sdk.registerPermissionLauncher
import uz.myid.android.sdk.setBarsBlack
import uz.myid.android.sdk.setEmbeddedImage
import uz.myid.android.sdk.setMaxBrightness
import uz.myid.android.sdk.setOnClick
import uz.myid.android.sdk.setStartDrawable
import uz.myid.android.sdk.setVisible
import uz.myid.android.sdk.show
import uz.myid.android.sdk.ui.component.AdviceView
import uz.myid.android.sdk.ui.component.FaceGraphicView
import uz.myid.android.sdk.ui.component.LoadingView
import uz.myid.android.sdk.vibrate

/**
 * Acts as its own accelerometer listener and as the ProgressListener that resetUi registers on
 * graphicView, so sensor and overlay callbacks arrive here rather than at separate objects.
 */
class IdentificationScreen : AppCompatActivity(), SensorEventListener, ProgressListener {

    /**
     * Each view is looked up on first access, so no view property may be read before
     * setContentView in onCreate; the first read there is in the ratio setup.
     */
    val btnBack by lazy { findViewById<ImageButton>(R.id.btnBack) }
    val imgOrgLogo by lazy { findViewById<ImageView>(R.id.imgOrgLogo) }
    val imgPoweredBy by lazy { findViewById<ImageView>(R.id.imgPoweredBy) }
    val tvMessage by lazy { findViewById<TextView>(R.id.tvMessage) }
    val previewView by lazy { findViewById<PreviewView>(R.id.previewView) }
    val graphicView by lazy { findViewById<FaceGraphicView>(R.id.graphicView) }
    val imgCheck by lazy { findViewById<ImageView>(R.id.imgCheck) }

    val contentPreview by lazy { findViewById<ConstraintLayout>(R.id.contentPreview) }
    internal val contentAdvice by lazy { findViewById<AdviceView>(R.id.contentAdvice) }
    val contentLoading by lazy { findViewById<LoadingView>(R.id.contentLoading) }

    // ViewModels
    internal val viewModel: IdentificationViewModel by viewModels()

    /**
     * Built with this activity as context, and it does nothing until setupCamera binds it to the
     * lifecycle and attaches it to previewView.
     */
    val cameraController by lazy { LifecycleCameraController(this) }
    /**
     * Only the front camera is selected; setupCamera applies this selector and nothing else
     * changes it.
     */
    val cameraSelector by lazy { CameraSelector.DEFAULT_FRONT_CAMERA }

    /**
     * Null until the first successful setupAnalyzer. If building a new analyzer throws, the method
     * returns before assigning, so the field keeps the previous instance, which was already
     * stopped.
     */
    var faceAnalyzer: FaceDetectionAnalyzer? = null
    /**
     * The safe cast yields null when the service is missing, and every use of the manager is
     * null-checked, so no sensor is registered in that case.
     */
    val sensorManager by lazy { getSystemService(Context.SENSOR_SERVICE) as? SensorManager }

    /**
     * Set only by checkRecaptchaForCapture on success; it stays null when that method is not run
     * or the client request fails.
     */
    var recaptchaClient: RecaptchaClient? = null

    var gravity: FloatArray? = null
    /**
     * Reset to 0 when the listener is registered in onCreate and again when it is removed in
     * onDestroy.
     */
    var sensorTick = 0
    /**
     * True from the start of onCountdownFinished until resetUi. It blocks a second capture and
     * stops onResume from replacing the analyzer mid-capture.
     */
    var capturing = false
    /**
     * Set false only when a capture starts; resetUi and showError set it back to true.
     */
    var captureAllowed = true
    var isLocked = false
    /**
     * Passed as the substring to bold inside the customer service line of the advice view in both
     * advice branches of showError.
     */
    val supportPhone by lazy(PhoneNumberProvider) // Телефон для поддержки
    /**
     * A null value hides imgOrgLogo in onCreate; otherwise the resource is set and the logo shown.
     */
    val orgLogoRes by lazy(LogoProvider) // Логотип организации
    val tempState by lazy { MyIdSettings.lastException }

    /**
     * Initialized as a field, so registration happens while the activity is being constructed,
     * before onCreate runs.
     */
    val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerPermissionLauncher(IdentificationPermissionResultHandler(this))

    /**
     * The order matters: setContentView must come before any view property is touched. The
     * settings checks return early, so a missing client value leaves the camera, sensors, click
     * handlers and state collectors unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarsBlack()
        setContentView(R.layout.myid_face_detection)
        // The orientation code comes from the settings rather than the manifest, so it is set
        // right after the layout is inflated.
        requestedOrientation = MyIdSettings.getOrientationCode()
        setMaxBrightness()
        hideKeyboard()

        // An ELLIPSE shape gives "3:4", and every other shape gives "1:1". Both the preview and
        // the overlay get the same ratio so the drawn face graphics cover the same area as the
        // preview.
        val ratio = if (MyIdSettings.cameraShape == MyIdCameraShape.ELLIPSE) "3:4" else "1:1"
        (previewView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
        (graphicView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio

        // Runs before the settings checks, so the flags, the view-model state, the graphicView
        // listener and the visible panel are set even when the screen finishes right away.
        resetUi()

        imgPoweredBy.setEmbeddedImage()

        // The three checks run in order, and the first empty value wins. Each one picks a message
        // by locale language: "ru", "en", or any other language, which gets the third text.
        if (MyIdSettings.clientId.isEmpty()) {
            val msg = when (MyIdSettings.locale.language) {
                "ru" -> "Укажите идентификатор клиента"
                "en" -> "Client ID should not be empty"
                else -> "Mijoz identifikatorini kiriting"
            }
            // Stores the message as the last exception and finishes with result 103; the return
            // below stops the rest of onCreate.
            finishWithMessage(msg)
            return
        }
        if (MyIdSettings.clientHash.isEmpty()) {
            val msg = when (MyIdSettings.locale.language) {
                "ru" -> "Укажите Client Hash"
                "en" -> "Client Hash should not be empty"
                else -> "Client Hash-ni kiriting"
            }
            finishWithMessage(msg)
            return
        }
        if (MyIdSettings.clientHashId.isEmpty()) {
            val msg = when (MyIdSettings.locale.language) {
                "ru" -> "Укажите Client Hash Id"
                "en" -> "Client Hash ID should not be empty"
                else -> "Client Hash ID-ni kiriting"
            }
            finishWithMessage(msg)
            return
        }

        // With reCAPTCHA enabled the settings are fetched first; otherwise the state is reset.
        if (MyIdSettings.reCaptchaEnabled) {
            viewModel.onEvent(FetchSettingsEvent.instance)
        } else {
            viewModel.onEvent(ResetStateEvent.instance)
        }

        // Обработчик кнопки назад
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

        // Логотип организации
        orgLogoRes?.let { imgOrgLogo.setImageResource(it) }
        // With no logo resource the image view is hidden, so no empty space is reserved for it.
        imgOrgLogo.setVisible(orgLogoRes != null)

        // Подписчики кликов
        btnBack.setOnClick(FinishIdentificationAction(this))
        // Try again re-runs the camera permission request, and exit runs the close action. These
        // are the advice view's only buttons wired here, besides the dial action on the phone row.
        contentAdvice.apply {
            callLayout.setOnClick(DialPhoneAction(this@IdentificationScreen))
            buttonTryAgain.setOnClick(RequestCameraPermission(this@IdentificationScreen))
            buttonExit.setOnClick(IdentificationCloseAction(this@IdentificationScreen))
        }

        with(viewModel) {
            // The passport data event is sent before the two collectors are launched.
            onEvent(SetPassportData(this@IdentificationScreen))
            // Подписка на изменения во viewModel
            lifecycleScope.launch(
                block = RepeatOnStartedBlock(
                    this@IdentificationScreen,
                    IdentificationStateObserver(this, this@IdentificationScreen)
                )
            )
            // Подписка на изменения во viewModel
            lifecycleScope.launch(
                block = RepeatOnStartedBlock(
                    this@IdentificationScreen,
                    CountdownStateCollector(this, this@IdentificationScreen)
                )
            )
        }

        // The list holds one permission, so all() is true exactly when the camera permission is
        // granted.
        val cameraGranted = listOf(Manifest.permission.CAMERA).all {
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }

        // Without the permission the camera is not set up here. The launcher's result goes to
        // IdentificationPermissionResultHandler.
        if (cameraGranted) {
            setupCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

        // Отслеживание положения устройства в пространстве
        sensorTick = 0
        // The accelerometer is registered at the normal delay. If there is no sensor manager or no
        // accelerometer, nothing is registered and onSensorChanged is never called.
        sensorManager?.let { sm ->
            sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                sm.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
    }

    /**
     * Only the analyzer stops here, and onResume replaces it. The sensor listener stays registered
     * until onDestroy.
     */
    override fun onPause() {
        super.onPause()
        faceAnalyzer?.stop()
    }

    /**
     * The analyzer stopped in onPause is replaced only when it reports closed and no capture is in
     * progress.
     */
    override fun onResume() {
        super.onResume()
        // While a capture or its advice is up, "Try again" sets the analyzer up instead.
        if (faceAnalyzer?.closed == true && !capturing) setupAnalyzer()
    }

    /**
     * The analyzer is stopped and the sensor listener removed before super.onDestroy, so no more
     * frames or sensor events reach this activity.
     */
    override fun onDestroy() {
        faceAnalyzer?.stop()
        sensorTick = 0
        sensorManager?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Настройка камеры
     */
    fun setupCamera() {
        // Binding to the activity lifecycle lets the controller open and close the camera with the
        // activity, with no explicit unbind here.
        with(cameraController) {
            bindToLifecycle(this@IdentificationScreen)
            setCameraSelector(this@IdentificationScreen.cameraSelector)
            // Preview and analysis both ask for 4:3 and fall back automatically, matching the 3:4
            // or 1:1 framing set in onCreate.
            setPreviewResolutionSelector(
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    .build()
            )
            setImageAnalysisResolutionSelector(
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    .build()
            )
            // The capture size comes from the settings. If the device lacks it, the closest higher
            // size is tried first, then the closest lower.
            setImageCaptureResolutionSelector(
                ResolutionSelector.Builder()
                    .setResolutionStrategy(
                        ResolutionStrategy(
                            MyIdSettings.getPreviewSize(this@IdentificationScreen),
                            ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                        )
                    )
                    .build()
            )
            imageCaptureMode = ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY
            // Only capture and analysis are requested; video capture stays off.
            setEnabledUseCases(CameraController.IMAGE_CAPTURE or CameraController.IMAGE_ANALYSIS)
            // The analyzer is installed before the controller is attached to previewView.
            setupAnalyzer()
            previewView.controller = cameraController
        }
    }

    /**
     * Настройка анализатора кадров
     */
    fun setupAnalyzer() {
        // The previous analyzer is stopped first so two analyzers never draw on graphicView at
        // once.
        faceAnalyzer?.stop()
        faceAnalyzer = runCatching {
            FaceDetectionAnalyzer(graphicView)
        }.getOrElse {
            return
        }
        // The old callback is cleared before the new one is set. Frames are analyzed on the main
        // thread; only MlKitException is caught and printed, and other exceptions from analyze are
        // not caught here.
        cameraController.clearImageAnalysisAnalyzer()
        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(this),
        ) { image ->
            try {
                faceAnalyzer?.analyze(image)
            } catch (e: MlKitException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the screen to its live-preview state: both flags are cleared, the view model is
     * reset, the activity is registered again as graphicView's listener, and only the preview
     * panel stays visible.
     */
    fun resetUi() {
        capturing = false
        captureAllowed = true
        viewModel.onEvent(ResetStateEvent.instance)
        graphicView.setCameraListener(this)
        contentLoading.hide()
        contentAdvice.hide()
        contentPreview.show()
    }

    /**
     * Runs while the screen is locked by the settings' frc flag: gets the reCAPTCHA client whose
     * token goes with the photo (RecaptchaPhotoSender), then lets the user capture. Without a
     * client the screen finishes with the error (result 103).
     */
    suspend fun checkRecaptchaForCapture() {
        // getClient returns a Result. On success the client is kept and the UI reset so capture
        // can start; on failure the error goes through ErrorMapper into showError.
        Recaptcha.getClient(application, RECAPTCHA_SITE_KEY)
            .onSuccess {
                recaptchaClient = it
                resetUi()
            }
            .onFailure { showError(ErrorMapper.toMyIdResult(it).exception) }
    }

    /**
     * Обработка ошибок на основе кода
     * */
    fun showError(exception: MyIdException) {
        // Set first, so capture is allowed again on every branch below, including those that
        // finish the activity.
        captureAllowed = true
        // Code 122 means access is temporarily limited, and the exception message carries the wait
        // time in seconds (the server's ttl). A message of "600" gives a 600 s countdown. A message
        // of "abc" or "0" parses to 0, which skips the advice screen and finishes with the error.
        if (exception.code == 122) {
            // Доступ временно ограничен, в сообщении ошибки передаётся время ожидания
            val time = exception.message?.toLongOrNull() ?: 0L
            if (time > 0) {
                // The same formatted text is shown in the message and passed to boldSubstring, so
                // the bolded part matches the text exactly.
                val timeDisplay = FormatUtils.formatDuration(time)
                contentPreview.hide()
                contentLoading.hide()
                // Access-limited layout: the guide, the second line and try again are hidden,
                // leaving only the exit button.
                contentAdvice.apply {
                    adviceGuide.hide()
                    adviceSecond.hide()
                    buttonTryAgain.hide()
                    buttonExit.show()

                    adviceImage.setImageResource(R.drawable.myid_icon_access_limited)
                    adviceTitle.text = (when (MyIdSettings.locale.language) {
                        "en" -> "Access restricted"
                        "ru" -> "Доступ ограничен"
                        else -> "Xizmat vaqtincha cheklandi"
                    }).uppercase()
                    adviceFirst.text = when (MyIdSettings.locale.language) {
                        "en" -> "Due to a large number of unsuccessful attempts, your access to the identification service is temporarily restricted"
                        "ru" -> "Из-за большого количества неуспешных попыток Вам временно ограничен доступ к сервису идентификации"
                        else -> "Ko'p sonli muvaffaqiyatsiz urinishlar tufayli identifikatsiya xizmatidan foydalanishingiz vaqtincha cheklandi"
                    }
                    adviceFirst.setStartDrawable(R.drawable.myid_icon_ban_first)
                    adviceFirst.show()
                    adviceThird.setStartDrawable(R.drawable.myid_icon_ban_second)
                    val msg = when (MyIdSettings.locale.language) {
                        "en" -> "You can try again in $timeDisplay"
                        "ru" -> "Вы снова можете попробовать через $timeDisplay"
                        else -> "$timeDisplay dan keyin qayta urinib ko'rishingiz mumkin"
                    }
                    adviceThird.boldSubstring(msg, timeDisplay)
                    adviceThird.show()
                    // Starts the view model's timer with the same number of seconds shown in the
                    // message.
                    viewModel.onEvent(StartTimerEvent(time))
                    callMessage.boldSubstring(
                        when (MyIdSettings.locale.language) {
                            "en" -> "Customer Service "
                            "ru" -> "Служба поддержки пользователей "
                            else -> "Mijozlarga xizmat ko'rsatish "
                        } + MyIdSettings.organizationDetails.phoneNumber, supportPhone
                    )
                    // Shows the advice view itself, which onCountdownFinished and resetUi had
                    // hidden.
                    isVisible = true
                }
            } else {
                finishWithError(exception)
            }
            // Sent on both branches of the 122 case, just before returning, so the state reset
            // always follows the 122 handling.
            viewModel.onEvent(ResetStateEvent.instance)
            return
        }
        val code = exception.code
        // Advice is shown only when externalId is empty and the code is in the listed set. For
        // example, code 22 with an empty externalId shows the multiple-faces advice, but the same
        // code with any non-empty externalId finishes with the error, as does any unlisted code.
        if (
            MyIdSettings.externalId.isEmpty() && (code == 3 ||
                    code == 14 ||
                    code == 20 || // Bad or blurry image
                    code == 21 || // Face not shown
                    code == 22 || // Multiple faces
                    code == 24 || // Sunglasses detected
                    code == 26 || // Eyes closed
                    code == 28 ||
                    code == 27) // Head turn not straight
        ) {
            contentPreview.hide()
            contentLoading.hide()
            contentAdvice.apply {
                buttonExit.hide()
                // Unlike the access-limited layout, this one offers try again, which re-requests
                // the camera permission, and hides exit.
                buttonTryAgain.show()
                adviceGuide.show()
                adviceImage.setImageResource(R.drawable.myid_icon_error)
                // Codes 21 and 28 share the face-not-shown advice. Codes 3, 14 and 20 reach the
                // final branch, where only 20 gets the blurry-image title and 3 and 14 get the
                // liveness title.
                val advice = if (code == 21 || code == 28) {
                    LivenessAdviceModel(
                        when (MyIdSettings.locale.language) {
                            "en" -> "Face not fully shown"
                            "ru" -> "Лицо не полностью попало в кадр или не отчетливо видно"
                            else -> "Yuz aniq ko'rinmadi yoki to'liq tasvirga tushmagan"
                        },
                        when (MyIdSettings.locale.language) {
                            "en" -> "Look straight into the camera"
                            "ru" -> "Смотрите прямо в камеру"
                            else -> "To'g'ridan-to'g'ri kameraga qarang"
                        },
                        msgAdviceThird = when (MyIdSettings.locale.language) {
                            "en" -> "Make sure the room is well lit, otherwise go to a window or walk into a more lit room"
                            "ru" -> "Убедитесь, что помещение достаточно освещенное, в ином случае подойдите к окну или пройдите в более освещенное помещение"
                            else -> "Xona yetarlicha yoritilganligiga ishonch hosil qiling, aks holda yorug' xonaga o'ting"
                        },
                        iconAdviceFirst = R.drawable.myid_icon_not_face,
                        iconAdviceThird = R.drawable.myid_icon_advice_third
                    )
                } else if (code == 22) {
                    LivenessAdviceModel(
                        when (MyIdSettings.locale.language) {
                            "en" -> "Several faces in the image"
                            "ru" -> "В кадр попало более одного лица"
                            else -> "Tasvirda bir nechta yuz aniqlandi"
                        }, when (MyIdSettings.locale.language) {
                            "en" -> "There must be only one person in the image"
                            "ru" -> "В кадре должно быть одно лицо"
                            else -> "Tasvirda faqat bitta yuz bo'lishi kerak"
                        },
                        iconAdviceFirst = R.drawable.myid_icon_multiple_faces
                    )
                } else if (code == 24) {
                    LivenessAdviceModel(
                        when (MyIdSettings.locale.language) {
                            "en" -> "Sunglasses detected"
                            "ru" -> "Обнаружены очки"
                            else -> "Ko'zoynaklar aniqlandi"
                        }, when (MyIdSettings.locale.language) {
                            "en" -> "Take off your glasses"
                            "ru" -> "Снимите очки"
                            else -> "Ko'zoynaklaringizni yechib oling"
                        },
                        iconAdviceFirst = R.drawable.myid_icon_sunglasses
                    )
                } else if (code == 26) {
                    LivenessAdviceModel(
                        when (MyIdSettings.locale.language) {
                            "en" -> "Eyes closed or not detected"
                            "ru" -> "Глаза закрыты или не обнаружены"
                            else -> "Ko'zlar yopiq yoki aniqlanmadi"
                        }, when (MyIdSettings.locale.language) {
                            "en" -> "Open your eyes"
                            "ru" -> "Откройте глаза"
                            else -> "Ko'zlaringizni oching"
                        },
                        msgAdviceThird = when (MyIdSettings.locale.language) {
                            "en" -> "Make sure the room is well lit, otherwise go to a window or walk into a more lit room"
                            "ru" -> "Убедитесь, что помещение достаточно освещенное, в ином случае подойдите к окну или пройдите в более освещенное помещение"
                            else -> "Xona yetarlicha yoritilganligiga ishonch hosil qiling, aks holda yorug' xonaga o'ting"
                        },
                        iconAdviceFirst = R.drawable.myid_icon_eyes_opened,
                        iconAdviceThird = R.drawable.myid_icon_advice_third
                    )
                } else if (code == 27) {
                    LivenessAdviceModel(
                        when (MyIdSettings.locale.language) {
                            "en" -> "Head rotation detected"
                            "ru" -> "Голова повернута в сторону"
                            else -> "Bosh yon tomonga burilgan"
                        }, when (MyIdSettings.locale.language) {
                            "en" -> "Look straight into the camera"
                            "ru" -> "Смотрите прямо в камеру"
                            else -> "To'g'ridan-to'g'ri kameraga qarang"
                        },
                        iconAdviceFirst = R.drawable.myid_icon_not_face
                    )
                } else {
                    LivenessAdviceModel(
                        if (code == 20)
                            when (MyIdSettings.locale.language) { // Bad image exception
                                "en" -> "Bad or blurry image"
                                "ru" -> "Размытая фотография"
                                else -> "Sur'atning sifati past yoki sur'at xira"
                            }
                        else when (MyIdSettings.locale.language) { // Liveness failed
                            "en" -> "Failed to confirm liveness"
                            "ru" -> "Не удалось подтвердить жизненность"
                            else -> "Hayotiylik tasdiqlanmadi"
                        },
                        when (MyIdSettings.locale.language) {
                            "en" -> "Wipe the front camera of your device"
                            "ru" -> "Протрите фронтальную камеру Вашего девайса"
                            else -> "Qurilmangizning old kamerasi tiniqligiga ishonch hosil qiling (old kamerani artib qo'ying)"
                        },
                        when (MyIdSettings.locale.language) {
                            "en" -> "Hold your device at face level"
                            "ru" -> "Держите Ваш девайс на уровне лица"
                            else -> "Smartfoningizni yuzingiz balandligida saqlang"
                        },
                        when (MyIdSettings.locale.language) {
                            "en" -> "Make sure the room is well lit, otherwise go to a window or walk into a more lit room"
                            "ru" -> "Убедитесь, что помещение достаточно освещенное, в ином случае подойдите к окну или пройдите в более освещенное помещение"
                            else -> "Xona yetarlicha yoritilganligiga ishonch hosil qiling, aks holda yorug' xonaga o'ting"
                        },
                        R.drawable.myid_icon_advice_first,
                        R.drawable.myid_icon_advice_second,
                        R.drawable.myid_icon_advice_third
                    )
                }.apply {
                    // The model fills the title and up to three lines. A line is shown only when
                    // its message is non-empty, so a model built without msgAdviceThird shows the
                    // third line only if its value for that field is non-empty.
                    adviceTitle.text = title
                    adviceFirst.text = msgAdviceFirst
                    adviceFirst.setStartDrawable(iconAdviceFirst)
                    adviceFirst.setVisible(msgAdviceFirst.isNotEmpty())

                    adviceSecond.text = msgAdviceSecond
                    adviceSecond.setStartDrawable(iconAdviceSecond)
                    adviceSecond.setVisible(msgAdviceSecond.isNotEmpty())

                    adviceThird.text = msgAdviceThird
                    adviceThird.setStartDrawable(iconAdviceThird)
                    adviceThird.setVisible(msgAdviceThird.isNotEmpty())

                    callMessage.boldSubstring(
                        when (MyIdSettings.locale.language) {
                            "en" -> "Customer Service "
                            "ru" -> "Служба поддержки пользователей "
                            else -> "Mijozlarga xizmat ko'rsatish "
                        } + MyIdSettings.organizationDetails.phoneNumber, supportPhone
                    )
                    isVisible = true
                }
            }
        } else {
            finishWithError(exception)
        }
    }

    /**
     * The exception is stored in MyIdSettings.lastException before the result is set and the
     * activity finishes. The result carries code 103 and an empty intent, so the exception is
     * passed only through the settings field.
     */
    fun finishWithError(exception: MyIdException) {
        MyIdSettings.lastException = exception
        setResult(103, Intent())
        finish()
    }

    fun finishWithMessage(message: String) {
        // The plain message is turned into an exception by ErrorMapper with no cause, then
        // finishes the same way as finishWithError.
        MyIdSettings.lastException = ErrorMapper.buildException(message, null)
        setResult(103, Intent())
        finish()
    }

    /**
     * Обработчик сенсора
     */
    override fun onSensorChanged(event: SensorEvent) {
        // Each accelerometer event launches its own coroutine on the IO dispatcher, so events are
        // handled off the main thread and several blocks may run at once.
        lifecycleScope.launch(Dispatchers.IO, block = SensorChangedBlock(event, this@IdentificationScreen))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Called when the overlay countdown ends. The capturing guard makes a repeat call a no-op
     * until resetUi clears the flag.
     */
    override fun onCountdownFinished() {
        if (capturing) return
        capturing = true
        vibrate()
        // Analysis is stopped and the overlay cleared before the picture is taken, so no frame
        // results arrive during capture.
        faceAnalyzer?.stop()
        graphicView.clear()
        contentLoading.setMessage(
            when (MyIdSettings.locale.language) {
                "en" -> "Capturing photo"
                "ru" -> "Съемка фото"
                else -> "Suratga olinmoqda"
            }
        )
        contentPreview.hide()
        contentAdvice.hide()
        contentLoading.show()

        captureAllowed = false

        // Only one picture is taken per countdown; the result and any error go to
        // ImageCaptureCallback on the main thread.
        cameraController.takePicture(
            ContextCompat.getMainExecutor(this),
            ImageCaptureCallback(this)
        )
    }

    override fun onComplete() {
        imgCheck.hide()
    }

    override fun onProgress(message: String, progress: Int) {
        tvMessage.text = message
        // The check mark is shown only for positive progress. A progress of 0 hides it while the
        // message still updates.
        imgCheck.setVisible(progress > 0)
    }

    companion object {
        /**
         * JvmField exposes counter to Java as a plain static field, with no getter or setter.
         */
        @JvmField
        var counter = 0

        /** The reCAPTCHA key the library's tokens are issued for; one key for every host app. */
        const val RECAPTCHA_SITE_KEY = "myid-sdk-android"
    }
}
