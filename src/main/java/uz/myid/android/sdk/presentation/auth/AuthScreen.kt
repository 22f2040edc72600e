package uz.myid.android.sdk.presentation.auth

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import uz.myid.android.sdk.R
import uz.myid.android.sdk.AuthInputCallback
import uz.myid.android.sdk.AuthResultHandler
import uz.myid.android.sdk.AuthScreenCloseAction
import uz.myid.android.sdk.AuthStateCollector
import uz.myid.android.sdk.AuthToIdentificationAction
import uz.myid.android.sdk.Base64ImageLoader
import uz.myid.android.sdk.DobErrorUpdater
import uz.myid.android.sdk.DocumentTypeSheet
import uz.myid.android.sdk.EXTERNAL
import uz.myid.android.sdk.ImeAnimationCallback
import uz.myid.android.sdk.InputPassportFocusListener
import uz.myid.android.sdk.InputViewModel
import uz.myid.android.sdk.PinflInputHandler
import uz.myid.android.sdk.WindowInsetsListener
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.registerActivityResultLauncher
import uz.myid.android.sdk.repeatOnStarted
import uz.myid.android.sdk.setBarsBlack
import uz.myid.android.sdk.setOnClick
import uz.myid.android.sdk.show
import uz.myid.android.sdk.ui.component.ButtonView
import uz.myid.android.sdk.ui.component.InputView

internal class AuthScreen : AppCompatActivity() {

    /**
     * These lookups run on first access and then stay cached, so none may be read before
     * setContentView in onCreate. An earlier read would cache a missing view.
     */
    private val contentParent by lazy { findViewById<LinearLayout>(R.id.content_parent) }
    private val btnBack by lazy { findViewById<ImageButton>(R.id.btn_back) }

    private val imgOrgLogo by lazy { findViewById<ImageView>(R.id.img_org_logo) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }

    val inputPassport by lazy { findViewById<InputView>(R.id.input_passport) }
    val inputDob by lazy { findViewById<InputView>(R.id.input_dob) }
    private val tvSubtitle by lazy { findViewById<InputView>(R.id.tv_subtitle) }
    private val imgLogo by lazy { findViewById<InputView>(R.id.img_logo) }
    val residencyCheckbox by lazy { findViewById<CheckBox>(R.id.residency_checkbox) }

    private val btnContinue by lazy { findViewById<ButtonView>(R.id.btn_continue) }
    private val imgPoweredBy by lazy { findViewById<ImageView>(R.id.img_powered_by) }

    val viewModel by viewModels<InputViewModel>()
    /**
     * This is created as a property initializer, so it is registered before the activity reaches
     * onStart.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerActivityResultLauncher(this, AuthResultHandler(this))

    fun updateResidencyCheckbox() {
        // With USER_DEFINED, the non-resident flag is reset each time this runs, so the box starts
        // unchecked and the user must opt in.
        if (EXTERNAL.residentType == MyIdResidentType.USER_DEFINED) {
            EXTERNAL.hasResult = false
        }
        // Any language other than "en" or "ru" falls back to the Uzbek text. The same rule applies
        // to every localized string here.
        residencyCheckbox.text =
            if (EXTERNAL.locale.language == "en") "Non-resident"
            else if (EXTERNAL.locale.language == "ru") "Нерезидент"
            else "Norezident"
        // The checked state is set before the listener is attached, so the initial value does not
        // write hasResult or refresh the hint.
        residencyCheckbox.isChecked = EXTERNAL.hasResult
        residencyCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            EXTERNAL.hasResult = isChecked
            updateInputPassportHint()
        }
    }

    fun updateInputPassportHint() {
        inputPassport.a(
            if (EXTERNAL.locale.language == "en") "* Identification is carried out for non-resident's data"
            else if (EXTERNAL.locale.language == "ru") "* Идентификация будет производиться по данным для нерезидента"
            else "* Identifikatsiya norezident ma'lumotlariga ko'ra amalga oshiriladi",
            !(if (EXTERNAL.residentType == MyIdResidentType.USER_DEFINED) !EXTERNAL.hasResult
            else EXTERNAL.residentType != MyIdResidentType.NON_RESIDENT)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myid_auth)

        requestedOrientation = EXTERNAL.getOrientationCode()
        setBarsBlack(this)

        Base64ImageLoader.setEmbeddedImage(imgPoweredBy)

        // The checks run in this order, and only the first empty value is reported. Each one
        // stores the exception, returns result 103 and stops before any view is wired.
        if (EXTERNAL.clientId.isEmpty()) {
            EXTERNAL.lastException = MyIdException(
                if (EXTERNAL.locale.language == "en") "Client ID should not be empty"
                else if (EXTERNAL.locale.language == "ru") "Укажите идентификатор клиента"
                else "Mijoz identifikatorini kiriting",
                103
            )
            setResult(103, Intent())
            finish()
            return
        }

        if (EXTERNAL.passportData.isEmpty()) {
            EXTERNAL.lastException = MyIdException(
                if (EXTERNAL.locale.language == "en") "Client Hash should not be empty"
                else if (EXTERNAL.locale.language == "ru") "Укажите Client Hash"
                else "Client Hash-ni kiriting",
                103
            )
            setResult(103, Intent())
            finish()
            return
        }

        if (EXTERNAL.clientHashId.isEmpty()) {
            EXTERNAL.lastException = MyIdException(
                if (EXTERNAL.locale.language == "en") "Client Hash ID should not be empty"
                else if (EXTERNAL.locale.language == "ru") "Укажите Client Hash Id"
                else "Client Hash ID-ni kiriting",
                103
            )
            setResult(103, Intent())
            finish()
            return
        }

        // If there is no logo, the image from the layout stays.
        EXTERNAL.organizationDetails.getLogo()?.let {
            imgOrgLogo.setImageResource(it)
        }

        // One listener handles both the insets and their animation
        val insetsListener = WindowInsetsListener(window)
        ViewCompat.setOnApplyWindowInsetsListener(contentParent, insetsListener)
        ViewCompat.setWindowInsetsAnimationCallback(
            contentParent,
            insetsListener
        )
        // The powered-by image gets its own callback, separate from the content parent's listener.
        ViewCompat.setWindowInsetsAnimationCallback(
            imgPoweredBy,
            ImeAnimationCallback(imgPoweredBy)
        )

        btnBack.setOnClick(AuthScreenCloseAction(this))
        btnContinue.setText(
            if (EXTERNAL.locale.language == "en") "Continue"
            else if (EXTERNAL.locale.language == "ru") "Продолжить"
            else "Davom etish"
        )
        btnContinue.setOnClick(AuthToIdentificationAction(this))

        tvTitle.text =
            if (EXTERNAL.locale.language == "en") "Login or register"
            else if (EXTERNAL.locale.language == "ru") "Вход или регистрация"
            else "Kirish yoki ro'yxatdan o'tish"

        // Non-residents are identified by PIN only
        val isPinflAuth = !(if (EXTERNAL.residentType == MyIdResidentType.USER_DEFINED) !EXTERNAL.hasResult
        else EXTERNAL.residentType != MyIdResidentType.NON_RESIDENT)
        inputPassport.a(
            if (isPinflAuth) {
                if (EXTERNAL.locale.language == "en") "PIN"
                else if (EXTERNAL.locale.language == "ru") "ПИНФЛ"
                else "JSHSHIR"
            } else {
                if (EXTERNAL.locale.language == "en") "Serial and number of passport or PIN"
                else if (EXTERNAL.locale.language == "ru") "Серия и номер паспорта или ПИНФЛ"
                else "Pasport seriyasi, raqami yoki JSHSHIR"
            },
            if (isPinflAuth) {
                if (EXTERNAL.locale.language == "en") "PIN"
                else if (EXTERNAL.locale.language == "ru") "ПИНФЛ"
                else "JSHSHIR"
            } else {
                if (EXTERNAL.locale.language == "en") "AA1234567 | PIN"
                else if (EXTERNAL.locale.language == "ru") "AA1234567 | ПИНФЛ"
                else "AA1234567 | JSHSHIR"
            }
        )

        inputPassport.a(DocumentTypeSheet(this))
        inputPassport.a(isPinflAuth, PinflInputHandler(this))
        inputPassport.setFocusListener(InputPassportFocusListener(this))
        // This runs after the input is configured so the initial hint matches the current
        // residency mode.
        updateInputPassportHint()

        inputDob.a(
            if (EXTERNAL.locale.language == "en") "Date of birth"
            else if (EXTERNAL.locale.language == "ru") "Дата рождения"
            else "Tug'ilgan kun",
            if (EXTERNAL.locale.language == "en") "dd.mm.yyyy"
            else if (EXTERNAL.locale.language == "ru") "дд.мм.гггг"
            else "kk.oo.yyyy"
        )
        inputDob.a(AuthInputCallback(this))
        inputDob.setFocusListener(DobErrorUpdater(this))
        // This must come after inputPassport is set up, because the checkbox listener refreshes
        // its hint.
        updateResidencyCheckbox()

        // State collection starts last, once every view and listener is in place.
        repeatOnStarted(AuthStateCollector(this))
    }

    override fun onResume() {
        super.onResume()
        // The image is shown again on every resume, not only the first.
        imgPoweredBy.show()
    }

    companion object {
        /**
         * This is a single process-wide value, 0 until assigned. It is shared by all instances.
         */
        @JvmField
        var resultCode: Int = 0
    }
}
