/*
 * Reads an Android system property by name and returns "-1" when the property is unset or cannot
 * be read. It first calls the hidden SystemProperties.get through reflection and caches the
 * Method. After one reflective failure it stops trying and runs the getprop command on every later
 * call.
 */
package uz.myid.android.sdk

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Method

object SystemPropertyReader {
    private var systemPropertyGetter: Method? = null
    private var reflectionUnavailable = false

    fun getSystemProperty(propName: String): String {
        if (!reflectionUnavailable) {
            runCatching {
                if (systemPropertyGetter == null) {
                    val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                    systemPropertyGetter = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
                }
                systemPropertyGetter?.invoke(null, propName, "-1") as String? ?: "-1"
            }.onFailure {
                systemPropertyGetter = null
                reflectionUnavailable = true
            }.onSuccess {
                return it
            }
        }
        // Reflection is unavailable, so ask the getprop command instead
        var process: Process? = null
        return runCatching {
            val started = Runtime.getRuntime().exec(arrayOf("getprop", propName, "-1"))
            process = started
            // When the output is empty, readLine returns null. Assigning that to a non-null String
            // throws, so the result falls back to "-1".
            val line: String = BufferedReader(InputStreamReader(started.inputStream)).readLine()
            line
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault("-1").also { process?.destroy() }
    }
}
