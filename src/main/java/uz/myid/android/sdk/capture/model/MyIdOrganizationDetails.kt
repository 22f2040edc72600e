package uz.myid.android.sdk.capture.model

import androidx.annotation.DrawableRes

/**
 * Organization details like phone number and logo
 */
data class MyIdOrganizationDetails(
    val phoneNumber: String? = null,
    @DrawableRes val logo: Int? = null,
)
