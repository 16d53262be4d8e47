package com.elnonix.manga.payment

import android.content.Intent
import android.view.View
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.ColorIds
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import unnamed.IndexedClickCallback
import unnamed.LayoutRes3
import unnamed.StringResourceIds
import unnamed.UiUtils

/**
 * Dialog-style screen built from the shared warn layout, showing only the subscription-loss text,
 * a close icon and a help button.
 */
class LossSubscriptionActivity : BaseActivity<DialogWarnBinding>({
    DialogWarnBinding.bind(it.inflate(LayoutRes3.dialog_warn, null, false))
}) {

    companion object {
        const val defaultValue = 0
    }

    override fun initCustom() {
        binding.tvConfirm.run {
            visibility = View.VISIBLE
            setTextColor(getColor(ColorIds.text_color_2121))
            text = getText(StringResourceIds.help)
        }
        binding.ivClose.run {
            visibility = View.VISIBLE
        }
        binding.tvTitle.run {
            visibility = View.GONE
        }
        binding.tvCancel.run {
            visibility = View.GONE
        }
        binding.tvContent.setText(StringResourceIds.subscription_loss_content)

        // Width is screen width minus 64dp; on a 360dp-wide screen that gives 296dp. Height -2 is
        // WRAP_CONTENT.
        val lp = window.attributes
        lp.width =
            AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 64f)
        lp.height = -2
        window.attributes = lp
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()

        // Indexes 0 and 1 tell the shared callback which view was tapped: close or confirm.
        UiUtils.setClickCallback(binding.ivClose, IndexedClickCallback(this, 0))
        UiUtils.setClickCallback(binding.tvConfirm, IndexedClickCallback(this, 1))
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes only when both the request and result codes are 1001.
        if (requestCode == 1001 && resultCode == 1001) {
            finish()
        }
    }

    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    // The exit animation is applied after `super.finish()`, so closing through back, close or a
    // 1001 result all slide out.
    override fun finish() {
        super.finish()
        UiUtils.applyActivityTransition(
            this,
            AnimRes.anim_null,
            AnimRes.anim_bottom_out,
            true
        )
    }
}
