/*
 * Drives a comment list on a detail screen with one RecyclerView adapter: a header row with the
 * total count and two sort tabs, one row per loaded comment, and, while no comments are held, a
 * single status row showing loading, failure or an empty prompt. Adapter positions are offset by
 * one from commentList, because position 0 is always the header, so comment i sits at position i +
 * 1. The flags isLoadingComment and isCommentLoadFailed pick the status row, and the host moves
 * them through setCommentList, setCommentLoadFailed and the retry and filter clicks. User actions
 * go out through OnItemClickListener. After a praise request, the host is expected to call
 * changeCommentPraise, which redraws only the praise label through the "praise" payload.
 */
package com.elnonix.manga.fragments.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.activities.comment.CommentReplyAdapter
import com.elnonix.manga.activities.setting.VipFrameAdapter
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ja.ClickListenerWrapper
import app.core.shared.ext.util.format.formatCount
import app.core.shared.ext.util.format.formatNumber
import com.elnonix.manga.model.comment.ModelComment as Comment
import com.elnonix.manga.libbase.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DetailCommentsAdapter(context: Context) : BaseMoreAdapter(context) {

    companion object {
        const val ITEM_TYPE_TITLE = 1
        const val ITEM_TYPE_CONTENT = 2
        const val ITEM_TYPE_LOADING = 3
        const val ITEM_TYPE_LOADING_FAIL = 4
        const val ITEM_TYPE_EMPTY = 5
    }

    /**
     * Set by setOnItemClickListener; every callback is invoked with ?. so clicks before a listener
     * is set do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Only read when the header binds; setCommentCount does not notify, so a new value shows on
     * the next header rebind.
     */
    private var commentCount = 0L

    /**
     * One pool handed to every Holder's nested reply list, so reply rows can be recycled across
     * different comment rows.
     */
    private val sharePool by lazy {
        return@lazy RecyclerView.RecycledViewPool()
    }

    /**
     * Formats comment.timestamp, which java.util.Date reads as milliseconds since the epoch, as
     * minutes-precision local text.
     */
    private val mFormat by lazy {
        return@lazy SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    }

    /**
     * Backing store for the comment rows. The same instance is passed to CommentEndViewHolder, so
     * that row always sees the live size.
     */
    private val commentList = ArrayList<Comment>()

    /**
     * A single Animation instance is shared by all praise labels, so it is cleared before each
     * restart in onBindViewHolder.
     */
    private val praiseAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.praise_anim)

    private var mFilterType = 2 // 1 更新最新 2 最热

    /**
     * Counts the header plus the comments, or the header plus one status row when the list is
     * empty. For example, 3 comments give 4 and 0 comments give 2.
     */
    override fun getDataCount() = if (commentList.size > 0) {
        commentList.size + 1
    } else {
        2
    }

    /**
     * Only the last data position of an empty list becomes a status row. Loading is checked before
     * failure, so if both flags are true the loading row wins. With 0 comments, position 1 maps to
     * one of the three status types; with 3 comments, positions 1 to 3 are content.
     */
    override fun getItemType(position: Int): Int {
        if (position == getDataCount() - 1 && commentList.isEmpty()) {
            return when {
                isLoadingComment -> ITEM_TYPE_LOADING
                isCommentLoadFailed -> ITEM_TYPE_LOADING_FAIL
                else -> ITEM_TYPE_EMPTY
            }
        } else if (position == 0) {
            return ITEM_TYPE_TITLE
        }
        return ITEM_TYPE_CONTENT
    }

    /**
     * The else branch builds the load-failed holder for ITEM_TYPE_LOADING_FAIL and for any
     * unmatched type.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_TITLE -> {
                TitleViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_detail_comment_title,
                        parent,
                        false
                    )
                )
            }
            ITEM_TYPE_CONTENT -> {
                Holder(
                    mLayoutInflater.inflate(
                        R.layout.item_detail_comment,
                        parent,
                        false
                    ), sharePool
                )
            }
            ITEM_TYPE_LOADING -> {
                EmptyViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_comment_loading,
                        parent,
                        false
                    )
                )
            }
            ITEM_TYPE_EMPTY -> {
                PublishViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_detail_comment_empty,
                        parent,
                        false
                    )
                )
            }
            else -> {
                LoadFailedViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_comment_load_failed,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Binding is chosen by holder class, not by position. Status rows only wire click handlers
     * here.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                initTitleHolder(holder)
            }
            is Holder -> {
                initHolder(holder, position)
            }
            is PublishViewHolder -> {
                holder.tvPublish.setOnClickListener(ClickListenerWrapper<TextView> {
                    mOnItemClickListener?.onPublishClick()
                })
            }
            is BottomViewHolder -> {
                holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                    mOnItemClickListener?.onBottomClick(commentList.size)
                })
            }
            is LoadFailedViewHolder -> {
                // Retry first switches the flags and redraws this position, so getItemType now
                // yields the loading row, and only then asks the host to reload.
                holder.emptyRefreshView.setOnClickListener(ClickListenerWrapper<View> {
                    isLoadingComment = true
                    isCommentLoadFailed = false
                    notifyItemChanged(position)
                    mOnItemClickListener?.onRetry()
                })
            }
        }
    }

    /**
     * Binds one comment row; position is the adapter position, so the comment is read at index
     * position - 1.
     */
    private fun initHolder(holder: Holder, position: Int) {
        val lastPosition = position - 1
        val comment = commentList[lastPosition]
        val density = holder.itemView.context.resources.displayMetrics.density
        // Converts 36dp to pixels with rounding; at density 2.75 this is 36 * 2.75 + 0.5 = 99.5,
        // which truncates to 99.
        val size = (36 * density + 0.5f).toInt()
        ImageLoader.loadCircle(holder.ivAvatar, comment.userCover, size, size, true)
        // The good badge is shown only when the comment is not recommended, so the two badges
        // never appear together.
        holder.ivGood.visibility =
            if (!comment.isRecommend && comment.isGood) View.VISIBLE else View.INVISIBLE
        holder.ivRecommend.visibility =
            if (comment.isRecommend) View.VISIBLE else View.INVISIBLE
        holder.ivRecommend.setImageResource(
            if (comment.recommendType == 0) R.drawable.ic_token_detail_support else R.drawable.challenges_detail_recommend
        )
        holder.ivVipFrame.setImageResource(VipFrameAdapter.getVipFrameRis(comment.plusIdentity))
        holder.tvName.text = comment.userNickName
        holder.ivAvatar.setOnClickListener(ClickListenerWrapper<SimpleDraweeView> {
            // A null userId is sent as an empty string, so the listener always receives a non-null
            // id.
            mOnItemClickListener?.onUserClick(comment.userId ?: "", comment.userType)
        })
        holder.tvName.setOnClickListener(ClickListenerWrapper<TextView> {
            mOnItemClickListener?.onUserClick(comment.userId ?: "", comment.userType)
        })
        // Chooses the trailing name badge from userType (2, 3 or any other value) and isVip. The
        // "no badge" case clears drawables explicitly, because recycled rows may still carry an
        // earlier badge.
        when (comment.userType) {
            2 -> {
                if (comment.isVip) {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_auth_gold,
                        0
                    )
                } else {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_auth, 0)
                }
            }
            3 -> {
                if (comment.isVip) {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_author_vip, 0)
                } else {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_author, 0)
                }
            }
            else -> {
                if (comment.isVip) {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip, 0)
                } else {
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        val date = Date(comment.timestamp)
        holder.tvTime.text = mFormat.format(date)
        holder.tvComment.text = comment.content
        holder.tvPraise.text = comment.hotCount.formatCount()
        holder.tvPraise.isSelected = comment.isLike
        // Sends the inverse of the current like state, together with the position captured at bind
        // time. Nothing is sent when the comment has no id.
        holder.tvPraise.setOnClickListener(ClickListenerWrapper<TextView> {
            comment.id?.let {
                mOnItemClickListener?.onPraiseClick(position, it, !comment.isLike)
            }
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            mOnItemClickListener?.onCommentClick(comment)
        })
        // Sets the source line for types 0 and 1 (book) and type 2 (chapter name).
        when (comment.type) {
            0, 1 -> {
                holder.tvSource.text = holder.tvSource.context.getString(R.string.source_book)
            }
            2 -> {
                holder.tvSource.text = holder.itemView.context.getString(
                    R.string.source_chapter,
                    comment.mangaChapterName
                )
            }
        }
        if (!comment.replyList.isNullOrEmpty()) {
            holder.rvReply.visibility = View.VISIBLE
            // Reuses the reply adapter already attached to a recycled row and only swaps its data,
            // instead of creating a new adapter on each bind.
            if (holder.rvReply.adapter is CommentReplyAdapter) {
                (holder.rvReply.adapter as CommentReplyAdapter).setData(
                    comment.replyList ?: emptyList(),
                    comment.replyCount
                )
            } else {
                holder.rvReply.adapter = CommentReplyAdapter(
                    holder.itemView.context,
                    comment.replyList ?: emptyList(),
                    comment.replyCount
                )
            }
            val replyAdapter = holder.rvReply.adapter as CommentReplyAdapter
            // The click listener is reset on every bind so that it refers to the comment now
            // bound, not to the one the recycled row showed before.
            replyAdapter.setOnClickListener(object : CommentReplyAdapter.OnClickListener {
                override fun onClick() {
                    mOnItemClickListener?.onCommentClick(comment)
                }
            })
        } else {
            holder.rvReply.visibility = View.GONE
        }
    }

    /**
     * Type 2 selects the hottest tab; any other value selects the updated tab.
     */
    private fun initTitleHolder(holder: TitleViewHolder) {
        if (mFilterType == 2) {
            holder.tvHottest.isSelected = true
            holder.tvUpdated.isSelected = false
        } else {
            holder.tvUpdated.isSelected = true
            holder.tvHottest.isSelected = false
        }
        holder.tvCommentCount.text =
            holder.itemView.context.getString(R.string.options_commments, "${commentCount.formatNumber(true)}")

        holder.tvHottest.setOnClickListener(ClickListenerWrapper<TextView> {
            // Ignored while a load is running or when the tab is already active. The listener is
            // told first, then the list is emptied and loading is set, so the full refresh shows
            // the header plus the loading row.
            if (mFilterType != 2 && !isLoadingComment) {
                mFilterType = 2
                holder.tvHottest.isSelected = true
                holder.tvUpdated.isSelected = false
                mOnItemClickListener?.onFilterChanged(mFilterType)
                commentList.clear()
                isLoadingComment = true
                isCommentLoadFailed = false
                notifyDataSetChanged()
            }
        })

        holder.tvUpdated.setOnClickListener(ClickListenerWrapper<TextView> {
            if (mFilterType != 1 && !isLoadingComment) {
                mFilterType = 1
                holder.tvUpdated.isSelected = true
                holder.tvHottest.isSelected = false
                mOnItemClickListener?.onFilterChanged(mFilterType)
                commentList.clear()
                isLoadingComment = true
                isCommentLoadFailed = false
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Takes an adapter position, as passed to onPraiseClick. It flips isLike and moves hotCount by
     * one; for example, 12 becomes 13 on praise and 11 on unpraise. It then requests a partial
     * rebind with the "praise" payload.
     */
    fun changeCommentPraise(position: Int, isPraise: Boolean) {
        commentList[position - 1].isLike = isPraise
        val praiseCount = commentList[position - 1].hotCount
        if (isPraise) {
            commentList[position - 1].hotCount = praiseCount + 1
        } else {
            commentList[position - 1].hotCount = praiseCount - 1
        }
        notifyItemChanged(position, "praise")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is examined. A "praise" update on a content row refreshes the
        // label and replays the animation without rebinding the whole row; every other case falls
        // back to a full bind.
        if (payloads.isNotEmpty() && payloads[0].toString() == "praise" && holder is Holder) {
            val lastPosition = position - 1
            val comment = commentList[lastPosition]
            holder.tvPraise.isSelected = comment.isLike
            holder.tvPraise.text = comment.hotCount.formatCount()
            holder.tvPraise.clearAnimation()
            holder.tvPraise.startAnimation(praiseAnim)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun setCommentCount(commentCount: Long) {
        this.commentCount = commentCount
    }

    /**
     * Always clears the failed and loading flags and redraws the last row, even for null. A null
     * list returns early and keeps the current comments; a non-null list replaces them.
     */
    fun setCommentList(list: List<Comment>?) {
        setCommentLoadFailed(false)
        if (list == null) {
            return
        }
        commentList.clear()
        commentList.addAll(list)
        notifyDataSetChanged()
    }

    fun setMoreCommentList(comments: List<Comment>) {
        // New rows are announced from the item count taken before adding. For example, if
        // itemCount is 5 and 10 comments arrive, positions 5 to 14 are reported as inserted.
        val position = itemCount
        commentList.addAll(comments)
        notifyItemRangeInserted(position, comments.size)
    }

    /**
     * Stores the sort type without notifying; the header shows it on its next bind.
     */
    fun setFilterType(mFilterType: Int) {
        this.mFilterType = mFilterType
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private var isCommentLoadFailed: Boolean = false

    /**
     * Any result ends the loading state. Only the last row is redrawn, since that is where the
     * status row sits when the list is empty.
     */
    fun setCommentLoadFailed(isCommentLoadFailed: Boolean) {
        this.isCommentLoadFailed = isCommentLoadFailed
        isLoadingComment = false
        if (itemCount > 0) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Starts true, so an adapter without data first shows the loading row rather than the empty
     * prompt.
     */
    var isLoadingComment = true

    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        return CommentEndViewHolder(
            mLayoutInflater.inflate(
                R.layout.item_comment_item_bottom,
                parent,
                false
            ), commentList
        )
    }

    /**
     * The nested reply list is made non-focusable and uses a vertical layout with the shared pool;
     * these are set once per holder, not on each bind.
     */
    class Holder(itemView: View, sharePool: RecyclerView.RecycledViewPool) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: SimpleDraweeView = itemView.findViewById(R.id.iv_avatar)
        val ivVipFrame: ImageView = itemView.findViewById(R.id.iv_vip_frame)
        val ivGood: ImageView = itemView.findViewById(R.id.iv_good)
        val ivRecommend: ImageView = itemView.findViewById(R.id.iv_recommend)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
        val rvReply: RecyclerView = itemView.findViewById(R.id.rv_reply)
        val tvPraise: TextView = itemView.findViewById(R.id.tv_praise)
        val tvSource: TextView = itemView.findViewById(R.id.tv_comment_source)

        init {
            rvReply.isFocusable = false
            rvReply.isFocusableInTouchMode = false
            val layout = LinearLayoutManager(itemView.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rvReply.layoutManager = layout
            rvReply.setRecycledViewPool(sharePool)
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCommentCount: TextView = itemView.findViewById(R.id.tv_detail_comment_count)
        val tvHottest: TextView = itemView.findViewById(R.id.tv_category_hottest)
        val tvUpdated: TextView = itemView.findViewById(R.id.tv_category_updated)
    }

    /**
     * Hides the end text while no comments are loaded, reading the size from the adapter's shared
     * list.
     */
    class CommentEndViewHolder(itemView: View, private val comments: ArrayList<Comment>) : BottomViewHolder(itemView) {

        private val tvEnd: TextView = itemView.findViewById(R.id.tv_end)

        override fun bindValue() {
            if (comments.size == 0) {
                tvEnd.visibility = View.GONE
            } else {
                tvEnd.visibility = View.VISIBLE
            }
        }

    }

    class LoadFailedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emptyRefreshView: View = itemView.findViewById(R.id.tv_empty_refresh)
    }

    class PublishViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        val tvPublish: TextView = parentView.findViewById(R.id.tv_publish)
    }

    /**
     * Positions passed to onPraiseClick are adapter positions, and onBottomClick receives the
     * number of loaded comments.
     */
    interface OnItemClickListener {
        fun onPraiseClick(position: Int, commentId: String, isPraise: Boolean)
        fun onUserClick(userId: String, userType: Int)
        fun onRetry()
        fun onFilterChanged(type: Int)
        fun onCommentClick(comment: Comment)
        fun onPublishClick()
        fun onBottomClick(size: Int)
    }
}
