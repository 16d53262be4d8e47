/*
 * Shows a non-cancelable tips dialog, 300dp wide, whose cancel and confirm buttons both simply
 * dismiss it; it takes no data besides the host activity.
 */
package com.elnonix.manga.explore.premium

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.util.DisplayUtil
import databinding.InviteFriendTipsBinding

class InviteFriendTipsDialog(activity: FragmentActivity): Dialog(activity) {

    private val binding: InviteFriendTipsBinding = InviteFriendTipsBinding.inflate(LayoutInflater.from(activity))

    companion object{
        const val defaultCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key and outside touches are ignored, so the buttons are the only way to close
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val w = ConstraintLayout.LayoutParams(DisplayUtil.dpToPx(context, 300f), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        binding.apply {
            setContentView(this.root, w)
            // dismiss dialog
            ClickUtil.setOnClick(btnCancel, {
                dismiss()
            })
            ClickUtil.setOnClick(btnConfirm, {
                dismiss()
            })
        }
        // The no-arg ColorDrawable is transparent and replaces the window's default dialog
        // background.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
