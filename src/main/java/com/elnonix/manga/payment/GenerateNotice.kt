/*
 * Fills a ViewFlipper with one inflated row per notice, each showing the notice's label and cover
 * image, and then starts the flipper cycling through its rows.
 */
package com.elnonix.manga.payment

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageUtils
import unnamed.ViewUtils

fun generateNotice(
    activity: RechargeDiscountActivityA,
    noticeData: List<RechargeDiscountActivityA.ModelNotice>,
    vFlipper: ViewFlipper
) {
    ViewUtils.setPaddingDp(activity, 20F)
    for (item in noticeData) {
        val view =
            activity.layoutInflater.inflate(R.layout.item_pre_activity_flip_view, null)
        view.findViewById<TextView>(R.id.tv_nickname).text = item.label
        val sdv = view.findViewById<SimpleDraweeView>(R.id.sdv_avatar)
        ImageUtils.load(sdv, item.cover, false)
        // Each row wraps its content width, fills the flipper's height and is centred. Rows are
        // added in list order, so an empty list adds none before flipping starts.
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.CENTER
        vFlipper.addView(view, lp)
    }
    vFlipper.startFlipping()
}
