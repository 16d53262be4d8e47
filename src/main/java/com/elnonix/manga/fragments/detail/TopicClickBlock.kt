/*
 * Handles a tap on the topic entry of the description row: it stores the topic's current post
 * count as read under the adapter's mangaId, hides the unread badge, runs the guarded z3 call with
 * a fixed event name, then opens the topic detail screen for the topic id.
 */
package com.elnonix.manga.fragments.detail

import android.view.View
import android.widget.LinearLayout
import com.elnonix.base.app.topic.TopicDetailNavigator
import app.lib.core.data.db.BookmarkStore
import com.elnonix.base.model.topic.TopicModel
import e.g.a.b
import android.util.Log
import e.g.b.z3

class TopicClickBlock(
    private val topicModel: TopicModel,
    private val adapter: DetailDescriptionAdapter,
    private val holder: DetailDescriptionAdapter.DescViewHolder
) : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        // Storing postCount here is what makes the adapter's setData compute zero unread on the
        // next load, until more posts appear.
        BookmarkStore.ChapterParser.saveTopicReadCount(
            adapter.mangaId, topicModel.postCount
        )
        holder.unreadCount.visibility = View.GONE

        // 统计事件
        if (!"出现话题详情_书籍详情页".isBlank() && b.a()) {
            try {
                z3.c().b("出现话题详情_书籍详情页", null, false, 0)
            } catch (e: Throwable) {
                z1.a("b", "Failed to log event: ".plus("出现话题详情_书籍详情页"), e)
            }
        }
        TopicDetailNavigator.start(
            holder.itemView.context,
            topicModel.id
        )
    }
}
