/*
 * Adds compression steps in a fixed order: downsample to the given size, a default constraint,
 * conversion to the configured format, then a size constraint.
 */
package uz.myid.android.sdk

import android.util.Size

internal class ImageCompressionConfigurer(
    private val size: Size,
) : (CompressionSteps) -> Unit {

    override fun invoke(builder: CompressionSteps) {
        builder.add(ImageDownsampler(size.width, size.height))
        builder.add(DefaultConstraint())
        builder.add(ImageFormatConverter(MyIdSettings.getCompressFormat()))
        builder.add(SizeConstraint(10, 10, 10))
    }
}
