/*
 * Scans camera frames for QR and Aztec codes with ML Kit. It joins the raw text of every barcode
 * found in a frame and passes it to MrzParser with MyIdSettings.minAge, and the parser reports
 * through a DocumentDetectedHandler wrapping the listener. onError does nothing, and stop() sets
 * the executor's cancelled flag, marks the analyzer closed and closes the scanner.
 */
package uz.myid.android.sdk

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import uz.myid.android.sdk.core.mrz.MrzParser

class MrzBarcodeAnalyzer(private val listener: DocumentDetectedListener) : FrameAnalyzer() {
    private val scanner: BarcodeScanner =
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(
                Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC
            ).enableAllPotentialBarcodes().build()
        )


    private val mrzParser: MrzParser = MrzParser()
    override fun process(inputImage: InputImage): Task<List<Barcode>> =
        scanner.process(inputImage)

    override fun onResults(results: Any?, imageWidth: Float, imageHeight: Float) {
        // Only the barcode list of process() arrives here.
        @Suppress("UNCHECKED_CAST") val barcodes = results as List<Barcode>
        val textList = mutableListOf<String>()
        barcodes.forEach {
            it.rawValue?.let { text ->
                textList.add(text)
            }
        }
        // Values are joined with no separator, so two codes "AB" and "CD" reach the parser as
        // "ABCD"; barcodes without a raw value are skipped.
        mrzParser.parseMrz(textList.joinToString(""),
            MyIdSettings.minAge,
            DocumentDetectedHandler(listener)
        )
    }

    override fun onError(t: Throwable) {
    }

    override fun stop() {
        analysisExecutor.cancelled.set(true)
        closed = true
        scanner.close()
    }
}
