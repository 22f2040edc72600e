/*
 * Runs ML Kit Latin text recognition on camera frames, joins each result into one string, and
 * passes it to MrzParser with the configured minimum age; the parser reports to the listener
 * through DocumentDetectedReference. Recognition errors are ignored, and stop closes the
 * recognizer after the base analyzer stops.
 */
package uz.myid.android.sdk

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import uz.myid.android.sdk.core.mrz.MrzParser

internal class MrzScanner(private val listener: DocumentDetectedListener) : FrameAnalyzer() {
    private val textRecognizer: TextRecognizer =
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    private val mrzParser = MrzParser()

    override fun process(image: InputImage): Task<Text> {
        return textRecognizer.process(image)
    }

    override fun onError(t: Throwable) {}

    override fun onResults(results: Any?, frameWidth: Float, frameHeight: Float) {
        // The cast throws if the result is not Text.
        results as Text
        val scannedText =
            results.textBlocks.joinToString("", transform = TextBlockLinesJoiner)
        mrzParser.parsePassportScannedText(
            scannedText,
            MyIdSettings.minAge,
            DocumentDetectedReference(listener),
        )
    }

    override fun stop() {
        super.stop()
        textRecognizer.close()
    }
}
