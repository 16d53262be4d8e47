package unnamed

import android.net.Uri
import com.elnonix.manga.view.cropimage.CropImageView

/** Told when [CropImageView.setImageUriAsync] has loaded the image (error null) or failed. */
interface OnSetImageUriCompleteListener {
    fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?)
}
