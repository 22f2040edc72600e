/*
 * Extension helpers for activities that wrap AndroidX result launchers around plain callbacks and
 * adjust the window, the soft keyboard and the vibrator. The window, keyboard and vibration
 * helpers run inside runCatching, so a failure is only printed and never reaches the caller.
 */
package uz.myid.android.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Per the AndroidX result API, registration must happen before the activity reaches STARTED. The
 * callback gets true only when the permission is granted.
 */
internal fun FragmentActivity.registerPermissionLauncher(
    callback: (Boolean) -> Unit
): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        callback(isGranted)
    }

internal fun FragmentActivity.registerActivityResultLauncher(
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        callback(result)
    }

internal fun Activity.setBarsBlack() {
    window.statusBarColor = Color.BLACK
    window.navigationBarColor = Color.BLACK
}

internal fun Activity.setMaxBrightness() {
    runCatching {
        val params = window.attributes
        params.screenBrightness = 1.0f
        // Assigning the attributes back is what applies the new brightness to the window. On its 0
        // to 1 scale, 1.0f is full brightness.
        window.attributes = params
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }.onFailure { it.printStackTrace() }
}

internal fun Activity.hideKeyboard() {
    runCatching {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If no view has focus, there is no window token to hide from, so nothing happens.
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }.onFailure { it.printStackTrace() }
}

internal fun Activity.vibrate() {
    runCatching {
        // API 31 (S) and above take the default vibrator from VibratorManager, while older
        // versions use the deprecated single Vibrator service.
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 100 ms pulse.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100)
        }
    }.onFailure { it.printStackTrace() }
}
