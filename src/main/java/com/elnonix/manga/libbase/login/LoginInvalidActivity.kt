/*
 * Shows a dialog-styled notice that the login is no longer valid, reusing the warning layout with
 * the logout icon, no title, and a log-in button. initCustom sets the window to the screen width
 * minus 64 dp at content height. The two buttons pass this screen to LoginInvalidCallback with 0
 * or 1.
 */
package com.elnonix.manga.libbase.login

import android.view.View
import android.view.ViewGroup
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import unnamed.LoginInvalidCallback
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import com.elnonix.manga.libbase.R.drawable as DrawableResources
import com.elnonix.manga.libbase.R.string as StringResources
import com.elnonix.manga.libbase.click as setUnDoubleClickListener

class LoginInvalidActivity: BaseActivity<DialogWarnBinding>(DialogWarnBinding::inflate) {

    override fun initCustom() {
        binding.ivIcon.setImageResource(DrawableResources.ic_logout_popup)
        binding.tvTitle.visibility = View.GONE
        binding.tvDlgContent.setText(StringResources.login_invalid)
        binding.tvConfirm.setText(StringResources.log_in)
        val lp = this.window.attributes
        // Window width is screen width less 64 dp, converted to pixels before subtraction.
        lp.width = AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 64f)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window.attributes = lp
    }

    override fun initData() {

    }

    override fun setListener() {
        super.setListener()
        // Confirm opens the login screen, then closes this notice; cancel only closes it.
        binding.tvConfirm.setUnDoubleClickListener { LoginInvalidCallback(this, 0).invoke(it) }
        binding.tvCancel.setUnDoubleClickListener { LoginInvalidCallback(this, 1).invoke(it) }
    }

    /**
     * Left empty, so calling back() on this screen neither sets a result nor finishes it.
     */
    override fun back() {

    }

    override fun destroy() {

    }

    override fun supportToolBar(): Boolean {
        return false
    }
}
