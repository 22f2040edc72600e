package uz.myid.android.sdk

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout

object HttpClientSetup : Function1<HttpClientConfig<*>, Unit> {

    override fun invoke(config: HttpClientConfig<*>) {
        config.apply {
            install(HttpTimeout, TimeoutConfigurer)
            // Redirects are not followed, so a 3xx response reaches the caller as it is.
            followRedirects = false
        }
    }
}
