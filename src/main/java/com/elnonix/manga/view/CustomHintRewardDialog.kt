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
import unnamed.AppPrefs
import unnamed.DensityUtils
import unnamed.DetailTicketGuideBinding
import unnamed.ErrorUtils
import unnamed.NumberFormatUtils
import unnamed.RatingChangeListener
import unnamed.ViewFinder
import unnamed.ViewUtils

class CustomHintRewardDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    var binding: DetailTicketGuideBinding? = null
    var ratingListener: RatingListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key and outside touches cannot close the dialog; only the cancel image
        // dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Inflated without a parent, so the root's own layout params are dropped; the width is set
        // later in setContentView.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hint2, null, false)
        // id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.img_cancel
        val imgCancel = ViewFinder.findChildViewById(missingId, view) as ImageView?
        if (imgCancel != null) {
            missingId = R.id.iv_rate
            if ((ViewFinder.findChildViewById(missingId, view) as ImageView?) != null) {
                missingId = R.id.ll_content
                if ((ViewFinder.findChildViewById(missingId, view) as LinearLayout?) != null) {
                    missingId = R.id.rc_rate
                    val rcRate = ViewFinder.findChildViewById(missingId, view) as RatingBar?
                    if (rcRate != null) {
                        missingId = R.id.tv_gems
                        val tvGems = ViewFinder.findChildViewById(missingId, view) as CustomTextView?
                        if (tvGems != null) {
                            missingId = R.id.v_top
                            if (ViewFinder.findChildViewById(missingId, view) != null) {
                                binding = DetailTicketGuideBinding(view as ConstraintLayout, imgCancel, rcRate, tvGems, 0)
                                // The screen width minus 40dp on each side, e.g. a 1080px screen
                                // at density 3 gives 1080 - 240 = 840px.
                                val width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80f)

                                (binding?.root as ConstraintLayout?)?.let {
                                    setContentView(
                                        it,
                                        FrameLayout.LayoutParams(
                                            width,
                                            FrameLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                }

                                binding?.let {
                                    (it.tvGems as CustomTextView).text = context.getString(
                                        R.string.rate_us_new_title,
                                        NumberFormatUtils.formatNumber(AppPrefs.rateGems)
                                    )
                                }
                                binding?.let {
                                    (it.iconRate as RatingBar).setOnRatingBarChangeListener(RatingChangeListener(this, 1))
                                }
                                binding?.let {
                                    ViewUtils.setOnClick({
                                        dismiss()
                                    }, it.imgCancel as ImageView)
                                }
                                // Returning here is the only way to skip the exception, so it is
                                // thrown whenever any lookup above fails.
                                return
                            }
                        }
                    }
                }
            }
        }
        ErrorUtils.throwException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    interface RatingListener {
        fun onRatingChanged(rating: Float)
    }
}
