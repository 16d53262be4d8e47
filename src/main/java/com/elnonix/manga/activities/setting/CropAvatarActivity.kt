/*
 * Shows a CropImageView loaded from the image URI in the intent. Once loading finishes it applies
 * the optional crop rectangle and rotation from the CropImageOptions extra. On the toolbar's crop
 * action it saves the cropped image and returns its URI to the caller. initCustom reads the
 * extras, and restoreInstanceSate relies on mCropImageUri already being set when it starts the
 * load. View listeners are attached in onStart and removed in onStop, so completion callbacks
 * arrive only while the activity is started.
 */
package com.elnonix.manga.activities.setting

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import app.core.base.common.config.FileStorage
import unnamed.ToastUtils
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityCropAvatarBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.view.cropimage.CropImageOptions
import com.elnonix.manga.view.cropimage.CropImageView
import java.io.File
import java.io.IOException

class CropAvatarActivity :
    BaseActivity<ActivityCropAvatarBinding>(),
    CropImageView.OnSetImageUriCompleteListener,
    CropImageView.OnCropImageCompleteListener {
    companion object {
        const val EXTRA_IMAGE_URI = "image_uri"
        const val EXTRA_CROP_OPTION = "crop_option"
    }

    // region: Fields
    /**
     * the crop options passed in the intent
     */
    private var mOptions: CropImageOptions? = null

    /**
     * the image URI to crop when starting
     */
    private var mCropImageUri: Uri? = null
    // endregion

    override fun back() {
        // Back, from the toolbar or onBackPressed, ends with RESULT_CANCELED and no data intent.
        setResultCancel()
    }

    override fun setListener() {
        super.setListener()
        toolbar?.apply {
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_crop -> {
                        cropImage()
                    }
                }
                return@setOnMenuItemClickListener false
            }
        }
    }

    override fun destroy() {

    }

    override fun initData() {

    }

    override fun initCustom() {
        mCropImageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI)
        mOptions = intent.getParcelableExtra(EXTRA_CROP_OPTION)
    }

    override fun onBackPressed() {
        back()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.crop_avatar, it)
            it.findItem(R.id.action_crop)?.apply {
                // The menu item's title is replaced with the done string.
                setTitle(R.string.done)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?) {
        if (error == null) {
            mOptions?.let { option ->
                option.cropRect?.let {
                    binding.ivCropAvatar.setCropRect(it)
                }
            }
            // Rotation is applied only when it is 0 or more: -1 skips it and 90 sets 90. With no
            // options at all, 0 is applied.
            if ((mOptions?.rotation ?: 0) > -1) {
                binding.ivCropAvatar.rotatedDegrees = (mOptions?.rotation ?: 0)
            }
        } else {
            // A load error returns at once with a null URI and RESULT_CANCELED.
            setResult(null, error)
        }
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // result.error alone decides between RESULT_OK and RESULT_CANCELED.
        setResult(result.uri, result.error)
    }

    override fun onStart() {
        super.onStart()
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
        // initialize image crop view by image URI
        if (savedInstanceState == null) {
            if (mCropImageUri != null && mCropImageUri != Uri.EMPTY) {
                binding.ivCropAvatar.setImageUriAsync(mCropImageUri)
            } else {
                // no URI passed in to crop it
                finish()
            }
        }
    }

    /**
     * Crop the image and return the result to the caller.
     */
    private fun cropImage() {
        // With no options or with skipSave set, it returns RESULT_OK with a null URI and saves
        // nothing.
        if (mOptions == null || mOptions?.skipSave == true) {
            setResult(null, null)
        } else {
            val outputUri = getOutputUri()
            // Uri.EMPTY from getOutputUri means no temp file could be created.
            if (outputUri == Uri.EMPTY) {
                ToastUtils.show(R.string.toast_error_message_cropping_not_supported)
                setResultCancel()
                return
            }
            mOptions?.run {
                // Saving runs asynchronously; the outcome comes back through onCropImageComplete
                // and then setResult.
                binding.ivCropAvatar.saveCroppedImageAsync(
                    outputUri,
                    saveFormat,
                    saveQuality,
                    reqWidth,
                    reqHeight,
                    sizeOptions
                )
            }
        }
    }

    /**
     * Get the output URI for the cropped bitmap:
     * Either the user provided URI, or, if null, we can only use the temp folder.
     * "Return Uri.EMPTY" if the user didn't provide URI and it is not possible to save in temporary file.
     */
    private fun getOutputUri(): Uri {
        // A caller-supplied URI is used as is. Otherwise a temp file named cropped plus a
        // generated part is made in FileStorage.cropDir. Its extension follows saveFormat: JPEG
        // gives .jpg, PNG gives .png, and anything else, including missing options, gives .webp.
        var outputUri = mOptions?.outputUri
        if (outputUri == null) {
            outputUri = Uri.EMPTY
        }
        if (outputUri == Uri.EMPTY) {
            try {
                val fileExtension =
                    if (mOptions?.saveFormat == Bitmap.CompressFormat.JPEG) {
                        ".jpg"
                    } else if (mOptions?.saveFormat == Bitmap.CompressFormat.PNG) {
                        ".png"
                    } else {
                        ".webp"
                    }
                val filePath = FileStorage.cropDir + File.separator
                val document = File(filePath)
                // The mkdirs result is not checked; if the folder is still missing, createTempFile
                // throws IOException, which is caught and turned into Uri.EMPTY.
                if (!document.exists())
                    document.mkdirs()
                val outFile = File.createTempFile("cropped", fileExtension, document)
                outputUri = Uri.fromFile(outFile)
            } catch (e: IOException) {
                outputUri = Uri.EMPTY
            }
        }
        return outputUri
    }

    /**
     * Result with cropped image data or error if failed.
     */
    private fun setResult(uri: Uri?, error: Exception?) {
        val resultCode =
            if (error == null) {
                RESULT_OK
            } else {
                RESULT_CANCELED
            }
        val intent = Intent().apply {
            // The URI is stored under "crop_image_result" and may be null.
            putExtra("crop_image_result", uri)
        }
        setResult(resultCode, intent)
        // The stack trace is printed only after the result is set, then the activity finishes.
        error?.printStackTrace()
        finish()
    }

    /**
     * Cancel of cropping activity.
     */
    private fun setResultCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
