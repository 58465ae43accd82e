package unnamed

import android.util.Size

/** A width and height, compared by value. */
data class SizeSpec(val width: Int, val height: Int) {
    fun toSize(): Size = Size(width, height)
}
