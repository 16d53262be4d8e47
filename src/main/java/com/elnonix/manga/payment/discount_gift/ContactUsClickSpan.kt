package com.elnonix.manga.payment.discount_gift

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.FeedbackUtils

/** The "contact us" link of the gift list's footer: mails the feedback address. */
class ContactUsClickSpan(private val holder: RecyclerView.ViewHolder) : ClickableSpan() {
    override fun onClick(widget: View) {
        (holder.itemView.context as? Activity)?.let { FeedbackUtils.sendEmail(it, "") }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
