package com.elnonix.manga.view.cropimage

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue

/**
 * Crop settings passed as a Parcelable. writeToParcel and createFromParcel handle fields by
 * position, so adding, removing or moving a field in one must be mirrored at the same spot in the
 * other, or every later value is misread.
 */
class CropImageOptions : Parcelable {

    /**
     * Resources.getSystem() gives the system density, not a per-context one. The dp defaults below
     * are fixed when the object is built, and a parcelled copy keeps the sender's pixel values.
     */
    private val displayMetrics = Resources.getSystem().displayMetrics

    /**
     * Get the shape of the cropping window for the cropping image overlay view.<br></br>
     */
    var cropShape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE

    /** Settings that the book-list cover's crop asks for; the crop view here does not read them. */
    var centerMoveEnabled: Boolean = true
    var borderCornerOffset: Int = 0

    /**
     * the thickness of the line for the shape of the cropping window for the cropping
     * image overlay view.<br></br>
     * It is in pixels (3dp by default)
     */
    var borderLineThickness: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics)

    /**
     * the corner length of the shape corner for the cropping window for the cropping
     * image overlay view.<br></br>
     */
    var borderCornerLength: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, displayMetrics)


    /**
     * the initial guidelines show value for the cropping image overlay view.<br></br>
     */
    var guidelines: CropImageView.Guidelines = CropImageView.Guidelines.ON_TOUCH


    /**
     * the fixed scale type to set to the cropping image view<br></br>
     */
    var scaleType: CropImageView.ScaleType = CropImageView.ScaleType.FIT_CENTER

    /**
     * Set crop overlay to be visible the image. Default: true
     */

    var showCropOverlay: Boolean = true

    /**
     * determine whether to show progress bar while the image is loaded<br></br>
     */
    var showProgressBar: Boolean = true

    /**
     * determine whether zooming is enabled if the image > crop area.<br></br>
     * Default: true
     */
    var autoZoomEnabled: Boolean = true

    /**
     * determine whether multi-fingers touch is allow for the cropping image view.
     * The default is FALSE.
     */
    var multiTouchEnabled: Boolean = false

    /**
     * if to allow rectangular crop windows to be flipped over the horizontal and/or vertical axis.
     */

    var flipEnabled: Boolean = false
    /**
     * the max zoom allowed during cropping.<br></br>
     * Default: 4
     */
    var maxZoom: Int = 4

    /**
     * the initial crop window padding from image borders in percentage of the cropping image
     * dimensions.<br></br>
     */
    var initialCropWindowPaddingRatio: Float = 0.1f


    /**
     * whether the width to height aspect ratio is fixed or free to be user set with touch<br></br>
     */
    var fixAspectRatio: Boolean = false

    /**
     * the X value of the aspect ratio.<br></br>
     */
    var aspectRatioX: Int = 1

    /**
     * the Y value of the aspect ratio.<br></br>
     */
    var aspectRatioY: Int = 1

    /**
     * the thickness of the corner line for the shape of the cropping window for the cropping
     * image overlay view. Minimum vale to allow the corner line to extend outside the corner.<br></br>
     * It is in pixels (3dp by default)
     */
    var borderCornerThickness: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics)
    /**
     * The color of the guidelines lines for the cropping window of the cropping image view.
     */
    var guidelineColor: Int = Color.argb(170, 255, 255, 255)


    /**
     * the thickness of the guidelines lines for the cropping window of the cropping
     * image view.<br></br>
     * It is in pixels (2dp by default)
     */
    var guidelineThickness =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics)

    /**
     * the thickness of the corners line for the cropping window of the cropping
     * image view.<br></br>
     * It is in pixels (5dp by default)
     */
    var cornerThickness: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics)


    /**
     * Touch tolerance in pixels. applyDimension multiplies by density, so 14dp is 28px at density
     * 2.0 and 42px at 3.0.
     */
    var touchRadius: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, displayMetrics)

    /**
     * the color of the background out of cropping area.<br></br>
     */
    var backgroundColor = Color.WHITE

    /**
     * the thickness of the line for the shape of the cropping window for the cropping
     * image overlay view.<br></br>
     * It is in pixels (1dp by default)
     */
    var borderThickness: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics)

    /**
     * The same translucent white as guidelineColor: alpha 170 of 255, about two-thirds opaque.
     */
    var borderCornerColor = Color.argb(170, 255, 255, 255)

    /**
     * Overlay color of the image when cropping, the area NOT inside the cropping window.<br></br>
     * The default overlay color is TRANSLUCENT.<br></br>
     */

    var overlayColor = Color.argb(119, 0, 0, 0)

    /**
     * the min size the cropping window is allowed to be (in pixels).
     */
    var minCropWindowWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, displayMetrics).toInt()

    /**
     * the min size the cropping window is allowed to be (in pixels).
     */
    var minCropWindowHeight =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, displayMetrics).toInt()

    /**
     * the min size the resulting cropping image is allowed to be, affects the cropping window limits
     * (in pixels).<br></br>
     */
    var minCropResultWidth = 40

    /**
     * the min size the resulting cropping image is allowed to be, affects the cropping window limits
     * (in pixels).<br></br>
     */
    var minCropResultHeight = 40

    /**
     * the max size the resulting cropping image is allowed to be, affects the cropping window limits
     * (in pixels).<br></br>
     */
    var maxCropResultWidth = 99999

    /**
     * the max size the resulting cropping image is allowed to be, affects the cropping window limits
     * (in pixels).<br></br>
     */
    var maxCropResultHeight = 99999

    var customOutputFilePath: String = ""
    var outputRequestCode: Int = 0
    /**
     * The Android Uri to save the cropped image to.<br></br>
     * Default: Uri.EMPTY
     */
    var customOutputUri: Uri = Uri.EMPTY
    /**
     * Set the compression format to use when writing the image.<br></br>
     * Default: JPEG
     */
    var outputCompressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    /**
     * The quality (if applicable) to use when writing the cropped image.<br></br>
     * Default: 90
     */
    var outputCompressQuality: Int = 90
    /**
     * The width to resize the cropped image to.<br></br>
     * Default: 0 (no resizing)
     */
    var outputRequestWidth: Int = 0
    /**
     * The height to resize the cropped image to.<br></br>
     * Default: 0 (no resizing)
     */
    var outputRequestHeight: Int = 0
    /**
     * The strategy to use when resizing the image to the request dimensions.<br></br>
     * Default: NONE (no resizing, use original)
     */
    var outputRequestSizeOptions: CropImageView.RequestSizeOptions =
        CropImageView.RequestSizeOptions.NONE

    /**
     * whether the image should be flipped horizontally.<br></br>
     */
    var flipHorizontally = false

    /**
     * whether the image should be flipped vertically.<br></br>
     */
    var flipVertically = false

    /**
     * The initial rectangle to set on the cropping image after loading.<br></br>
     */
    var initialCropWindowRect: Rect? = null

    /**
     * The initial rotation to set on the cropping image after loading (0-360 degrees clockwise).<br></br>
     */
    var initialRotation = -1

    var rotationDegrees = 90

    /** @see [Parcelable.describeContents]
     */
    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    /** @see [Parcelable.writeToParcel]
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written as ordinals, so reordering or inserting constants in CropShape,
        // Guidelines, ScaleType or RequestSizeOptions changes what an existing parcel decodes to.
        dest.writeInt(cropShape.ordinal)
        dest.writeFloat(borderLineThickness)
        dest.writeFloat(borderCornerLength)
        dest.writeInt(guidelines.ordinal)
        dest.writeInt(scaleType.ordinal)
        // Booleans are packed as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((if (showCropOverlay) 1 else 0).toByte())
        dest.writeByte((if (showProgressBar) 1 else 0).toByte())
        dest.writeByte((if (autoZoomEnabled) 1 else 0).toByte())
        dest.writeByte((if (multiTouchEnabled) 1 else 0).toByte())
        dest.writeInt(maxZoom)
        dest.writeFloat(initialCropWindowPaddingRatio)
        dest.writeByte((if (fixAspectRatio) 1 else 0).toByte())
        dest.writeInt(aspectRatioX)
        dest.writeInt(aspectRatioY)
        dest.writeFloat(borderCornerThickness)
        dest.writeInt(guidelineColor)
        dest.writeFloat(guidelineThickness)
        dest.writeFloat(cornerThickness)
        dest.writeFloat(touchRadius)
        dest.writeInt(backgroundColor)
        dest.writeFloat(borderThickness)
        dest.writeInt(borderCornerColor)
        dest.writeInt(overlayColor)
        dest.writeInt(minCropWindowWidth)
        dest.writeInt(minCropWindowHeight)
        dest.writeInt(minCropResultWidth)
        dest.writeInt(minCropResultHeight)
        dest.writeInt(maxCropResultWidth)
        dest.writeInt(maxCropResultHeight)
        dest.writeString(customOutputFilePath)
        dest.writeInt(outputRequestCode)
        // Uri is itself Parcelable, and the reader needs Uri's class loader to rebuild it.
        dest.writeParcelable(customOutputUri, flags)
        // Written by name rather than ordinal, so the platform's enum order does not matter.
        dest.writeString(outputCompressFormat.name)
        dest.writeInt(outputCompressQuality)
        dest.writeInt(outputRequestWidth)
        dest.writeInt(outputRequestHeight)
        dest.writeInt(outputRequestSizeOptions.ordinal)
        dest.writeInt(if (flipHorizontally) 1 else 0)
        // May be null. writeParcelable records the null and readParcelable returns it.
        dest.writeParcelable(initialCropWindowRect, flags)
        dest.writeInt(initialRotation)
        // flipVertically, flipEnabled and rotationDegrees come last, after initialRotation, and
        // the reader must keep this same tail order.
        dest.writeByte((if (flipVertically) 1 else 0).toByte())
        dest.writeByte((if (this.flipEnabled) 1 else 0).toByte())
        dest.writeInt(this.rotationDegrees)
    }

    companion object {
        /** @see [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CropImageOptions> {
        override fun createFromParcel(source: Parcel): CropImageOptions {
            // Starts from a default instance and then overwrites every field in write order. The
            // defaults only survive through the null fallbacks below.
            val options = CropImageOptions()

            // values()[ordinal] throws ArrayIndexOutOfBoundsException if the stored ordinal is not
            // a current constant.
            options.cropShape = CropImageView.CropShape.values()[source.readInt()]
            options.borderLineThickness = source.readFloat()
            options.borderCornerLength = source.readFloat()
            options.guidelines = CropImageView.Guidelines.values()[source.readInt()]
            options.scaleType = CropImageView.ScaleType.values()[source.readInt()]
            options.showCropOverlay = source.readByte().toInt() != 0
            options.showProgressBar = source.readByte().toInt() != 0
            options.autoZoomEnabled = source.readByte().toInt() != 0
            options.multiTouchEnabled = source.readByte().toInt() != 0
            options.maxZoom = source.readInt()
            options.initialCropWindowPaddingRatio = source.readFloat()
            options.fixAspectRatio = source.readByte().toInt() != 0
            options.aspectRatioX = source.readInt()
            options.aspectRatioY = source.readInt()
            options.borderCornerThickness = source.readFloat()
            options.guidelineColor = source.readInt()
            options.guidelineThickness = source.readFloat()
            options.cornerThickness = source.readFloat()
            options.touchRadius = source.readFloat()
            options.backgroundColor = source.readInt()
            options.borderThickness = source.readFloat()
            options.borderCornerColor = source.readInt()
            options.overlayColor = source.readInt()
            options.minCropWindowWidth = source.readInt()
            options.minCropWindowHeight = source.readInt()
            options.minCropResultWidth = source.readInt()
            options.minCropResultHeight = source.readInt()
            options.maxCropResultWidth = source.readInt()
            options.maxCropResultHeight = source.readInt()
            // readString returns null when null was written; the property is non-null, so an empty
            // string is used instead.
            options.customOutputFilePath = source.readString() ?: ""
            options.outputRequestCode = source.readInt()
            // A missing Uri becomes Uri.EMPTY, the same as the property's default.
            options.customOutputUri = source.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY
            // A null name falls back to JPEG, the default format. Any unrecognized name makes
            // valueOf throw IllegalArgumentException.
            options.outputCompressFormat =
                Bitmap.CompressFormat.valueOf(source.readString() ?: "JPEG")
            options.outputCompressQuality = source.readInt()
            options.outputRequestWidth = source.readInt()
            options.outputRequestHeight = source.readInt()
            options.outputRequestSizeOptions =
                CropImageView.RequestSizeOptions.values()[source.readInt()]
            options.flipHorizontally = source.readByte().toInt() != 0
            // A null written value comes back as null, so no initial window is set.
            options.initialCropWindowRect = source.readParcelable(Rect::class.java.classLoader)
            options.initialRotation = source.readInt()
            options.flipVertically = source.readByte().toInt() != 0
            options.flipEnabled = source.readByte().toInt() != 0
            options.rotationDegrees = source.readInt()

            return options
        }

        /**
         * Required by Parcelable.Creator so the framework can allocate typed arrays. Every entry
         * starts as null.
         */
        override fun newArray(size: Int): Array<CropImageOptions?> {
            return arrayOfNulls(size)
        }
    }
}
