/*
 * Click callback for a text view; it ignores the view and calls the adapter listener's
 * onTextClick.
 */
package com.elnonix.manga.profile.message

import com.jalralin.libstyle.CustomTextView

internal class SystemMessagePicTextListener(private val adapter: SystemMessageAdapter) : Function1<CustomTextView, Unit> {  override fun invoke(p1: CustomTextView) {
        adapter.listener?.onTextClick()
    }
}
