package io.privonor.utils.widget.notification.htmlparser

import io.privonor.internal.imageloader.PrivonorImageLoader

/** What [PrivonorHtmlParser] parses: the [html], the colour of coloured text without one of its own, and the loader of inline images. */
internal class PrivonorHtmlParserParams private constructor(
    val html: String,
    val primaryColor: Int?,
    val imageLoader: PrivonorImageLoader?,
) {
    class Builder {
        private var html: String = ""
        private var primaryColor: Int? = null
        private var imageLoader: PrivonorImageLoader? = null

        fun setHtml(html: String) = apply { this.html = html }
        fun setPrimaryColor(color: Int?) = apply { primaryColor = color }
        fun setImageLoader(loader: PrivonorImageLoader?) = apply { imageLoader = loader }

        fun build() = PrivonorHtmlParserParams(html, primaryColor, imageLoader)
    }
}
