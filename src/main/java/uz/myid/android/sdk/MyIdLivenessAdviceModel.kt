/*
 * Holds a title and three advice messages with their icon ids; every field defaults to empty or 0.
 */
package uz.myid.android.sdk

data class MyIdLivenessAdviceModel(
    val title: String = "",
    val msgAdviceFirst: String = "",
    val msgAdviceSecond: String = "",
    val msgAdviceThird: String = "",
    val iconAdviceFirst: Int = 0,
    val iconAdviceSecond: Int = 0,
    val iconAdviceThird: Int = 0
)
