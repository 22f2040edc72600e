/*
 * Host activity that starts the library with fixed passport data, birth date and English locale,
 * then turns the reply into a single printed line. identify must run first: it builds the config
 * and starts the library under REQUEST_CODE. onActivityResult then passes the result code to
 * MyIdClient, and one of three listener callbacks formats the line. print stores that line in
 * printed for tests and writes it to standard output.
 */
package uz.myid.android.sdk.example

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uz.myid.android.sdk.capture.MyIdClient
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.MyIdResultListener
import uz.myid.android.sdk.capture.model.MyIdGraphicFieldType
import java.util.Locale

/** The README's example: a host app that starts the library and prints what it hands back. */
class ExampleHost : AppCompatActivity() {
    /**
     * Holds the last line printed and stays empty until a listener callback fires.
     */
    var printed = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppCompat theme is set before super.onCreate so it is in place while the activity is
        // set up.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    fun identify(clientId: String, clientHash: String, clientHashId: String) {
        val config = MyIdConfig.builder(clientId)
            .withClientHash(clientHash, clientHashId)
            .withPassportData("AB1234567")
            .withBirthDate("15.03.1990")
            .withLocale(Locale("en"))
            .build()
        MyIdClient().startActivityForResult(this, REQUEST_CODE, config)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only replies to REQUEST_CODE are handled, and the data intent is not passed on:
        // handleActivityResult gets only resultCode.
        if (requestCode == REQUEST_CODE) MyIdClient().handleActivityResult(resultCode, object : MyIdResultListener {
            // If no face portrait comes back, ?.width gives null and the line reads "portrait
            // nullpx".
            override fun onSuccess(result: MyIdResult) = print("success: ${result.code} ${result.comparison} " +
                "portrait ${result.getGraphicFieldImageByType(MyIdGraphicFieldType.FACE_PORTRAIT)?.width}px")
            override fun onError(exception: MyIdException) = print("error: ${exception.code} ${exception.message}")
            override fun onUserExited() = print("user exited")
        })
    }

    private fun print(line: String) { printed = line; println(line) }

    companion object { const val REQUEST_CODE = 7 }
}
