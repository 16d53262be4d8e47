/*
 * Builds a rating prompt that back press and outside touches cannot close, so only its cancel
 * image can. It inflates dialog_hint2 and binds it, then sets the content width to the screen
 * width less 80dp. It fills the title with the formatted AppPrefs.rateGems value and hands rating
 * changes to a RatingChangeListener built with this dialog and 1.
 */
package com.elnonix.manga.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogHint2Binding
import ja.ClickListenerWrapper
import unnamed.AppPrefs
import unnamed.DensityUtils
import unnamed.NumberFormatUtils
import unnamed.RatingChangeListener

class CustomHintRewardDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    var binding: DialogHint2Binding? = null
    var ratingListener: RatingListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both turned off, the cancel image is the only control inside the dialog that closes
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hint2, null, false)
        // DialogHint2Binding.bind looks up every view the dialog needs and throws, naming the id,
        // when one is missing from the layout.
        binding = DialogHint2Binding.bind(view)
        // Example: on a 1080px screen at density 2.75, 80dp is 220px, which leaves 860px, a 40dp
        // margin on each side.
        val width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80f)

        binding?.root?.let {
            setContentView(
                it,
                FrameLayout.LayoutParams(
                    width,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        binding?.let {
            it.tvGems.text = context.getString(
                R.string.rate_us_new_title,
                NumberFormatUtils.formatNumber(AppPrefs.rateGems)
            )
        }
        binding?.let {
            it.rcRate.setOnRatingBarChangeListener(RatingChangeListener(this, 1))
        }
        binding?.let {
            it.imgCancel.setOnClickListener(ClickListenerWrapper({ _: ImageView ->
                dismiss()
            }, it.imgCancel))
        }
    }

    interface RatingListener {
        fun onRatingChanged(rating: Float)
    }
}
