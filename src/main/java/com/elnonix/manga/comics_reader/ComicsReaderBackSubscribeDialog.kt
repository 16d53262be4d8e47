/*
 * Shows a subscribe prompt in the reader by reusing the shared warning layout with its header and
 * title hidden, the content set to the subscribe text and the buttons relabeled no and yes. The
 * layout is inflated when the dialog is constructed but attached only in onCreate, at a fixed
 * width. Both buttons hand their taps to SubscribeDialogClick built with this dialog and a button
 * code.
 */
package com.elnonix.manga.comics_reader

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import unnamed.DensityUtils
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import unnamed.SubscribeDialogClick
import unnamed.SubscribeListener
import unnamed.ViewUtils

//订阅弹窗
class ComicsReaderBackSubscribeDialog(
    activity: BaseActivity<*>,
    val listener: SubscribeListener
) : Dialog(activity, R.style.dlg_transparent) {
    /**
     * Inflated at construction, so the views exist before show() runs onCreate.
     */
    val binding = DialogWarnBinding.bind(View.inflate(activity, R.layout.dialog_warn, null))

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.also {
            it.tvDlgHeader.visibility = View.GONE
            it.tvTitle.visibility = View.GONE
            it.tvDlgContent.text = context.getString(R.string.reader_subscribe_dialog_content)
            it.tvCancel.text = context.getString(R.string.no)
            it.tvConfirm.text = context.getString(R.string.yes)
            // 296 dp is converted to pixels for the width, and the height wraps the content.
            setContentView(
                it.root, LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(context, 296f),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // Neither an outside tap nor the back key closes it, so it can only end through one of the
        // two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Code 0 marks the cancel button and 1 the confirm button.
        ViewUtils.onClick(SubscribeDialogClick(this, 0), binding.tvCancel)
        ViewUtils.onClick(SubscribeDialogClick(this, 1), binding.tvConfirm)
    }
}
