/*
 * Displays a centered confirmation dialog that only its confirm button can close. Its width is the
 * screen width minus 80dp, and its height wraps the content.
 */
package com.elnonix.manga.increase.newuserexclusive

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnonix.manga.R
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.databinding.NewUserExclusiveSuccessBinding

/**
 * Registered successfully dialog
 */
class NewUserExclusiveSuccessFullyDialog(context: Context) : Dialog(
    context,
    R.style.LoadingDialog
) {

    /**
     * Inflated lazily with the dialog's context, so the first access in onCreate creates it.
     */
    private val binding by lazy {
        NewUserExclusiveSuccessBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnConfirm.click {
            dismiss()
        }

        // Back presses and outside taps are both disabled, so dismiss on btnConfirm is the only
        // way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // For example, a 1080px-wide screen at density 3 gives 1080 - 240 = 840px.
        val width =
            ScreenUtils.screenWidth(context) - ScreenUtils.dp2px(context, 80f)
        setContentView(binding.root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        window?.setGravity(Gravity.CENTER)
    }

    companion object {
        const val FLAG = 0
    }
}
