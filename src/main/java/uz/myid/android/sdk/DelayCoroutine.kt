/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.delay

suspend fun DelayCoroutine() {
    delay(1000)
}
