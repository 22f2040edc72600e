package uz.myid.android.sdk

import android.content.Context

/**
 * A timer event that carries the Context to use.
 */
internal data class SetPassportData(
    val context: Context,
) : TimerEvent()
