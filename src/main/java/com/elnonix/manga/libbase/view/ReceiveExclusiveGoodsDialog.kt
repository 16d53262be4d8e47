/*
 * Shows a reward-success dialog with a title, a description and a cover image loaded from a URL.
 * The caller sets the public fields before show(). onCreate inflates a 320dp-wide layout and binds
 * close, and show() copies the fields into the views on every call.
 */
package com.elnonix.manga.libbase.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.R
import unnamed.DensityUtils
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.ReceiveExclusiveGoodsBinding
import unnamed.bindClick

/**
 * exclusive offer Reward Success dialog
 *
 */
class ReceiveExclusiveGoodsDialog(private val activity: BaseActivity<*>) :
    Dialog(activity, R.style.dlg_transparent) {

    private var binding: ReceiveExclusiveGoodsBinding? = null
    /**
     * Values are applied in show(), so changes after showing take effect only on the next show().
     */
    var remark: String = ""
    var imageUrl: String = ""
    var title: String = ""
    var description: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside touches are ignored, but the back key can still cancel.
        setCanceledOnTouchOutside(false)
        binding = ReceiveExclusiveGoodsBinding.inflate(LayoutInflater.from(context), null, false)
        val width = DensityUtils.dp2px(context, 320f)
        setContentView(binding!!.root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        binding?.apply {
            closeButton.bindClick {
                dismiss()
            }
        }
    }

    override fun show() {
        // On the first call, super.show() runs onCreate, so the binding exists when the views are
        // filled below.
        super.show()
        binding?.run {
            titleText.text = title
            labelText.text = description
            ImageLoader.loadImage(coverImage, imageUrl, DensityUtils.dp2px(coverImage.context, 90f), 0.75f, true)
            okButton.bindClick {
                dismiss()
            }
        }
    }

    companion object {
        private const val INITIAL_FRAME = 0
    }
}
