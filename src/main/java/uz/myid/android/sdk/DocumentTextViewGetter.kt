/*
 * Function object that returns the document detection screen's tvMessage TextView, looked up by id
 * each time it is invoked.
 */
package uz.myid.android.sdk

import android.widget.TextView
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class DocumentTextViewGetter(private val screen: DocumentDetectionScreen) : () -> TextView {
    override operator fun invoke(): TextView = screen.findViewById(R.id.tvMessage)
}
