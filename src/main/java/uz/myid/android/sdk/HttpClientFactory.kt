/*
 * Each call creates a new Ktor client on the Android engine, configured by HttpClientSetup.
 */
package uz.myid.android.sdk

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android

internal object HttpClientFactory : Function0<HttpClient> {
    override fun invoke(): HttpClient = HttpClient(Android, HttpClientSetup)
}
