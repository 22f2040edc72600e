/*
 * This event has no fields, so the static instance can be reused wherever needed.
 */
package uz.myid.android.sdk;

public final class FetchSettingsEvent extends IdentificationEvent {
    public static final FetchSettingsEvent instance = new FetchSettingsEvent();

    public FetchSettingsEvent() {
        super(0);
    }
}
