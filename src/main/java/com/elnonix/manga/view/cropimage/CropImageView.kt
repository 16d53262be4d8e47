package com.elnonix.manga.view.cropimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.OnCropImageCompleteListener
import unnamed.OnSetImageUriCompleteListener
import java.io.File
import java.io.FileOutputStream

/**
 * A small crop view: shows the image fitted to the view with the crop area (the centred square,
 * drawn as the options' shape) marked, and crops that centred square of the image, resized to the
 * requested output size, into a file.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    enum class CropShape { RECTANGLE, OVAL }

    enum class Guidelines { OFF, ON_TOUCH, ON }

    enum class ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    enum class RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    /** The crop's file path, or the error that stopped it. */
    class CropResult(val path: String?, val error: Exception?)

    private var options = CropImageOptions()
    private var bitmap: Bitmap? = null
    private var setUriListener: OnSetImageUriCompleteListener? = null
    private var cropListener: OnCropImageCompleteListener? = null
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
    }

    fun setImageCropOptions(options: CropImageOptions) {
        this.options = options
        invalidate()
    }

    fun setOnSetImageUriCompleteListener(listener: OnSetImageUriCompleteListener?) {
        setUriListener = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        cropListener = listener
    }

    /** Loads the image of [uri] after the current frame and tells the listener. */
    fun setImageUriAsync(uri: Uri) {
        post {
            val error = try {
                val loaded = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalArgumentException("cannot decode $uri")
                bitmap = loaded
                setImageBitmap(loaded)
                null
            } catch (e: Exception) {
                e
            }
            setUriListener?.onSetImageUriComplete(this, uri, error)
        }
    }

    /** The centred square of the image, resized to the requested output size; null without an image. */
    fun getCroppedImage(): Bitmap? {
        val source = bitmap ?: return null
        val side = minOf(source.width, source.height)
        var cropped = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        val reqWidth = options.outputRequestWidth
        val reqHeight = options.outputRequestHeight
        if (options.outputRequestSizeOptions != RequestSizeOptions.NONE && reqWidth > 0 && reqHeight > 0) {
            // RESIZE_INSIDE only shrinks; the other resize options also enlarge.
            val target = minOf(reqWidth, reqHeight)
            if (options.outputRequestSizeOptions != RequestSizeOptions.RESIZE_INSIDE || side > target) {
                cropped = Bitmap.createScaledBitmap(cropped, target, target, true)
            }
        }
        return cropped
    }

    /** Crops after the current frame, writes the crop to a file and tells the listener its path. */
    fun croppedImageAsync() {
        post {
            val result = try {
                val cropped = getCroppedImage() ?: throw IllegalStateException("no image to crop")
                val extension = if (options.outputCompressFormat == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
                val dir = File(context.cacheDir, "crop").apply { mkdirs() }
                val file = File.createTempFile("cropped", extension, dir)
                FileOutputStream(file).use { cropped.compress(options.outputCompressFormat, options.outputCompressQuality, it) }
                CropResult(file.absolutePath, null)
            } catch (e: Exception) {
                CropResult(null, e)
            }
            cropListener?.onCropImageComplete(this, result)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shown = drawable ?: return
        if (bitmap == null || !options.showCropOverlay) return
        // The marked area is the centred square of the image as drawn: the part that is cropped.
        val image = RectF(0f, 0f, shown.intrinsicWidth.toFloat(), shown.intrinsicHeight.toFloat())
        imageMatrix.mapRect(image)
        image.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        val half = minOf(image.width(), image.height()) / 2
        val area = RectF(image.centerX() - half, image.centerY() - half, image.centerX() + half, image.centerY() + half)
        overlayPaint.color = options.overlayColor
        canvas.drawRect(0f, 0f, width.toFloat(), area.top, overlayPaint)
        canvas.drawRect(0f, area.bottom, width.toFloat(), height.toFloat(), overlayPaint)
        canvas.drawRect(0f, area.top, area.left, area.bottom, overlayPaint)
        canvas.drawRect(area.right, area.top, width.toFloat(), area.bottom, overlayPaint)
        borderPaint.color = options.borderCornerColor
        borderPaint.strokeWidth = options.borderLineThickness
        if (options.cropShape == CropShape.OVAL) canvas.drawOval(area, borderPaint) else canvas.drawRect(area, borderPaint)
    }
}
