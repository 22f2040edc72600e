/*
 * Pairs an ML Kit Latin text recognizer with a MrzParser, both created once for each analyzer.
 * process returns the recognizer's Task for each frame, and onResults treats its results as Text.
 * Recognition errors are dropped, because onError does nothing.
 */
package uz.myid.android.sdk

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import uz.myid.android.sdk.core.mrz.MrzParser

/**
 * Runs text recognition on frames and hands the joined block text to the driver licence parser.
 * The parser also gets MyIdSettings.minAge and a DocumentDetectedHandler for listener.
 */
class DriverLicenseTextAnalyzer(private val listener: DocumentDetectedListener) :
    FrameAnalyzer() {

    private val textRecognizer: TextRecognizer =
        TextRecognition.getClient(
            TextRecognizerOptions.DEFAULT_OPTIONS
        )
    private val mrzParser = MrzParser()

    override fun stop() {
        // The executor's cancelled flag and closed are set before the recognizer is closed.
        analysisExecutor.cancelled.set(true)
        closed = true
        textRecognizer.close()
    }

    override fun process(input: InputImage): Task<Text> {
        return textRecognizer.process(input)
    }

    override fun onError(it: Throwable) {
    }

    override fun onResults(results: Any?, imageWidth: Float, imageHeight: Float) {
        // The cast fails if results is null or is not a Text.
        val visionText = results as Text
        // The separator is empty, so the strings that TextBlockJoiner makes for each block are
        // joined with nothing between them.
        val s = visionText.textBlocks.joinToString("",transform = TextBlockJoiner)
        // minAge is read on every result, so a change to MyIdSettings applies from the next frame
        // on.
        mrzParser.parseDriverLicenseScannedText(s, MyIdSettings.minAge,DocumentDetectedHandler(listener))
    }
}
