/*
 * Card click callback that forwards the message detail, when not null, to the adapter listener's
 * onDetailClick.
 */
package com.elnonix.manga.profile.message

import androidx.cardview.widget.CardView
import com.elnonix.manga.model.account.ModelMsgDetail

internal class SystemMessageTextCardListener(private val detail: ModelMsgDetail?, private val adapter: SystemMessageAdapter) : Function1<CardView, Unit> {  override fun invoke(p1: CardView) {
        detail?.let {
            adapter.listener?.onDetailClick(it)
        }
    }
}
