/*
 * Shows a fixed subscription-loss notice in the shared warning-dialog layout, sized like a dialog
 * and sliding in from the bottom. start launches it, and initCustom turns the generic layout into
 * a single help button plus a close icon. The help button opens RechargeHelperActivity for a
 * result. Close, back() and a matching help result all end in the overridden finish, which applies
 * the bottom-out transition.
 */
package com.elnonix.manga.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import unnamed.UiUtils

class LossSubscriptionActivity : BaseActivity<DialogWarnBinding>(DialogWarnBinding::inflate) {

    companion object {
        const val defaultValue = 0

        /** Shows the notice; NEW_TASK lets a context that is no activity open it too. */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LossSubscriptionActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            if (context is Activity) {
                @Suppress("DEPRECATION")
                context.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null)
            }
        }
    }

    /**
     * Only the confirm button and the close icon are shown. The confirm button is relabelled as
     * help, and the title and cancel views are hidden.
     */
    override fun initCustom() {
        binding.tvConfirm.run {
            visibility = View.VISIBLE
            setTextColor(getColor(R.color.text_color_2121))
            text = getText(R.string.help)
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
        binding.tvDlgContent.setText(R.string.subscription_loss_content)

        // Width is screen width minus 64dp; on a 360dp-wide screen that gives 296dp. Height is
        // WRAP_CONTENT.
        val lp = window.attributes
        lp.width =
            AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 64f)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what applies the new size.
        window.attributes = lp
    }

    override fun initData() {
        // The notice is fixed text; nothing is loaded.
    }

    override fun setListener() {
        super.setListener()

        // Close just closes; help opens the recharge help center, which answers 1001 when left.
        DialogUtils.click(binding.ivClose) {
            back()
        }
        DialogUtils.click(binding.tvConfirm) {
            // preMdl and preMdlID are passed along with the request.
            DialogUtils.startActivityForResult(this, Intent(this, RechargeHelperActivity::class.java), 1001, preMdl, preMdlID)
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 1001; any other result, such as a cancel, leaves the notice open.
        if (requestCode == 1001 && resultCode == 1001) {
            finish()
        }
    }

    override fun destroy() {
        // Nothing is held beyond the views.
    }

    override fun back() {
        finish()
    }

    /**
     * Close, back() and the help result all come through here, so each exit gets the same
     * transition after super.finish.
     */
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
