package uz.myid.android.sdk

/**
 * Pairs a mask with its affinity value.
 * @property mask [MaskFormatter]
 * @property affinity [Int]
 */
internal data class MaskAffinity(val mask: MaskFormatter, @JvmField val affinity: Int)
