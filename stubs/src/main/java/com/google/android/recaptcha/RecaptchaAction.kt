// STAND-IN for reCAPTCHA Enterprise (com.google.android.recaptcha:recaptcha is not served on Maven
// Central). Not shipped: only what the library calls.
package com.google.android.recaptcha

/** The user action a token is requested for. */
class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField
        val LOGIN = RecaptchaAction("login")
    }
}
