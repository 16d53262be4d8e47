package io.privonor.utils.widget.notification.htmlparser

import android.graphics.drawable.Drawable

/** One piece of a parsed notification message, in the order it is shown. */
internal sealed class Sequence {
    data class Text(val text: String) : Sequence()

    data class Bold(val content: Content) : Sequence()

    /** Text in [Content.color] (none: the text keeps its default colour). */
    data class Color(val content: Content) : Sequence()

    /** An inline image, from a [ImageMapper.drawable] or loaded from its [ImageMapper.url]. */
    data class Image(val mapperSequence: ImageMapper) : Sequence()

    data class Content(val children: List<Sequence>, val color: Int? = null)

    /** Where an inline image comes from and its size in pixels. */
    data class ImageMapper(val drawable: Drawable?, val url: String?, val width: Int, val height: Int)
}
