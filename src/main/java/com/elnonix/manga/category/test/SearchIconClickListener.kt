/*
 * Opens the search screen and reports the event when the search icon is tapped.
 */
package com.elnonix.manga.category.test

import android.widget.ImageView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.search.SearchActivity
import com.elnonix.manga.util.EventTracker

/** 搜索图标 : 点击事件监听器 -> 打开搜索页并上报事件 */
object SearchIconClickListener : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // This single log feeds both the screen launch and the tracker, so both carry the same mdl
        // and et.
        val log = EventLog(
            1,
            "2.2.1",
            p = "p26=comic"
        )
        SearchActivity.startActivity(view.context, log.mdl, log.et)
        EventTracker.track(log)
    }
}
