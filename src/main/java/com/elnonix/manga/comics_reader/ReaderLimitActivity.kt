/*
 * Shows the reader-limit warning as a dialog-styled activity with no toolbar. It uses the warn
 * layout with a warning icon, the tips title and the limit text, hides the cancel button, and is
 * closed by confirm or back.
 */
package com.elnonix.manga.comics_reader

import android.view.View
import android.view.WindowManager
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import unnamed.DrawableResourceIds
import unnamed.StringResourceIds
import unnamed.UiUtils

class ReaderLimitActivity : BaseActivity<DialogWarnBinding>(DialogWarnBinding::inflate) {

    override fun back() {
        finish()
    }
    override fun destroy() {

    }
    override fun initCustom() {
    binding.tvCancel.visibility = View.GONE
        binding.ivIcon.setImageResource(DrawableResourceIds.ic_warning_read)
        binding.tvTitle.setText(StringResourceIds.tips)
        binding.tvDlgContent.setText(StringResourceIds.dialog_limit_reader)
        window.attributes = window.attributes.apply {
            // The width is the screen width less 64 dp. For example, a 1080 px screen at density 3
            // gives 1080 − 192 = 888 px, while the height wraps the content.
            width = AndroidViewUtils.getScreenWidth(this@ReaderLimitActivity) - AndroidViewUtils.dpToPx(this@ReaderLimitActivity,64f)
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }
    override fun initData() {
    
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(binding.tvConfirm) { finish() }
    }

}
