package uz.myid.android.sdk

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.Url

object HttpClientSetup : Function1<HttpClientConfig<*>, Unit> {

    /**
     * JVM system property with a base URL (e.g. http://127.0.0.1:8080). When set, every request
     * goes to its scheme, host and port, keeping its own path and query; unset, the hosts named
     * in the code are used.
     */
    const val BASE_URL_PROPERTY = "myid.baseUrl"

    private val BaseUrlRewrite = createClientPlugin("MyIdBaseUrl") {
        onRequest { request, _ ->
            val baseUrl = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            if (baseUrl != null) {
                val base = Url(baseUrl)
                request.url.protocol = base.protocol
                request.url.host = base.host
                request.url.port = base.port
            }
        }
    }

    override fun invoke(config: HttpClientConfig<*>) {
        config.apply {
            install(HttpTimeout, TimeoutConfigurer)
            install(BaseUrlRewrite)
            // Redirects are not followed, so a 3xx response reaches the caller as it is.
            followRedirects = false
        }
    }
}
