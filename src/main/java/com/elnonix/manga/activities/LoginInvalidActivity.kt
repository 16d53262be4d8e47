/*
 * Shows a dialog-shaped activity built on the warning-dialog binding. initCustom fills the icon,
 * content and confirm text from resource ids, hides the title and resizes the window. setListener
 * wires the confirm and cancel buttons to ClickAction with types 0 and 1. Confirm leads to the
 * login screen, and both buttons finish this activity.
 */
package com.elnonix.manga.activities

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import com.elnonix.manga.libbase.view.CustomTextView
import ja.ClickListenerWrapper
import shared.manga.core.ui.dialog.UiHelper

class LoginInvalidActivity : BaseActivity<DialogWarnBinding>(DialogWarnBinding::inflate) {
    fun layoutId() = 2131493014

    override fun initCustom() {
        findViewById<ImageView>(R.id.iv_icon).setImageResource(2131231495)
        findViewById<CustomTextView>(R.id.tv_title).visibility = View.GONE
        findViewById<CustomTextView>(R.id.tv_dlg_content).setText(2131821200)
        findViewById<CustomTextView>(R.id.tv_confirm).setText(2131821194)
        val lp = window.attributes
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // The width comes from the default display, while the 64dp margin uses the resources'
        // density; e.g. density 3.0 gives (192 + 0.5).toInt() = 192 px, so a 1080 px screen yields
        // an 888 px dialog, with the +0.5 rounding to nearest.
        val width = dm.widthPixels
        // dialog width: screen width minus 64dp
        lp.width = width - (resources.displayMetrics.density * 64 + 0.5f).toInt()
        // Height follows the content, and the edited attributes only take effect once they are
        // assigned back to the window.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        UiHelper.applyDialogStyle()
    }

    override fun initData() {
    }

    override fun destroy() {
    }

    override fun supportToolBar() = false

    override fun back() {
    }

    override fun setListener() {
        super.setListener()
        // Both buttons get fresh ClickAction instances holding this activity, so each click
        // finishes this dialog.
        findViewById<CustomTextView>(R.id.tv_confirm).setOnClickListener(ClickListenerWrapper(ClickAction(0, this)))
        findViewById<CustomTextView>(R.id.tv_cancel).setOnClickListener(ClickListenerWrapper(ClickAction(1, this)))
    }
}
