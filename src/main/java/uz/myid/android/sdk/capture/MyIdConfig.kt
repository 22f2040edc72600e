/*
 * Holds the fixed set of options that one SDK session is started with, filled in through a mutable
 * Builder. Builder fields start at literal defaults or SdkDefaults values. Each with method sets
 * one or two fields and returns the same Builder through apply, so calls can be chained, and some
 * setters clamp or replace their input. build copies every field into the private constructor, so
 * changing a Builder field after build does not change a config that was already built.
 */
package uz.myid.android.sdk.capture

import uz.myid.android.sdk.SdkDefaults
import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.capture.model.MyIdCameraSelector
import uz.myid.android.sdk.capture.model.MyIdCameraShape
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.capture.model.MyIdImageFormat
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.capture.model.MyIdResolution
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation
import java.util.Locale
import kotlin.math.pow
import kotlin.math.round

open class MyIdConfig(
    val clientId: String,
    val clientHash: String,
    val clientHashId: String,
    val passportData: String,
    val dateOfBirth: String,
    val minAge: Int,
    val sdkHash: String,
    val externalId: String,
    val threshold: Float,
    val buildMode: MyIdBuildMode,
    val entryType: MyIdEntryType,
    val residency: MyIdResidentType,
    val locale: Locale,
    val cameraShape: MyIdCameraShape,
    val cameraSelector: MyIdCameraSelector,
    val resolution: MyIdResolution,
    val imageFormat: MyIdImageFormat,
    val screenOrientation: MyIdScreenOrientation,
    val organizationDetails: MyIdOrganizationDetails,
    val reCaptcha: Boolean
) {

    /**
     * The arguments are positional and many are Strings, so they must stay in the primary
     * constructor's order; if two were swapped, the code would still compile but the values would
     * be mixed up.
     */
    private constructor(builder: Builder) : this(
        builder.clientId,
        builder.clientHash,
        builder.clientHashId,
        builder.passportData,
        builder.dateOfBirth,
        builder.minAge,
        builder.sdkHash,
        builder.externalId,
        builder.threshold,
        builder.buildMode,
        builder.entryType,
        builder.residency,
        builder.locale,
        builder.cameraShape,
        builder.cameraSelector,
        builder.resolution,
        builder.imageFormat,
        builder.screenOrientation,
        builder.organizationDetails,
        builder.reCaptcha
    )

    /**
     * Only clientId is required; every other option keeps its default unless a with method sets
     * it.
     */
    open class Builder(
        val clientId: String
    ) {
        var clientHash = ""
        var clientHashId = ""
        var passportData = ""
        var dateOfBirth = ""
        // 16 is also the floor that withMinAge enforces and the value handleResultCode restores
        // after a session.
        var minAge = 16
        var sdkHash = ""
        var externalId = ""
        // 0.55 is also what withThreshold falls back to for out-of-range input and what
        // handleResultCode restores.
        var threshold = 0.55f
        var buildMode = SdkDefaults.buildMode
        var entryType = SdkDefaults.entryType
        var residency = SdkDefaults.residentType
        var locale = SdkDefaults.locale
        var cameraShape = SdkDefaults.cameraShape
        var cameraSelector = SdkDefaults.cameraSelector
        var resolution = SdkDefaults.resolution
        var imageFormat = SdkDefaults.imageFormat
        var screenOrientation = SdkDefaults.screenOrientation
        var organizationDetails = SdkDefaults.organizationDetails
        var reCaptcha = true

        /**
         * Client_hash va client_hash_id ni o'rnatadi
         */
        fun withClientHash(clientHash: String, clientHashId: String) = apply {
            this.clientHash = clientHash
            this.clientHashId = clientHashId
        }

        /**
         * Fuqaroning pasport ma'lumotlari.
         */
        fun withPassportData(value: String) = apply {
            this.passportData = value
        }

        /**
         * Fuqaroning tug'ilgan sanasi.
         */
        fun withBirthDate(value: String) = apply { this.dateOfBirth = value }

        /**
         * Shaxsning minimal yoshi. 16 dan kichik qiymat 16 ga o'rnatiladi.
         */
        fun withMinAge(value: Int) = apply { minAge = if (value < 16) 16 else value }

        /**
         * Fuqaro passportidan olingan kalit.
         */
        fun withSdkHash(value: String) = apply { this.sdkHash = value }

        /**
         * Tashqi tizim bilan bog'lanish uchun unikal ID.
         */
        fun withExternalId(value: String) = apply { this.externalId = value }

        /**
         * Yuzlarni aniqlash uchun aniqlik darajasi.
         * 0.5 dan 0.99 gacha qiymat ikki xonagacha yaxlitlanadi, aks holda 0.55 o'rnatiladi.
         * */
        fun withThreshold(value: Float): Builder = apply {
            // Values in the range 0.5 to 0.99 are rounded to two decimals with kotlin.math.round,
            // which rounds halves to even. For example, 0.876 becomes 87.6, then 88, then 0.88,
            // and 0.625 becomes 62.5, then 62, then 0.62. Input such as 0.49 or 0.995 becomes
            // 0.55.
            this.threshold = if (value >= 0.5f && value <= 0.99f)
                (round(value * 10.0.pow(2)) / 10.0.pow(2)).toFloat()
            else 0.55f
        }

        /**
         * Modeni aniqlaydi.
         */
        fun withBuildMode(value: MyIdBuildMode) = apply { this.buildMode = value }

        /**
         * Tanishish usulini aniqlaydi.
         */
        fun withEntryType(value: MyIdEntryType) = apply { this.entryType = value }

        /**
         * Bunda shaxsning fuqaroligi aniqlanadi
         * */
        fun withResidency(value: MyIdResidentType) = apply { this.residency = value }

        /**
         * SDK xabarlari tili.
         */
        fun withLocale(value: Locale) = apply { this.locale = value }

        /**
         * Kamera shakli
         * */
        fun withCameraShape(value: MyIdCameraShape) = apply { this.cameraShape = value }

        /**
         * Kamera selectori
         * */
        fun withCameraSelector(value: MyIdCameraSelector) = apply { this.cameraSelector = value }

        /**
         * Kamera sifatini o'rnatish
         * */
        fun withResolution(value: MyIdResolution) = apply { this.resolution = value }

        /**
         * Rasm tashlash uchun image formatni o'rnatish
         * */
        fun withImageFormat(value: MyIdImageFormat) = apply { this.imageFormat = value }

        /**
         * Ekranning ishlash rejimini o'rnatish
         * */
        fun withScreenOrientation(value: MyIdScreenOrientation) =
            apply { this.screenOrientation = value }

        /**
         * Tashkilot ma'lumotlarini qo'shish. Bo'sh telefon raqami o'rniga standart raqam olinadi
         * */
        fun withOrganizationDetails(value: MyIdOrganizationDetails) = apply {
            // Only an empty string is replaced by the default number; a null phoneNumber stays
            // null.
            val phoneNumber =
                if (value.phoneNumber?.isEmpty() == true) SdkDefaults.organizationDetails.phoneNumber
                else value.phoneNumber
            // A new details object is built from just the phone number and the logo of value.
            this.organizationDetails =
                MyIdOrganizationDetails(phoneNumber, logo = value.logo)
        }

        /**
         * ReCaptcha o'rnatish
         * */
        fun withReCaptcha(value: Boolean) = apply { this.reCaptcha = value }


        // Each call makes a separate config from the Builder's current field values.
        fun build() = MyIdConfig(this)

    }

    companion object {
        /**
         * A shorthand for Builder(clientId).
         */
        fun builder(clientId: String) = Builder(clientId)
    }
}
