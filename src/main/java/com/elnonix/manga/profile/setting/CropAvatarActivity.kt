package com.elnonix.manga.profile.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.view.cropimage.CropImageOptions
import com.elnonix.manga.libbase.view.cropimage.CropImageView

import com.elnonix.manga.databinding.ActivityCropAvatarBinding
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import unnamed.MenuIds
import unnamed.OnCropImageCompleteListener
import unnamed.OnSetImageUriCompleteListener
import unnamed.StringResourceIds
import unnamed.ViewIds2

class CropAvatarActivity : BaseActivity<ActivityCropAvatarBinding>(ActivityCropAvatarBinding::inflate),
    OnSetImageUriCompleteListener,
    OnCropImageCompleteListener {

    var imageUri: Uri? = null
    lateinit var mOptions: CropImageOptions

    override fun initCustom() {
        // The safe cast gives null when the extra is missing or is not a Uri, and
        // restoreInstanceSate then finishes the activity.
        imageUri = intent.getParcelableExtra<Parcelable>("image_uri") as? Uri
        mOptions = CropImageOptions()
        mOptions.c = CropImageView.CropShape.OVAL
        mOptions.S = 216
        mOptions.T = 216
        mOptions.U =
            CropImageView.RequestSizeOptions.RESIZE_INSIDE
        mOptions.u = 5
        mOptions.v = 5
        mOptions.t = true
        mOptions.o = true
        mOptions.y = AndroidViewUtils.dpToPx(this, 4f)

        mOptions.B = getColor(ColorIds.white_a14)
        mOptions.F = getColor(ColorIds.black_a50)
        binding.ivCropAvatar.setImageCropOptions(mOptions)
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        // Any toolbar menu item starts the crop, not only the save item. The result arrives
        // through the crop-complete listener registered in onStart.
        toolbar?.setOnMenuItemClickListener {
            binding.ivCropAvatar.croppedImageAsync()
            true
        }
    }

    /**
     * Listeners are attached here and cleared in onStop, so a load or crop that finishes while the
     * activity is stopped reaches no listener.
     */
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
            menuInflater.inflate(MenuIds.menu_text, menu)
            menu.findItem(ViewIds2.menu_text)?.setTitle(StringResourceIds.save)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
    }

    /**
     * Going back reports RESULT_CANCELED with no data, so the caller gets no crop result.
     */
    override fun back() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * RESULT_OK is set only when error is null. The result extra is still put on failure and may
     * be null.
     */
    fun finishWithResult(
        result: String?,
        error: Throwable?
    ) {
        setResult(if (error == null) RESULT_OK else RESULT_CANCELED,
            Intent().apply { putExtra("crop_image_result", result) })
        error?.printStackTrace()
        finish()
    }
}
