package uz.myid.android.sdk;

/**
 * Thrown by MaskFormatParser for a malformed mask. Carries no message or cause; only its type
 * conveys anything.
 */
public final class FormatError extends Throwable {
}
