/*
 * Returns the organization phone number from settings, empty when null.
 */
package uz.myid.android.sdk

object PhoneNumberProvider : () -> String {
    override fun invoke(): String = MyIdSettings.organizationDetails.phoneNumber.orEmpty()
}
