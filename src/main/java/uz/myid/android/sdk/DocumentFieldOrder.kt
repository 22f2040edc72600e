/*
 * Holds fixed orderings of four form field names keyed by the strings "1" to "4", plus a helper
 * that hashes a string with SHA-256 into hex.
 */
package uz.myid.android.sdk

import java.security.MessageDigest

object DocumentFieldOrder {

    // Keys: "1", "2", "3", "4"
    @JvmField
    val fieldOrders = mapOf(
        "1" to listOf("pass_data", "birth_date", "photo_from_camera", "client_id"),
        "2" to listOf("pass_data", "photo_from_camera", "birth_date", "client_id"),
        "3" to listOf("photo_from_camera", "pass_data", "birth_date", "client_id"),
        "4" to listOf("pass_data", "photo_from_camera", "client_id", "birth_date"),
    )

    @JvmStatic
    fun sha256Hex(s: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(s.encodeToByteArray())
        // Each byte yields two lowercase hex digits, with negative bytes formatted as unsigned, so
        // the output is always 64 characters.
        return digest.fold("") { acc, b -> acc + "%02x".format(b) }
    }
}
