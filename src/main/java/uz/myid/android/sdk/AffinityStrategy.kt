package uz.myid.android.sdk

/**
 * How well a text fits a mask, used to pick among a primary and affine masks.
 */
internal enum class AffinityStrategy {
    /** The formatter's own affinity over the whole text: +1 per char taken, -1 per char dropped or inserted. */
    WHOLE_STRING;

    fun calculateAffinity(mask: MaskFormatter, text: CaretString): Int = when (this) {
        WHOLE_STRING -> mask.format(text).affinity
    }
}
