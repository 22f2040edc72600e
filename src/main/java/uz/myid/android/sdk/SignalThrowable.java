package uz.myid.android.sdk;

/**
 * Carries no message or cause; only its type conveys anything.
 */
public final class SignalThrowable extends Throwable {
}
