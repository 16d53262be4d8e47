/*
 * Shows a centered rating prompt whose rating bar reports to a RatingChangeListener built with
 * this dialog and 0, and whose cancel image closes it. The window is configured after the content
 * is set, so width and background apply to the inflated layout.
 */
package com.elnonix.manga.view

import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RatingBar
import com.elnonix.manga.R
import unnamed.DensityUtils
import unnamed.HintPresenter
import unnamed.RatingChangeListener
import unnamed.ViewUtils

class CustomHintDialog(context: Context) : Dialog(context) {

    var presenter: HintPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null)
        setContentView(view)
        val rate = view.findViewById<RatingBar>(R.id.rcRate)!!
        val imgCancel = view.findViewById<ImageView>(R.id.imgCancel)!!

        // Each rating change goes to RatingChangeListener with this dialog and 0, while
        // CustomHintRewardDialog passes 1 instead.
        rate.setOnRatingBarChangeListener(RatingChangeListener(this, 0))
        ViewUtils.setOnClick({
            dismiss()
        }, imgCancel)

        window?.setGravity(Gravity.CENTER_VERTICAL)
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.format = PixelFormat.TRANSPARENT
        // dialog spans the screen width minus a 32dp margin on each side
        params?.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 64f)
        window?.attributes = params

        // Replaces the theme's window background with a transparent ColorDrawable, so only the
        // layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
