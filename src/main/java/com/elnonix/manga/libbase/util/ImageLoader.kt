package com.elnonix.manga.libbase.util

import android.net.Uri
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Loads covers, avatars and banners into Fresco drawee views.
 *
 * The decoded size follows the slot the image fills: width in pixels and aspectRatio as width
 * divided by height, so a 0.75 cover of 270 px is decoded at 270 x 360. A width of 0 or less
 * loads the image at its source size. autoPlay starts animated images (GIF, animated WebP) at
 * once. Each load passes the view's current controller as the old one, so a recycled row reuses
 * it instead of building a new one.
 */
object ImageLoader {

    /** Returns the Fresco controller builder the loaders below start from. */
    @JvmStatic
    fun newControllerBuilder(): PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()

    @JvmStatic
    @JvmOverloads
    fun loadImage(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean = false) {
        val height = if (width > 0 && aspectRatio > 0f) (width / aspectRatio + 0.5f).toInt() else 0
        loadSized(view, url, width, height, autoPlay)
    }

    /** Loads at the source size. */
    @JvmStatic
    @JvmOverloads
    fun loadImage(view: SimpleDraweeView, url: String?, autoPlay: Boolean = false) {
        loadSized(view, url, 0, 0, autoPlay)
    }

    /** Loads decoded at width x height pixels; either size 0 or less loads at the source size. */
    @JvmStatic
    fun loadSized(view: SimpleDraweeView, url: String?, width: Int, height: Int, autoPlay: Boolean) {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url ?: ""))
            .setProgressiveRenderingEnabled(true)
        if (width > 0 && height > 0) {
            request.setResizeOptions(ResizeOptions(width, height))
        }
        view.controller = newControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(request.build())
            .setAutoPlayAnimations(autoPlay)
            .build()
    }

    @JvmStatic
    @JvmOverloads
    fun load(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean = false) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    @JvmOverloads
    fun load(view: SimpleDraweeView, url: String?, autoPlay: Boolean = false) = loadImage(view, url, autoPlay)

    @JvmStatic
    @JvmOverloads
    fun loadCover(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean = false) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    fun loadCover(view: SimpleDraweeView, url: String?) = loadImage(view, url, false)

    @JvmStatic
    fun loadUrl(view: SimpleDraweeView, url: String?, autoPlay: Boolean) = loadImage(view, url, autoPlay)

    @JvmStatic
    fun setUriImage(view: SimpleDraweeView, url: String?, autoPlay: Boolean) = loadImage(view, url, autoPlay)

    @JvmStatic
    fun setImageUrl(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    fun setUrl(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    fun loadImageByRatio(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    fun loadImageRatio(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    fun loadWithRatio(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    fun displayImageWithRatio(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    @JvmStatic
    fun loadAspectImage(view: SimpleDraweeView, url: String?, width: Int, aspectRatio: Float, autoPlay: Boolean) =
        loadImage(view, url, width, aspectRatio, autoPlay)

    /**
     * Loads an image whose source is sourceWidth pixels wide into a slot width pixels wide. A
     * source narrower than the slot is decoded at its own width, so it is never scaled up in
     * memory; an unknown source width (0) decodes at the slot width.
     */
    @JvmStatic
    fun loadResizedImage(view: SimpleDraweeView, url: String?, sourceWidth: Int, width: Int, aspectRatio: Float) {
        val decodeWidth = if (sourceWidth in 1 until width) sourceWidth else width
        loadImage(view, url, decodeWidth, aspectRatio, false)
    }

    /** Loads into a view shown as a circle. */
    @JvmStatic
    fun loadCircle(view: SimpleDraweeView, url: String?, width: Int, height: Int, autoPlay: Boolean) {
        view.hierarchy.roundingParams = RoundingParams.asCircle()
        loadSized(view, url, width, height, autoPlay)
    }

    /** Avatars are shown as circles. */
    @JvmStatic
    fun loadAvatar(view: SimpleDraweeView, url: String?, width: Int, height: Int, autoPlay: Boolean) =
        loadCircle(view, url, width, height, autoPlay)

    @JvmStatic
    fun loadAvatar(view: SimpleDraweeView, url: String?, autoPlay: Boolean) = loadCircle(view, url, 0, 0, autoPlay)

    /** Loads the image decoded at width x height and blurred, for backdrops behind a header. */
    @JvmStatic
    fun loadBlur(view: SimpleDraweeView, url: String?, width: Int, height: Int) {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url ?: ""))
            .setPostprocessor(IterativeBoxBlurPostProcessor(BLUR_ITERATIONS, BLUR_RADIUS))
        if (width > 0 && height > 0) {
            request.setResizeOptions(ResizeOptions(width, height))
        }
        view.controller = newControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(request.build())
            .build()
    }

    /** Sets the drawee's aspect ratio (width / height); its height then follows its width. */
    @JvmStatic
    fun setAspectRatio(view: SimpleDraweeView, aspectRatio: Float) {
        view.aspectRatio = aspectRatio
    }

    /** Gives the view a fixed size in pixels. */
    @JvmStatic
    fun resizeView(view: View, width: Int, height: Int) {
        val params = view.layoutParams ?: return
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    /**
     * The full address of an image the server gives as a path under imageHost. A full http(s)
     * address is kept as it is; a missing path gives an empty string.
     */
    @JvmStatic
    fun buildImageUrl(path: String?, imageHost: String?): String {
        if (path.isNullOrEmpty()) return ""
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val host = imageHost.orEmpty()
        return when {
            host.isEmpty() -> path
            host.endsWith("/") && path.startsWith("/") -> host + path.substring(1)
            host.endsWith("/") || path.startsWith("/") -> host + path
            else -> "$host/$path"
        }
    }

    private const val BLUR_ITERATIONS = 3
    private const val BLUR_RADIUS = 25
}
