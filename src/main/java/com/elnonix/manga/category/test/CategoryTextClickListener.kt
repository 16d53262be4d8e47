/*
 * Reports a fixed event to EventTracker on each text view click; the clicked view itself is never
 * read.
 */
package com.elnonix.manga.category.test

import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.util.EventTracker

/** 文字按钮 : 点击事件监听器 -> 上报事件 */
object CategoryTextClickListener : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        EventTracker.track(
            EventLog(
                1,
                "2.2.17"
            )
        )
    }
}
