package uz.myid.android.sdk

import android.content.Context

/**
 * Loads the install's unique id from this Context's preferences, then checks and sets the
 * passport data from MyIdSettings.
 */
internal data class SetPassportData(
    val context: Context,
) : IdentificationEvent()
