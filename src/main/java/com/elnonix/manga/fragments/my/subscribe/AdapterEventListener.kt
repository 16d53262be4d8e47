/*
 * Routes the novel subscription list's clicks to the screen that hosts it. A tap on an item of
 * type 0 only shows a toast. Other items build one event log, open the reader with that log's mdl
 * and et, and then record the log. Selection changes reach the fragment only in manage mode, and
 * the search action first closes manage mode and then switches tabs.
 */
package com.elnonix.manga.fragments.my.subscribe

import com.mbridge.msdk.R
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.activities.novel.NovelReaderActivity
import unnamed.ToastUtils
import lib.app.core.data.model.SubscribeItem
import com.beldelio.eventlog.SideWalkLog

class AdapterEventListener(
    private val adapter: NovelSubscribeAdapter,
    private val fragment: NovelSubscribeFragment
) : NovelSubscribeAdapter.OnItemClickListener {

    override fun onItemClick(subscribe: SubscribeItem, position: Int) {
        if (subscribe.type == 0) {
            ToastUtils.show(R.string.book_details_toast)
            return
        }
        subscribe.run {
            // With no context (the fragment is detached), the tap does nothing: no reader opens
            // and no event is logged.
            fragment.context?.let { ctx ->
                val log = EventLog(
                    1,
                    "2.3.15",
                    extra = "p50=Favorites|||p14=$id|||p16=$name|||p18=novel|||p20=false|||p22=0|||p56=0|||p58=0|||p100=0"
                )
                NovelReaderActivity.launcher(
                    ctx,
                    id,
                    position,
                    94,
                    mdl = log.mdl,
                    et = log.et
                )
                SideWalkLog.logEvent(log)
            }
        }
    }

    override fun onSelectChanged(select: List<SubscribeItem>) {
        // Outside manage mode, selection changes do not update the parent's delete counter.
        if (!adapter.isManage) return
        fragment.updateDeleteNum(select.size, adapter.subscribeData.size)
    }

    override fun onSearchClick() {
        fragment.stopManage()
        fragment.changeToExplore()
    }
}
