/*
 * Shows a login form where the user enters a passport series and number or a PIN, plus a date of
 * birth, with every label chosen from MyIdSettings.locale: English for "en", Russian for "ru", and
 * a third string for any other language. onCreate first checks that the client ID, hash and hash
 * ID in MyIdSettings are non-empty; if one is empty it records a MyIdException and finishes with
 * result 103. Otherwise it builds the views, wires inset handling, and passes this activity to
 * helper objects for back, continue, masking, focus and document-type actions, then starts
 * AuthStateCollector. The global resident type and isNonResident flag decide whether the passport
 * field takes a PIN only and whether the non-resident hint is shown, and the checkbox writes that
 * flag back.
 */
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
import uz.myid.android.sdk.AuthResultHandler
import uz.myid.android.sdk.AuthScreenCloseAction
import uz.myid.android.sdk.AuthStateCollector
import uz.myid.android.sdk.AuthToIdentificationAction
import uz.myid.android.sdk.Base64ImageLoader
import uz.myid.android.sdk.DobErrorUpdater
import uz.myid.android.sdk.DocumentTypeSheet
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.ImeAnimationCallback
import uz.myid.android.sdk.InputPassportFocusListener
import uz.myid.android.sdk.InputViewModel
import uz.myid.android.sdk.PinflInputHandler
import uz.myid.android.sdk.TextValueHandler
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
     * Views are looked up lazily, so none of these may be read before setContentView in onCreate.
     */
    private val contentParent by lazy { findViewById<LinearLayout>(R.id.contentParent) }
    private val btnBack by lazy { findViewById<ImageButton>(R.id.btnBack) }

    private val imgOrgLogo by lazy { findViewById<ImageView>(R.id.imgOrgLogo) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }

    /**
     * These members are not private, and this activity is passed to several helper objects in
     * onCreate.
     */
    val inputPassport by lazy { findViewById<InputView>(R.id.inputPassport) }
    val inputDob by lazy { findViewById<InputView>(R.id.inputDob) }
    val residencyCheckbox by lazy { findViewById<CheckBox>(R.id.residencyCheckbox) }
    val tvErrorPassport by lazy { findViewById<TextView>(R.id.tvErrorPassport) }
    val tvErrorDob by lazy { findViewById<TextView>(R.id.tvErrorDob) }

    val btnContinue by lazy { findViewById<ButtonView>(R.id.btnContinue) }
    val imgPoweredBy by lazy { findViewById<ImageView>(R.id.imgPoweredBy) }

    val viewModel by viewModels<InputViewModel>()
    /**
     * Registered when the activity is constructed, before onCreate runs.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerActivityResultLauncher(AuthResultHandler(this))

    /**
     * For USER_DEFINED, each call clears isNonResident, so the checkbox starts unchecked. For any
     * other type it shows the stored flag unchanged.
     */
    fun updateResidencyCheckbox() {
        if (MyIdSettings.residentType == MyIdResidentType.USER_DEFINED) {
            MyIdSettings.isNonResident = false
        }
        residencyCheckbox.text =
            if (MyIdSettings.locale.language == "en") "Non-resident"
            else if (MyIdSettings.locale.language == "ru") "Нерезидент"
            else "Norezident"
        // The checked state is set before the listener is attached, so the initial value does not
        // write isNonResident or refresh the hint.
        residencyCheckbox.isChecked = MyIdSettings.isNonResident
        // The listener writes the shared MyIdSettings flag, so later screens see the user's
        // choice. Only the helper hint is refreshed here, not the title, hint or format mask set
        // in onCreate.
        residencyCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            MyIdSettings.isNonResident = isChecked
            updateInputPassportHint()
        }
    }

    /**
     * The second argument is true exactly when the user counts as non-resident. For USER_DEFINED
     * it equals isNonResident; otherwise it is residentType == NON_RESIDENT. For example,
     * USER_DEFINED with the box ticked gives true.
     */
    fun updateInputPassportHint() {
        inputPassport.setHelperText(
            if (MyIdSettings.locale.language == "en") "* Identification is carried out for non-resident's data"
            else if (MyIdSettings.locale.language == "ru") "* Идентификация будет производиться по данным для нерезидента"
            else "* Identifikatsiya norezident ma'lumotlariga ko'ra amalga oshiriladi",
            !(if (MyIdSettings.residentType == MyIdResidentType.USER_DEFINED) !MyIdSettings.isNonResident
            else MyIdSettings.residentType != MyIdResidentType.NON_RESIDENT)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myid_auth)

        // Orientation, bar colours and the embedded image are set before validation, so they apply
        // even when the screen finishes at once.
        requestedOrientation = MyIdSettings.getOrientationCode()
        setBarsBlack()

        Base64ImageLoader.setEmbeddedImage(imgPoweredBy)

        // The three checks run in order and the first empty value wins. Its message goes to
        // lastException with code 103, and setResult uses the same 103. The return skips all
        // remaining setup.
        if (MyIdSettings.clientId.isEmpty()) {
            MyIdSettings.lastException = MyIdException(
                if (MyIdSettings.locale.language == "en") "Client ID should not be empty"
                else if (MyIdSettings.locale.language == "ru") "Укажите идентификатор клиента"
                else "Mijoz identifikatorini kiriting",
                103
            )
            setResult(103, Intent())
            finish()
            return
        }

        if (MyIdSettings.clientHash.isEmpty()) {
            MyIdSettings.lastException = MyIdException(
                if (MyIdSettings.locale.language == "en") "Client Hash should not be empty"
                else if (MyIdSettings.locale.language == "ru") "Укажите Client Hash"
                else "Client Hash-ni kiriting",
                103
            )
            setResult(103, Intent())
            finish()
            return
        }

        if (MyIdSettings.clientHashId.isEmpty()) {
            MyIdSettings.lastException = MyIdException(
                if (MyIdSettings.locale.language == "en") "Client Hash ID should not be empty"
                else if (MyIdSettings.locale.language == "ru") "Укажите Client Hash Id"
                else "Client Hash ID-ni kiriting",
                103
            )
            setResult(103, Intent())
            finish()
            return
        }

        MyIdSettings.organizationDetails.logo?.let {
            imgOrgLogo.setImageResource(it)
        }

        // One listener handles both the insets and their animation
        val insetsListener = WindowInsetsListener(window)
        ViewCompat.setOnApplyWindowInsetsListener(contentParent, insetsListener)
        ViewCompat.setWindowInsetsAnimationCallback(
            contentParent,
            insetsListener
        )
        // The powered-by image gets its own callback, separate from the listener on contentParent.
        ViewCompat.setWindowInsetsAnimationCallback(
            imgPoweredBy,
            ImeAnimationCallback(imgPoweredBy)
        )

        btnBack.setOnClick(AuthScreenCloseAction(this))
        btnContinue.setText(
            if (MyIdSettings.locale.language == "en") "Continue"
            else if (MyIdSettings.locale.language == "ru") "Продолжить"
            else "Davom etish"
        )
        btnContinue.setOnClick(AuthToIdentificationAction(this))

        tvTitle.text =
            if (MyIdSettings.locale.language == "en") "Login or register"
            else if (MyIdSettings.locale.language == "ru") "Вход или регистрация"
            else "Kirish yoki ro'yxatdan o'tish"

        // This runs before the flag is read below, so a USER_DEFINED flag left from an earlier
        // screen is reset first. The checkbox listener refreshes the hint only on later changes.
        updateResidencyCheckbox()

        // Non-residents are identified by PIN only
        val isPinflAuth = !(if (MyIdSettings.residentType == MyIdResidentType.USER_DEFINED) !MyIdSettings.isNonResident
        else MyIdSettings.residentType != MyIdResidentType.NON_RESIDENT)
        // With isPinflAuth true, the title and hint both read PIN. Otherwise the hint shows a
        // sample series-and-number next to PIN.
        inputPassport.setTitleAndHint(
            if (isPinflAuth) {
                if (MyIdSettings.locale.language == "en") "PIN"
                else if (MyIdSettings.locale.language == "ru") "ПИНФЛ"
                else "JSHSHIR"
            } else {
                if (MyIdSettings.locale.language == "en") "Serial and number of passport or PIN"
                else if (MyIdSettings.locale.language == "ru") "Серия и номер паспорта или ПИНФЛ"
                else "Pasport seriyasi, raqami yoki JSHSHIR"
            },
            if (isPinflAuth) {
                if (MyIdSettings.locale.language == "en") "PIN"
                else if (MyIdSettings.locale.language == "ru") "ПИНФЛ"
                else "JSHSHIR"
            } else {
                if (MyIdSettings.locale.language == "en") "AA1234567 | PIN"
                else if (MyIdSettings.locale.language == "ru") "AA1234567 | ПИНФЛ"
                else "AA1234567 | JSHSHIR"
            }
        )

        inputPassport.setTrailingClickListener(DocumentTypeSheet(this))
        // The mask choice is made once from isPinflAuth; toggling the checkbox later does not
        // re-run this call.
        inputPassport.setFormatMask(isPinflAuth, PinflInputHandler(this))
        inputPassport.setFocusListener(InputPassportFocusListener(this))
        // Called directly because the checkbox listener fires only on later changes, not on the
        // initial state.
        updateInputPassportHint()

        // The hint pattern is day, month, four-digit year, separated by dots, localised like the
        // other labels.
        inputDob.setTitleAndHint(
            if (MyIdSettings.locale.language == "en") "Date of birth"
            else if (MyIdSettings.locale.language == "ru") "Дата рождения"
            else "Tug'ilgan kun",
            if (MyIdSettings.locale.language == "en") "dd.mm.yyyy"
            else if (MyIdSettings.locale.language == "ru") "дд.мм.гггг"
            else "kk.oo.yyyy"
        )
        inputDob.setDateMask(TextValueHandler(this))
        inputDob.setFocusListener(DobErrorUpdater(this))

        // Started last, after every view and listener above is in place.
        repeatOnStarted(AuthStateCollector(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the image is shown again each time the
        // screen returns to the foreground.
        imgPoweredBy.show()
    }

    companion object {
        /**
         * One value shared by all instances and exposed to Java as a static field. It starts at 0,
         * and nothing in this class writes it.
         */
        @JvmField
        var resultCode: Int = 0
    }
}
