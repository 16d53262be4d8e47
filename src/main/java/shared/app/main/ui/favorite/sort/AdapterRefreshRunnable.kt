package shared.app.main.ui.favorite.sort

import com.elnonix.manga.fragments.my.subscribe.SubscribeWaitFreeAdapter

/** Re-sorts the wait-free shelf after the sort header changed the sort type. */
class AdapterRefreshRunnable(private val adapter: SubscribeWaitFreeAdapter) : Runnable {
    override fun run() {
        adapter.sortList()
    }
}
