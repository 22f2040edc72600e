package uz.myid.android.sdk

import io.ktor.client.HttpClient

/**
 * Holds the view model's HttpClient; it is built by HttpClientFactory on first use.
 */
internal class ApiClient {
    val httpClient: HttpClient by lazy(HttpClientFactory)
}
