package com.elnonix.manga.comics_reader.retention

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R

/**
 * The claim button: opens the book in the middle of the list (see logRecommendClick), logged
 * under the popup's claim module (2.8.151 on the first list, 2.8.154 after).
 */
class RecommendClaimListener(private val popup: RecommendPopup) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = popup.activityRef.get() ?: return
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        val manager = list.layoutManager as LinearLayoutManager
        val items = popup.adapter.dataSource.items
        val position = (manager.findFirstVisibleItemPosition() + manager.findLastVisibleItemPosition()) / 2
        val item = items.getOrNull(position) ?: return
        val mdl = if (popup.isInitialLoad) "2.8.151" else "2.8.154"
        activity.launch { logRecommendClick(mdl, "p14=${item.mangaId}|||p16=${item.name}", activity, item) }
    }
}
