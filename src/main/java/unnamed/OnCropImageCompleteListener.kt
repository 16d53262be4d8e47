package unnamed

import com.elnonix.manga.view.cropimage.CropImageView

/** Told when [CropImageView.croppedImageAsync] has written the crop (or failed). */
interface OnCropImageCompleteListener {
    fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult)
}
