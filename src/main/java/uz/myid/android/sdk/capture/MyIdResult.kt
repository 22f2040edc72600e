package uz.myid.android.sdk.capture

import android.graphics.Bitmap
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.capture.model.MyIdGraphicFieldType

/**
 * The internal constructor means only the SDK module creates results.
 */
data class MyIdResult internal constructor(
    /**
     * Operatsiya kodi
     * */
    val code: String,
    /**
     * Yuz taqqoslash bali
     * */
    val comparison: Double,
) {
    /**
     * Ushbu metod orqali skaner qilingan pasportning qo'shimcha grafik maydonlarini olish mumkin.
     * */
    fun getGraphicFieldImageByType(type: MyIdGraphicFieldType): Bitmap? {
        return when (type) {
            // Reads the shared MyIdSettings state at call time, not data held by this result.
            MyIdGraphicFieldType.PORTRAIT -> MyIdSettings.lastBitmap
        }
    }
}
