/*
 * Document kinds the SDK handles; SdkDefaults picks PASSPORT as its default.
 */
package uz.myid.android.sdk;

public enum DocumentType {
    ID_CARD, PASSPORT, DRIVER_LICENSE
}
