package uz.myid.android.sdk

/**
 * Pairs a mask with its affinity value.
 * @property mask [MaskFormatter]
 * @property affinity [Int]
 */
data class MaskAffinity(val mask: MaskFormatter, val affinity: Int)
