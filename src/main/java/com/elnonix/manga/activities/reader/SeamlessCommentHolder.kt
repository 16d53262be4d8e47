package com.elnonix.manga.activities.reader

import android.content.Context
import android.util.DisplayMetrics
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import e.g.a.b
import android.util.Log
import e.g.b.z3
import lib.app.base.data.task.TaskManager
import unnamed.AppUtils
import com.elnonix.manga.model.comment.ModelComment as Comment
import lib.app.base.model.reader.Chapter
import lib.app.base.model.reader.TopicModel
import ja.ClickListenerWrapper
import unnamed.AppSettings
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.shared.core.base.util.CountFormatter

class SeamlessCommentHolder(
    view: View,
    sharePool: RecyclerView.RecycledViewPool,
    val listener: SeamlessReaderAdapter.OnChapterClickListener?
) : RecyclerView.ViewHolder(view) {

    val vHeader: View = view.findViewById(R.id.v_comment_header)
    val rvComments: RecyclerView = view.findViewById(R.id.rv_comments)
    val bgBottom: View = view.findViewById(R.id.ll_comment_bottom)
    val vMoreComments: View = view.findViewById(R.id.ll_more_comments)
    val tvCommentCount: TextView = view.findViewById(R.id.tv_comment_count)
    val ivMoreCommentsArrow: View = view.findViewById(R.id.iv_more_comments_arrow)
    val vAddComment: View = view.findViewById(R.id.ll_add_comment)
    val ivAddCommentArrow: View = view.findViewById(R.id.iv_add_comment_arrow)
    val ivCommentLine: View = view.findViewById(R.id.iv_comment_line)
    /**
     * Label x-offset in expanded layout: 7/20 of screen width minus 32dp. At 1080px wide and
     * density 3, 32dp rounds to 96px, so (1080-96)*7/20 = 344.
     */
    val commentCountXWhenShow: Int = run {
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        ((metrics.widthPixels - (32 * view.context.resources.displayMetrics.density +
                0.5f).toInt()) * 7).div(20)
    }

    /**
     * Collapsed offset, 67/200 of the same width: (1080-96)*67/200 = 329 after integer division,
     * slightly left of the expanded offset.
     */
    val commentCountXWhenHide: Int = run {
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        ((metrics.widthPixels - (32 * view.context.resources.displayMetrics.density +
                0.5f).toInt()) * 67).div(200)
    }
    val llTopic: LinearLayout = view.findViewById(R.id.ll_topic)
    val tvTopicName: TextView = view.findViewById(R.id.tv_topic_title)
    val tvTopicUserCount: TextView = view.findViewById(R.id.tv_topic_user_count)
    val tvTopicUnReadCount: TextView = view.findViewById(R.id.tv_unread_count)

    init {
        // Keeps the nested comment list from taking focus when it is bound inside the reader.
        rvComments.isFocusable = false
        rvComments.isFocusableInTouchMode = false
        val llmComments = LinearLayoutManager(view.context)
        llmComments.orientation = LinearLayoutManager.VERTICAL
        rvComments.layoutManager = llmComments
        // Comment rows are recycled across every holder that shares this pool.
        rvComments.setRecycledViewPool(sharePool)
    }

    fun bindValue(
        mangaId: String,
        chapter: Chapter,
        comments: MutableList<Comment>,
        commentLoadResult: SparseBooleanArray,
        isExpand: Boolean,
        topic: TopicModel?,
        topicUnreadCount: Long
    ) {
        // The collapsed look applies only in night mode when not expanded; day mode always takes
        // the expanded branch.
        if (!AppSettings.isDayMode && !isExpand) {
            // Collapsed: only the "more" and "add" entries are shown
            vHeader.visibility = View.GONE
            rvComments.visibility = View.GONE
            bgBottom.setBackgroundResource(R.drawable.bg_comment_gray)
            vMoreComments.setBackgroundResource(R.drawable.bg_press_comment)
            ivMoreCommentsArrow.visibility = View.VISIBLE
            vAddComment.setBackgroundResource(R.drawable.bg_press_comment)
            ivAddCommentArrow.visibility = View.VISIBLE
            ivCommentLine.setBackgroundResource(R.color.gray_a2)
            (ivCommentLine.layoutParams as ViewGroup.LayoutParams).run {
                // Adding 0.5f before truncating rounds dp to the nearest pixel, e.g. 1dp at
                // density 2.75 gives 3px.
                width = (1 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                ivCommentLine.layoutParams = this
            }
        } else {
            vHeader.visibility = View.VISIBLE
            rvComments.visibility = View.VISIBLE
            bgBottom.setBackgroundResource(R.color.white)
            vMoreComments.setBackgroundResource(R.drawable.bg_press_comment_white)
            ivMoreCommentsArrow.visibility = View.GONE
            vAddComment.setBackgroundResource(R.drawable.bg_press_comment_white)
            ivAddCommentArrow.visibility = View.GONE
            ivCommentLine.setBackgroundResource(R.color.white)
            (ivCommentLine.layoutParams as ViewGroup.LayoutParams).run {
                width = (16 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                ivCommentLine.layoutParams = this
            }
            // The adapter is built once per holder and reused on later binds.
            if (rvComments.adapter !is SeamlessCommentAdapter) {
                rvComments.adapter = SeamlessCommentAdapter(rvComments.context, listener)
            }
            (rvComments.adapter as SeamlessCommentAdapter).apply {
                // No load result yet for this chapter: show loading and request the comments
                if (commentLoadResult.indexOfKey(chapter.chapterIndex) < 0) {
                    setData(chapter, comments, true, false)
                    // A request is sent on every bind until a result is stored for this chapter
                    // index.
                    listener?.loadComments(chapter)
                } else if (commentLoadResult[chapter.chapterIndex]) {
                    // A stored true clears both flags; a stored false sets only the last flag.
                    setData(chapter, comments, false, false)
                } else {
                    setData(chapter, comments, false, true)
                }
            }
        }
        // Zero or negative counts hide the label rather than showing 0.
        if (chapter.commentCount <= 0) {
            tvCommentCount.visibility = View.GONE
        } else {
            tvCommentCount.visibility = View.VISIBLE
            tvCommentCount.text = CountFormatter.formatCount(chapter.commentCount)
            (tvCommentCount.layoutParams as RelativeLayout.LayoutParams).run {
                // Same condition as the layout branch above, so the label offset matches the
                // current layout.
                if (!AppSettings.isDayMode && !isExpand) {
                    leftMargin = commentCountXWhenHide
                } else {
                    leftMargin = commentCountXWhenShow
                }
                tvCommentCount.layoutParams = this
            }
        }
        // Listeners are replaced on each bind so clicks use this bind's chapter, not a recycled
        // one.
        vMoreComments.setOnClickListener(ClickListenerWrapper {
            listener?.showMoreComments(chapter)
        })
        vAddComment.setOnClickListener(ClickListenerWrapper {
            listener?.addComment(chapter)
        })
        // The channel check wins: the topic row is hidden and no topic listener is set.
        if (ChannelUtils.shouldHideTopic()) {
            llTopic.visibility = View.GONE
        } else {
            if (topic != null) {
                if (topic.show) {
                    tvTopicName.text = StringBuilder().run {
                        append("# ")
                        append(topic.name)
                        toString()
                    }
                    // An exact zero gets its own string instead of a formatted count.
                    if (topic.joinCount == 0L) {
                        tvTopicUserCount.setText(R.string.topic_user_zero)
                    } else {
                        tvTopicUserCount.text = itemView.context
                            .getString(R.string.topic_user_count, CountFormatter.formatCount(topic.joinCount))
                    }
                    llTopic.setOnClickListener(ClickListenerWrapper {
                        // Analytics event for opening the topic from the reader
                        if (!"出现话题详情_阅读器".isBlank() && b.a()) {
                            try {
                                z3.c().b("出现话题详情_阅读器", null, false, 0)
                            } catch (e: Throwable) {
                                z1.a("b", "Failed to log event: " + "出现话题详情_阅读器", e)
                            }
                        }
                        AppUtils.gotoTopicDetailActivity(itemView.context, topic.id)
                    })
                    llTopic.visibility = View.VISIBLE
                } else {
                    llTopic.visibility = View.GONE
                }
                // Runs whether or not the topic row is shown.
                updateTopicUnreadCount(topicUnreadCount)
                llTopic.setOnClickListener(ClickListenerWrapper {
                    // Records the topic's post count for this manga and hides the badge at once,
                    // before navigating.
                    TaskManager.saveTopicReadCount(mangaId, topic.postCount)
                    tvTopicUnReadCount.visibility = View.GONE
                    // Analytics event for opening the topic from the reader
                    if (!"出现话题详情_阅读器".isBlank() && b.a()) {
                        try {
                            z3.c().b("出现话题详情_阅读器", null, false, 0)
                        } catch (e: Throwable) {
                            z1.a("b", "Failed to log event: " + "出现话题详情_阅读器", e)
                        }
                    }
                    AppUtils.gotoTopicDetailActivity(itemView.context, topic.id)
                })
            } else {
                llTopic.visibility = View.GONE
            }
        }
    }

    fun updateTopicUnreadCount(unreadCount: Long) {
        // Zero or negative counts hide the badge.
        if (unreadCount > 0) {
            tvTopicUnReadCount.visibility = View.VISIBLE
            tvTopicUnReadCount.text = CountFormatter.formatUnreadCount(unreadCount)
        } else {
            tvTopicUnReadCount.visibility = View.GONE
        }
    }
}
