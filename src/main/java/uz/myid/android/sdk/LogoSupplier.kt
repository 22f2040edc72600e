/*
 * Reads the organization logo from MyIdSettings afresh on every invocation.
 */
package uz.myid.android.sdk

// Function0<Object>
internal object LogoSupplier : Function0<Any?> {
        override fun invoke(): Any? {
            return MyIdSettings.organizationDetails.logo
        }
    }
