package uz.myid.android.sdk

/** What the sign-in form tells InputViewModel.handleEvent. */
internal sealed class InputEvent

internal data class ChangeDateOfBirth(val dateOfBirth: String) : InputEvent()
