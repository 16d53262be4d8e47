package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.model.ModelBookBase2

/** A tap on a recommended book: logs it and opens the book in the reader (see logRecommendItemClick). */
class RecommendItemClickListener(private val popup: RecommendPopup) {
    fun onItemClick(item: ModelBookBase2, position: Int) {
        val activity = popup.activityRef.get() ?: return
        activity.launch { popup.logRecommendItemClick(item, position, activity) }
    }
}
