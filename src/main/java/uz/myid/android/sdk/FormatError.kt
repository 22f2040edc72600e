package uz.myid.android.sdk

/** Thrown by MaskFormatParser for a malformed mask; only its type tells what went wrong. */
internal typealias FormatError = SignalThrowable
