package uz.myid.android.sdk;

/**
 * Declares no methods; implementing it only tags a type.
 */
public interface SdkMarker {
}
