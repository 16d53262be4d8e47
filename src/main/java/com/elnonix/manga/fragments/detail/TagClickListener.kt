/*
 * Opens TagDetailActivity for a tapped tag, using the description row's view context; the held
 * DescViewHolder is used only for that context.
 */
package com.elnonix.manga.fragments.detail

import com.elnonix.manga.activities.detail.DetailTagAdapter
import com.elnonix.manga.activities.detail.TagDetailActivity
import com.elnonix.base.common.data.TagInfo

class TagClickListener(private val holder: DetailDescriptionAdapter.DescViewHolder): DetailTagAdapter.OnTagClickListener {
    override fun onTagClick(tag: TagInfo) {
        TagDetailActivity.start(holder.itemView.context, tag, false)
    }
}
