package uz.myid.android.sdk

import android.content.Context

/**
 * Asks for the install's unique id, read from or written to the preferences of this Context.
 */
internal data class LoadDeviceIdEvent(
    val context: Context,
) : IdentificationEvent()
