package uz.myid.android.sdk

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView

/**
 * Shows the "powered by MyID" image, which is embedded in the code (a Base64 PNG) rather than
 * shipped as a resource.
 */
internal object Base64ImageLoader {

    fun setEmbeddedImage(view: ImageView) {
        val bytes = Base64.decode(POWERED_BY_PNG.filterNot { it.isWhitespace() }, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let(view::setImageBitmap)
    }

    /** Placeholder: a 120 x 20 solid blue bar. */
    private const val POWERED_BY_PNG = "iVBORw0KGgoAAAANSUhEUgAAAHgAAAAUCAYAAABGUvnzAAAAPUlEQVR42u3RQREAAAQAQUnkVVQOWniYfWyBu8jq4a8QwWAMxmAMxmAMxmCDMRiDMRiDMRiDDcZgDMZgLi0kiM8aAdUJYQAAAABJRU5ErkJggg=="
}

internal fun ImageView.setEmbeddedImage() = Base64ImageLoader.setEmbeddedImage(this)
