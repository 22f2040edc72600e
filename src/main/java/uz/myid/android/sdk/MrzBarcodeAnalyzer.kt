package uz.myid.android.sdk

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import uz.myid.android.sdk.core.mrz.MrzParser

/**
 * Scans QR and Aztec codes, then passes their combined text to the MRZ parser.
 */
class MrzBarcodeAnalyzer(private val listener: MrzCallback) : FrameAnalyzer<List<Barcode>>() {
    private val scanner: BarcodeScanner =
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(
                Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC
            ).enableAllPotentialBarcodes().build()
        )


    private val mrzParser: MrzParser = MrzParser()
    override fun process(inputImage: InputImage): Task<List<Barcode>> =
        scanner.process(inputImage)

    override fun onResults(results: List<Barcode>, imageWidth: Float, imageHeight: Float) {
        // Barcodes without a raw value are skipped; the rest are joined with no separator, in
        // detection order.
        val textList = mutableListOf<String>()
        results.forEach {
            it.rawValue?.let { text ->
                textList.add(text)
            }
        }
        // The parser runs on every frame, including frames where no barcode was found.
        mrzParser.parseMrz(textList.joinToString(""),
            SdkSettings.minAge,
            DocumentDetectedHandler2(listener)
        )
    }

    override fun onError(t: Throwable) {
    }

    /**
     * The shutdown flags are set before the scanner closes, marking the analyzer as stopped first.
     */
    override fun stop() {
        executor.shutdown.set(true)
        isShutdown = true
        scanner.close()
    }
}
