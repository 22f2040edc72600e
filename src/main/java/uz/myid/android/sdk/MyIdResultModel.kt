/*
 * Pairs a result code string with a comparison value held as a Double.
 */
package uz.myid.android.sdk

data class MyIdResultModel(
    val code: String,
    val comparison: Double
)
