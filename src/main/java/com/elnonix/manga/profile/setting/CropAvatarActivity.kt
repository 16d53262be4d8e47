/*
 * Lets the user crop an image, passed in as a uri extra under "image_uri", into a round avatar and
 * returns the cropped file path to the caller. initCustom sets up the crop options, and
 * restoreInstanceSate loads the image only on a fresh start. A tap on the toolbar menu starts an
 * async crop. The crop view reports back through the two listener callbacks, which are attached in
 * onStart and cleared in onStop. Both callbacks end in finishWithResult, which sets the activity
 * result and closes the screen.
 */
package com.elnonix.manga.profile.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.view.cropimage.CropImageOptions
import com.elnonix.manga.view.cropimage.CropImageView

import com.elnonix.manga.databinding.ActivityCropAvatarBinding
import unnamed.OnCropImageCompleteListener
import unnamed.OnSetImageUriCompleteListener

class CropAvatarActivity : BaseActivity<ActivityCropAvatarBinding>(ActivityCropAvatarBinding::inflate),
    OnSetImageUriCompleteListener,
    OnCropImageCompleteListener {

    var imageUri: Uri? = null
    lateinit var mOptions: CropImageOptions

    override fun initCustom() {
        // If the extra is missing or is not a Uri, this is null, and restoreInstanceSate then
        // closes the screen.
        imageUri = intent.getParcelableExtra<Parcelable>("image_uri") as? Uri
        mOptions = CropImageOptions()
        mOptions.cropShape = CropImageView.CropShape.OVAL
        // Asks for a 216 by 216 output; the resize mode passed to the view decides how the crop is
        // scaled to that size.
        mOptions.outputRequestWidth = 216
        mOptions.outputRequestHeight = 216
        mOptions.outputRequestSizeOptions =
            CropImageView.RequestSizeOptions.RESIZE_INSIDE
        // 5 and 5 give a 1:1 ratio; with fixAspectRatio the crop frame stays square around the
        // oval.
        mOptions.aspectRatioX = 5
        mOptions.aspectRatioY = 5
        mOptions.fixAspectRatio = true
        mOptions.showCropOverlay = true
        mOptions.borderCornerThickness = DensityUtil.dp2px(this, 4f).toFloat()

        mOptions.borderCornerColor = getColor(R.color.white_a14)
        mOptions.overlayColor = getColor(R.color.black_a50)
        binding.ivCropAvatar.setImageCropOptions(mOptions)
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        // Any menu item starts the crop, and its outcome arrives later in onCropImageComplete
        // rather than here.
        toolbar?.setOnMenuItemClickListener {
            binding.ivCropAvatar.croppedImageAsync()
            true
        }
    }

    override fun onStart() {
        super.onStart()
        // Attached only while the activity is started; onStop sets both back to null.
        binding.ivCropAvatar.setOnSetImageUriCompleteListener(this)
        binding.ivCropAvatar.setOnCropImageCompleteListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.ivCropAvatar.setOnSetImageUriCompleteListener(null)
        binding.ivCropAvatar.setOnCropImageCompleteListener(null)
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        // The image is only loaded on a fresh start; without a usable uri there is nothing to crop
        if (savedInstanceState == null) {
            val uri = imageUri
            if (uri != null && uri != Uri.EMPTY) {
                binding.ivCropAvatar.setImageUriAsync(uri)
            } else {
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_text, menu)
            menu.findItem(R.id.menu_text)?.setTitle(R.string.save)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
    }

    override fun back() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /** A failed load ends the screen with no crop. */
    override fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?) {
        // A successful load does nothing, so the image stays on screen for the user to adjust.
        if (error != null) finishWithResult(null, error)
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        finishWithResult(result.path, result.error)
    }

    fun finishWithResult(
        result: String?,
        error: Throwable?
    ) {
        // RESULT_OK only when there is no error; the extra is still attached on failure and may
        // hold a null path.
        setResult(if (error == null) RESULT_OK else RESULT_CANCELED,
            Intent().apply { putExtra("crop_image_result", result) })
        error?.printStackTrace()
        finish()
    }
}
