/*
 * Binds the header row of the featured explore list. It shows or hides the entry buttons by
 * channel type and layout flag, sends each click to the optional adapter listener, and updates the
 * community inbox badge and the spinning task badge. bindValue runs initLastRead first and
 * showTaskNew last. isLastReadTagShowed is shared by initLastRead and hideLastRead; once it is
 * true, no further continue-read event is logged for this holder.
 */
package com.elnonix.manga.fragments.explore.featured

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.model.download.ChapterInfo
import ja.ClickListenerWrapper
import app.manga.core.util.config.ExploreConfigDefault
import app.manga.core.util.config.ExploreConfigType1
import app.manga.core.util.config.ExploreConfigType2
import app.manga.core.util.config.ExploreConfigType3
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.lib.core.data.db.BookmarkStore
import e.g.a.b
import android.util.Log
import e.g.b.z3

class FeaturedHeaderHolder(
    view: View,
    val listener: NewFeaturedAdapter.OnItemClickListener?
): RecyclerView.ViewHolder(view) {
    val vDailyUpdate: View = view.findViewById(R.id.tv_daily_title)
    val tvBooklist: TextView = view.findViewById(R.id.tv_booklist_title)
    val vCommunity: View = view.findViewById(R.id.v_community)
    val tvCommunityNew: TextView = view.findViewById(R.id.tv_community_new)
    val vFree: View = view.findViewById(R.id.tv_free_title)
    val tvRanking: View = view.findViewById(R.id.tv_ranking_title)
    val vTask: View = view.findViewById(R.id.v_task)
    val tvTaskNew: TextView = view.findViewById(R.id.tv_task_new)

    /**
     * Nothing in this class sets it back to false, and initLastRead checks it first, so the event
     * is logged at most once while it is only changed here.
     */
    var isLastReadTagShowed = false

    /**
     * Runs on every bind, so each click listener is set again and replaces the previous one; with
     * a null listener the clicks do nothing.
     */
    fun bindValue(taskCount: Int, lastRead: ChapterInfo?) {
        initLastRead(lastRead)

        if (ChannelUtils.isNewLayout()) {
            vCommunity.visibility = View.GONE
        }
        vCommunity.setOnClickListener(ClickListenerWrapper{
            listener?.onCommunityClick()
        })
        showCommunityInboxCount()

        // The free entry needs both the showFree flag for the current channel type and the old
        // layout; channel types other than 1, 2 and 3 use the default config.
        if ((when (ChannelUtils.channelType) {
                1 -> ExploreConfigType1.showFree
                2 -> ExploreConfigType2.showFree
                3 -> ExploreConfigType3.showFree
                else -> ExploreConfigDefault.showFree
            }) && !ChannelUtils.isNewLayout()) {
            vFree.visibility = View.VISIBLE
            vFree.setOnClickListener(ClickListenerWrapper{
                listener?.onFreeClick()
            })
        } else {
            vFree.visibility = View.GONE
        }

        if (ChannelUtils.isNewLayout()) {
            tvRanking.visibility = View.VISIBLE
            tvBooklist.visibility = View.GONE
        } else {
            tvRanking.visibility = View.GONE
            tvBooklist.visibility = View.VISIBLE
        }
        tvRanking.setOnClickListener(ClickListenerWrapper{
            listener?.onRankingClick("四大金刚")
        })
        vTask.setOnClickListener(ClickListenerWrapper{
            listener?.onTaskClick()
        })
        vDailyUpdate.setOnClickListener(ClickListenerWrapper{
            listener?.onDailyClick()
        })
        tvBooklist.setOnClickListener(ClickListenerWrapper{
            listener?.onBooklistClick()
        })

        showTaskNew(taskCount)
    }

    private fun initLastRead(history: ChapterInfo?) {
        if (history != null) {
            // While the flag is false and the chapter allows the tag, the call logs once, sets the
            // flag and returns.
            if (!isLastReadTagShowed && history.canShowLastReadTag) {
                // Logs the continue-read event through the analytics SDK
                if ("button_continue_read".isBlank() || !b.a()) {
                    // On this early return the flag stays false, so a later bind tries to log
                    // again.
                    return
                }
                try {
                    z3.c().b("button_continue_read", null, false, 0)
                } catch (e: Throwable) {
                    z1.a("b", "Failed to log event: " + "button_continue_read", e)
                }
                isLastReadTagShowed = true
                return
            }
            // This is reached when the chapter does not allow the tag: the flag is set without
            // logging, and logging stays blocked on later binds even if the tag becomes allowed.
            isLastReadTagShowed = true
        }
    }

    /**
     * Sets the flag when BookmarkStore has no last-read entry for the chapter's manga, which stops
     * initLastRead from logging afterwards; a null argument or a found entry leaves the flag
     * unchanged.
     */
    fun hideLastRead(lastReadHistory: ChapterInfo?) {
        if (lastReadHistory != null) {
            val read = BookmarkStore.findLastRead(lastReadHistory.mangaId)
            if (read == null) {
                isLastReadTagShowed = true
            }
        }
    }

    /**
     * Zero hides the badge, values above 99 show "99+", and other values are shown as they are, so
     * 150 gives "99+" and 7 gives "7".
     */
    fun showCommunityInboxCount() {
        val inboxCount = when (ChannelUtils.channelType) {
            1 -> ExploreConfigType1.inboxCount
            2 -> ExploreConfigType2.inboxCount
            3 -> ExploreConfigType3.inboxCount
            else -> ExploreConfigDefault.inboxCount
        }
        if (inboxCount == 0) {
            tvCommunityNew.visibility = View.GONE
        } else {
            tvCommunityNew.visibility = View.VISIBLE
            tvCommunityNew.text = when (ChannelUtils.channelType) {
                1 -> ExploreConfigType1.inboxCount
                2 -> ExploreConfigType2.inboxCount
                3 -> ExploreConfigType3.inboxCount
                else -> ExploreConfigDefault.inboxCount
            }.let {
                if (it > 99) {
                    "99+"
                } else {
                    when (ChannelUtils.channelType) {
                        1 -> ExploreConfigType1.inboxCount
                        2 -> ExploreConfigType2.inboxCount
                        3 -> ExploreConfigType3.inboxCount
                        else -> ExploreConfigDefault.inboxCount
                    }.toString()
                }
            }
        }
    }

    fun showTaskNew(taskCount: Int) {
        // Clearing first stops a rotation left from an earlier bind, so a count that drops to zero
        // leaves no animation on the hidden badge.
        tvTaskNew.clearAnimation()
        if (taskCount > 0) {
            tvTaskNew.visibility = View.VISIBLE
            tvTaskNew.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.rotate_cotinuously))
        } else {
            tvTaskNew.visibility = View.GONE
        }
    }
}
