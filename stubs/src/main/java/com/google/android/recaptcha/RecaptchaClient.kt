// STAND-IN for reCAPTCHA Enterprise (com.google.android.recaptcha:recaptcha is not served on Maven
// Central). Not shipped: only what the library calls. No Google service is contacted.
package com.google.android.recaptcha

/** Executes reCAPTCHA actions and hands out the tokens the backend verifies. */
interface RecaptchaClient {
    suspend fun execute(recaptchaAction: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}
