// STAND-IN for reCAPTCHA Enterprise (com.google.android.recaptcha:recaptcha is not served on Maven
// Central). Not shipped: a plain local client. It contacts no Google service; each execute()
// hands out a locally generated token "<siteKey>.<action>.<random UUID>", so a server stand-in
// can see which key and action a token was made for.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

object Recaptcha {
    /** Fails for a blank site key, as no client can be made without one. */
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10_000L): Result<RecaptchaClient> =
        if (siteKey.isBlank()) {
            Result.failure(IllegalArgumentException("reCAPTCHA site key is empty"))
        } else {
            Result.success(LocalRecaptchaClient(siteKey))
        }

    private class LocalRecaptchaClient(private val siteKey: String) : RecaptchaClient {
        override suspend fun execute(recaptchaAction: RecaptchaAction, timeout: Long): Result<String> =
            Result.success("$siteKey.${recaptchaAction.action}.${UUID.randomUUID()}")
    }
}
