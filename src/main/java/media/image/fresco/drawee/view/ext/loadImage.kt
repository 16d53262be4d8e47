@file:JvmName("LoadImageKt")

package media.image.fresco.drawee.view.ext

import com.elnonix.manga.libbase.util.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Loads [url] into this view decoded at [width] x (width / [aspectRatio]) pixels; [autoPlay]
 * starts an animated image at once (see [ImageLoader.loadImage]).
 */
@JvmOverloads
fun SimpleDraweeView.loadImage(url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean = false) =
    ImageLoader.loadImage(this, url, width, aspectRatio, autoPlay)

/** Loads [url] into this view at its source size. */
@JvmOverloads
fun SimpleDraweeView.loadImage(url: String?, autoPlay: Boolean = false) = ImageLoader.loadImage(this, url, autoPlay)
