/*
 * Describes styling over character ranges of the rendered text, as bold, colour or image, with end
 * exclusive of the last offset.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.graphics.drawable.Drawable

internal sealed class Formatter {
    data class Bold(
        val start: Int,
        val end: Int
    ) : Formatter()

    /**
     * A null color makes the renderer add no span for this range.
     */
    data class Color(
        val start: Int,
        val end: Int,
        val color: Int?
    ) : Formatter()

    data class Image(
        val start: Int,
        val end: Int,
        val drawable: Drawable
    ) : Formatter()
}
