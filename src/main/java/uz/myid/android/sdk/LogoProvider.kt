/*
 * Returns the organization logo resource from MyIdSettings, which may be null.
 */
package uz.myid.android.sdk

internal object LogoProvider : () -> Int? {

    override fun invoke(): Int? {
        return MyIdSettings.organizationDetails.logo
    }
}
