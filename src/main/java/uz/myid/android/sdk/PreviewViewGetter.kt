/*
 * Function object that returns the IdentificationScreen's camera PreviewView, looked up by id on
 * each invocation.
 */
package uz.myid.android.sdk

import androidx.camera.view.PreviewView
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class PreviewViewGetter(private val screen: IdentificationScreen) : () -> PreviewView {
    override operator fun invoke(): PreviewView = screen.findViewById(R.id.previewView)
}
