/*
 * Sets the Ktor request and connect timeouts to 60 seconds each and leaves the socket timeout
 * unchanged.
 */
package uz.myid.android.sdk

import io.ktor.client.plugins.HttpTimeout

object TimeoutConfigurer : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        with(config) {
            requestTimeoutMillis = 60_000
            connectTimeoutMillis = 60_000
        }
    }
}
