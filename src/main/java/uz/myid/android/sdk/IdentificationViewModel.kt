/*
 * Holds one face identification session's state and drives it from UI events, with onEvent as the
 * entry point. SetPassportData turns the configured identity settings into uniqueId plus either
 * sdkHash or birthDate with passport or passportNumber. SetBase64Params starts OAuth2
 * authorization, whose result goes to ImageSubmitter; sendPhoto, handleResponse and showProgress
 * then hand off to JobSubmitter, UploadResponseHandler and JobStatusPoller. Every step reports
 * through updateState into the state flow. A separate StateHolder carries the countdown timer, so
 * ticks never rewrite identification state.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.core.util.DateHelper
import uz.myid.android.sdk.core.util.PassportHelper

internal class IdentificationViewModel : ViewModel() {

    /**
     * Filled by SetPassportData: a valid sdkHash leaves birthDate empty and both passport fields
     * null; otherwise birthDate and exactly one of passport or passportNumber are set.
     */
    var uniqueId: String? = null
    var passportNumber: String? = null
    var passport: String? = null
    var birthDate: String = ""
    var sdkHash: String? = null
    /**
     * Not cleared by SetPassportData; the authorization step overwrites it.
     */
    var oauth2Id: String = ""

    /**
     * The ApiClient is created on the first getClient call and reused for the rest of the view
     * model's life.
     */
    private val clientLazy = lazy { ApiClient() }

    /**
     * Private, so updateState is the only writer; observers get the read-only state view.
     */
    private val mutableState = MutableStateFlow(IdentificationState())
    val state = mutableState.asStateFlow()

    val countdown = StateHolder(viewModelScope)
    val countdownState = countdown.state

    /**
     * Every field is replaced by its argument, so an omitted argument resets that field to its
     * default; only loadingMessage keeps its previous value when passed null. Example:
     * updateState(exception = e) sets loading and succeeded to false and frc and response to null,
     * and keeps the last message.
     */
    fun updateState(
        loading: Boolean = false,
        loadingMessage: String? = null,
        exception: MyIdException? = null,
        succeeded: Boolean = false,
        frc: Boolean? = null,
        response: MyIdHttpResponse? = null
    ) {
        mutableState.update { currentData ->
            currentData.copy(
                loading = loading,
                loadingMessage = loadingMessage ?: currentData.loadingMessage,
                exception = exception,
                succeeded = succeeded,
                frc = frc,
                response = response
            )
        }
    }

    /**
     * Any language other than en or ru falls back to the Uzbek text. The submit coroutine runs in
     * viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun sendPhoto(context: Context, bitmap: Bitmap, sensorEventChangedCount: Int, rcToken: String?) {
        updateState(
            loading = true, loadingMessage = when (MyIdSettings.locale.language) {
                "en" -> "Sending photo"
                "ru" -> "Отправка фото"
                else -> "Rasm yuborilmoqda"
            }
        )
        viewModelScope.launch {
            JobSubmitter(
                sensorEventChangedCount,
                context,
                bitmap,
                rcToken,
                this@IdentificationViewModel
            ).submit()
        }
    }

    /**
     * The first call creates the client; later calls return the same instance.
     */
    fun getClient() = clientLazy.value

    /**
     * The job was created: its id and X-Signature go on to the encrypted photo upload.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleResponse(context: Context, bitmap: Bitmap, map: Map<*, *>, response: SuccessResult<*>) {
        // The map must hold string keys and values; the cast isn't checked at runtime, so a
        // mismatch would only show where entries are read.
        UploadResponseHandler(this, context, bitmap, map as Map<String, String>)(response)
    }

    /**
     * Resets exception, succeeded, frc and response through updateState before polling starts;
     * skipDelay and jobId go to JobStatusPoller unchanged.
     */
    fun showProgress(jobId: String, skipDelay: Boolean) {
        updateState(
            loading = true, loadingMessage = when (MyIdSettings.locale.language) {
                "en" -> "Identification is in progress"
                "ru" -> "Проводится идентификация"
                else -> "Identifikatsiya amalga oshirilmoqda"
            }
        )
        viewModelScope.launch {
            JobStatusPoller(
                skipDelay,
                this@IdentificationViewModel,
                jobId
            ).run()
        }
    }

    fun onEvent(event: IdentificationEvent) {
        when (event) {
            is SetPassportData -> {
                val context = event.context
                // Reuse the stored unique id, or generate and store a new one
                DeviceIdHolder.id = try {
                    // Private shared preferences keep the id stable across launches; apply writes
                    // it asynchronously.
                    val prefs = context.getSharedPreferences("MYID_SHARED_PREFS", Context.MODE_PRIVATE)
                    var id = prefs.getString("MYID_UNIQUE_ID", null)
                    if (id == null) {
                        val generated = UUID.randomUUID().toString()
                        val editor = prefs.edit()
                        editor.putString("MYID_UNIQUE_ID", generated)
                        editor.apply()
                        id = generated
                    }
                    id
                } catch (_: Throwable) {
                    // If preferences fail, a fresh id is used but not stored, so the next session
                    // gets a different one.
                    UUID.randomUUID().toString()
                }
                uniqueId = DeviceIdHolder.id
                // Clearing earlier values means a failed validation below leaves no stale identity
                // data from a previous SetPassportData.
                passportNumber = null
                passport = null
                birthDate = ""
                sdkHash = null

                // A valid sdkHash takes precedence: the date of birth and passport data are then
                // neither checked nor stored.
                if (PassportHelper.isValidSdkHash(MyIdSettings.sdkHash)) {
                    sdkHash = MyIdSettings.sdkHash
                } else {
                    // Three checks in turn: the date is valid, isPersonDate accepts it for minAge,
                    // and the formatted date is non-empty. Any failure sets the same localized
                    // error and returns with birthDate empty and both passport fields null.
                    if (DateHelper.isValidDate(MyIdSettings.dateOfBirth)) {
                        if (DateHelper.isPersonDate(
                                MyIdSettings.dateOfBirth,
                                MyIdSettings.minAge
                            )
                        ) {
                            if (DateHelper.formatDate(MyIdSettings.dateOfBirth).isNotEmpty()) {
                                birthDate = DateHelper.formatDate(MyIdSettings.dateOfBirth)
                            } else {
                                updateState(
                                    exception = ErrorMapper.buildException(
                                        when (MyIdSettings.locale.language) {
                                            "en" -> "Incorrect format of date of birth"
                                            "ru" -> "Неверный формат даты рождения"
                                            else -> "Tug'ilgan sana formati noto'g'ri"
                                        }, null
                                    )
                                )
                                return
                            }
                        } else {
                            updateState(
                                exception = ErrorMapper.buildException(
                                    when (MyIdSettings.locale.language) {
                                        "en" -> "Incorrect format of date of birth"
                                        "ru" -> "Неверный формат даты рождения"
                                        else -> "Tug'ilgan sana formati noto'g'ri"
                                    }, null
                                )
                            )
                            return
                        }
                    } else {
                        updateState(
                            exception = ErrorMapper.buildException(
                                when (MyIdSettings.locale.language) {
                                    "en" -> "Incorrect format of date of birth"
                                    "ru" -> "Неверный формат даты рождения"
                                    else -> "Tug'ilgan sana formati noto'g'ri"
                                }, null
                            )
                        )
                        return
                    }
                    // Passport data is tried before PINFL; a passport is stored uppercased, a
                    // PINFL as given.
                    if (PassportHelper.isValidPassportData(MyIdSettings.passportData)) {
                        passport = MyIdSettings.passportData.uppercase()
                    } else if (PassportHelper.isValidPinfl(MyIdSettings.passportData)) {
                        passportNumber = MyIdSettings.passportData
                    } else {
                        updateState(
                            exception = ErrorMapper.buildException(
                                when (MyIdSettings.locale.language) {
                                    "en" -> "Either passport (9 characters) or PINFL (14 characters) should be entered"
                                    "ru" -> "Пожалуйста введите реквизиты паспорта (9 символов), либо ПИНФЛ (14 символов)"
                                    else -> "Iltimos pasport ma'lumotlarini (9 belgi) yoki JSHSHIRni (14 belgi) kiriting"
                                }, null
                            )
                        )
                        return
                    }
                }
            }

            is SetBase64Params -> {
                // Two updates in a row: the StateFlow conflates values, so a collector may see
                // only the later sending message.
                updateState(
                    loading = true, loadingMessage = when (MyIdSettings.locale.language) {
                        "en" -> "Capturing photo"
                        "ru" -> "Съемка фото"
                        else -> "Suratga olinmoqda"
                    }
                )
                val context = event.context
                val imageBitmap = event.imageBitmap
                val sensorEventChangedCount = event.sensorEventChangedCount
                val rcToken = event.rcToken
                updateState(
                    loading = true, loadingMessage = when (MyIdSettings.locale.language) {
                        "en" -> "Sending photo"
                        "ru" -> "Отправка фото"
                        else -> "Rasm yuborilmoqda"
                    }
                )
                // The OAuth2 authorization comes first: ImageSubmitter stores its oauth2_id in
                // oauth2Id and then calls sendPhoto, which creates the job.
                viewModelScope.launch {
                    // catch handles failures of the authorization flow with ErrorEmitter; flowOn
                    // moves authorization and that catch to IO, while ImageSubmitter runs on
                    // viewModelScope's main dispatcher; collectLatest cancels a running
                    // ImageSubmitter block if a newer value arrives.
                    UploaderFactory().authorizationFlow(MyIdSettings.clientId)
                        .catch(ErrorEmitter())
                        .flowOn(Dispatchers.IO)
                        .collectLatest(
                            ImageSubmitter(
                                this@IdentificationViewModel,
                                context,
                                imageBitmap,
                                sensorEventChangedCount,
                                rcToken
                            )
                        )
                }
            }

            is StartTimerEvent -> {
                val duration = event.seconds
                // The previous countdown is cancelled and its job replaced, so only the newest
                // countdown is tracked.
                countdown.job?.cancel()
                countdown.job = countdown.coroutineScope.launch {
                    runCountdown(countdown, duration)
                }
            }

            is FetchSettingsEvent -> {
                // Passing "" rather than null overwrites the last message, and the other fields
                // reset to their defaults; SessionFlowCollector is the body of the launched
                // coroutine.
                updateState(true, loadingMessage = "")
                viewModelScope.launch(block = SessionFlowCollector(this@IdentificationViewModel))
            }

            is ClearTimerEvent -> {
                // Resets the published timer value to the TimerState defaults; countdown.job is
                // left as it is.
                countdown.mutableState.value = TimerState()
            }

            is ResetStateEvent -> updateState()
        }
    }

    companion object {
        /**
         * Lives in the companion, so a single value is shared by every view model instance.
         */
        var sessionCounter = 0
    }
}
