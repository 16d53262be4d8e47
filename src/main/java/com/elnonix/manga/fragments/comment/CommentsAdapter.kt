/*
 * Shows a list of comments in a RecyclerView, with a user avatar, name badge, time, text, praise
 * count, source tag and a nested list of replies on each row. The row count stays at zero until
 * setData is first called. After that it is the comment count plus one, and with no comments the
 * single row gets view type 2, which becomes an empty-state view. Clicks on any part of a row go
 * out through OnItemClickListener. A praise toggle goes through changeCommentPraise, which sends a
 * "praise" payload so only the praise view is rebound and animated.
 */
package com.elnonix.manga.fragments.comment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.activities.comment.CommentReplyAdapter
import com.elnonix.manga.databinding.ItemCommentBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.EmptyViewHolder
import common.ui.image.loader.loadCircleImg
import unnamed.AppContext
import common.lib.base.util.BlockClickListener
import ab.NumberFormatter
import com.elnonix.manga.model.comment.ModelComment as Comment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CommentsAdapter : BaseMoreAdapter() {

    /**
     * Adapter positions index straight into this list, so comment row n shows comments[n].
     */
    private val comments = ArrayList<Comment>()
    /**
     * Formats the millisecond timestamps from getTime to minute precision in the device locale.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Loaded once with the application context and shared by every row.
     */
    private val praiseAnim: Animation = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.praise_anim)
    /**
     * Shared by every Holder's nested reply list, so reply rows can be reused across different
     * comment rows.
     */
    private val sharePool = RecyclerView.RecycledViewPool()
    /**
     * Stays true until the first setData, which keeps getItemCount at 0 so the empty view does not
     * show before any data arrives.
     */
    private var isInit = true

    /**
     * With no comments every position reports type 2, which onCreateHolder's else branch turns
     * into the empty layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (comments.isEmpty()) 2
        else super.getItemViewType(position)
    }

    /**
     * Every comment row reports type 0, the Holder branch in onCreateHolder.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    /**
     * Type 0 inflates a comment row that shares the reply pool, and any other type, including 2,
     * inflates the empty-state layout.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> Holder(
                ItemCommentBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_comment, parent, false
                        )
                ), sharePool
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.layout_comment_empty, parent, false
                    )
            )
        }
    }

    /**
     * Only comment rows carry data, so the empty view is left as inflated.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload only refreshes the praise state and plays its animation
        if (payloads.isNotEmpty() && holder is Holder) {
            // This path runs for the "praise" payload sent by changeCommentPraise, and it touches
            // only the praise view.
            val data = comments[position]
            holder.binding.run {
                tvPraise.isSelected = data.isLike()
                tvPraise.text = NumberFormatter.formatCount(data.getLikeCount())
                tvPraise.clearAnimation()
                // clearAnimation first restarts the shared animation even if it is still playing
                // from an earlier tap.
                tvPraise.startAnimation(praiseAnim)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Comment>) {
        // Flipping this lets getItemCount report rows from now on, even when data is empty.
        if (isInit) {
            isInit = false
        }
        comments.clear()
        comments.addAll(data)
        // The whole list is replaced, so item positions cannot be mapped and a full refresh is
        // sent.
        notifyDataSetChanged()
    }

    /**
     * Updates state locally without checking the old value: a count of 10 becomes 11 when isLike
     * is true and 9 when it is false.
     */
    fun changeCommentPraise(position: Int, isLike: Boolean) {
        comments[position].setLike(isLike)
        val temp = comments[position].getLikeCount()
        if (isLike) {
            comments[position].setLikeCount(temp + 1)
        } else {
            comments[position].setLikeCount(temp - 1)
        }
        // A non-empty payload sends onBindViewHolder down the partial path instead of a full
        // rebind.
        notifyItemChanged(position, "praise")
    }

    fun addData(data: List<Comment>) {
        // Read before the list grows, so it is the old comment count, where the new rows start
        // ahead of the extra row.
        val count = getDataCount()
        comments.addAll(data)
        // For example, with 20 comments and 10 added, rows 20 to 29 are reported as inserted.
        notifyItemRangeInserted(count, data.size)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    @SuppressLint("SetTextI18n")
    private fun initHolder(holder: Holder, position: Int) {
        // The item and the position are captured by the click lambdas below, and position is
        // passed back to callers in onPraiseClick and onReplyClick.
        val item = comments[position]
        // Converts 36 dp to pixels with rounding: a density of 3 gives 108.5, which truncates to
        // 108.
        holder.binding.ivAvatar.loadCircleImg(
            item.getAvatar(),
            (holder.itemView.context.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
            true
        )
        holder.binding.ivAvatar.setOnClickListener(BlockClickListener<SimpleDraweeView> {
            mOnItemClickListener?.onUserClick(item.getUserId() ?: "", item.getUserType())
        })
        // The good icon is hidden whenever the recommend icon shows, so at most one of the two is
        // visible.
        holder.binding.ivGood.visibility = if (!item.isRecommend() && item.isGood()) View.VISIBLE else View.INVISIBLE
        holder.binding.ivRecommend.visibility = if (item.isRecommend()) View.VISIBLE else View.INVISIBLE
        // Recommend type 0 gets the author icon, and any other value gets the good-comment icon.
        holder.binding.ivRecommend.setImageResource(
            if (item.getRecommendType() == 0) R.drawable.ic_author_recommend
            else R.drawable.ic_good_comment_icon
        )
        holder.binding.ivVipFrame.setImageResource(VipFrameAdapter.getVipFrame(item.getVipLevel()))
        holder.binding.tvName.text = item.getNickName()
        // Badge after the name depends on the user type and the follow state
        when (item.getUserType()) {
            2 -> {
                if (item.isFollow()) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_admin_follow, 0)
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_admin, 0)
                }
            }
            3 -> {
                if (item.isFollow()) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_push_follow, 0)
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_push, 0)
                }
            }
            else -> {
                if (item.isFollow()) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_comment_icon_follow, 0)
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        holder.binding.ivAvatar.setOnClickListener(BlockClickListener<SimpleDraweeView> {
            mOnItemClickListener?.onUserClick(item.getUserId() ?: "", item.getUserType())
        })
        holder.binding.tvName.setOnClickListener(BlockClickListener<CustomTextView> {
            mOnItemClickListener?.onUserClick(item.getUserId() ?: "", item.getUserType())
        })
        // Date takes getTime as milliseconds since the epoch.
        holder.binding.tvTime.text = mFormat.format(Date(item.getTime()))
        holder.binding.tvComment.text = item.getContent()
        holder.binding.tvPraise.isSelected = item.isLike()
        holder.binding.tvPraise.text = NumberFormatter.formatCount(item.getLikeCount())
        // Sends the state the user wants, which is the opposite of the current like flag, and only
        // when the comment has an id.
        holder.binding.tvPraise.setOnClickListener(BlockClickListener<CustomTextView> {
            item.getCommentId()?.let {
                mOnItemClickListener?.onPraiseClick(position, it, !(item.isLike()))
            }
        })
        // Source types other than 0, 1 and 2 leave the text as it was from the row's previous
        // binding.
        when (item.getSourceType()) {
            0, 1 -> {
                holder.binding.tvCommentSource.setText(R.string.comment_feed_tag)
            }
            2 -> {
                holder.binding.tvCommentSource.text = holder.itemView.context.getString(R.string.comment_feed_binding_tip, item.getFeedName())
            }
        }
        val replyList = item.getReplies()
        // A null or empty reply list hides the nested list completely.
        if (replyList.isNullOrEmpty()) {
            holder.binding.rvReply.visibility = View.GONE
        } else {
            holder.binding.rvReply.visibility = View.VISIBLE
            // A recycled row keeps its reply adapter, so only the data is swapped instead of
            // building a new adapter on every bind.
            if (holder.binding.rvReply.adapter is CommentReplyAdapter) {
                (holder.binding.rvReply.adapter as CommentReplyAdapter).setData(
                    replyList ?: listOf(),
                    item.getReplyCount()
                )
            } else {
                holder.binding.rvReply.adapter = CommentReplyAdapter(
                    holder.itemView.context,
                    replyList ?: listOf(),
                    item.getReplyCount()
                )
            }
            (holder.binding.rvReply.adapter as CommentReplyAdapter).setOnClickListener(object : CommentReplyAdapter.OnReplyClickListener {
                // A click inside the reply list is reported the same way as a click on the comment
                // row itself.
                override fun onClick() {
                    mOnItemClickListener?.onItemClick(item)
                }
            })
        }
        holder.itemView.setOnClickListener(BlockClickListener<View> {
            mOnItemClickListener?.onItemClick(item)
        })
        holder.binding.tvReply.setOnClickListener(BlockClickListener<CustomTextView> {
            // Replying needs the comment id, and the nickname falls back to an empty string.
            item.getCommentId()?.let {
                mOnItemClickListener?.onReplyClick(position, it, item.getNickName() ?: "")
            }
        })
    }

    override fun getDataCount(): Int {
        return comments.size
    }

    override fun getItemCount(): Int {
        // Adds one row beyond the comments: an empty list gives 1, which is the empty view, and 5
        // comments give 6.
        return if (isInit) 0
        else getDataCount() + 1
    }

    /**
     * The nested reply list is set up once per Holder rather than on every bind.
     */
    class Holder(val binding: ItemCommentBinding, sharePool: RecyclerView.RecycledViewPool) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Keeps the nested reply list from taking focus away from the outer list.
            binding.rvReply.isFocusable = false
            binding.rvReply.isFocusableInTouchMode = false
            binding.rvReply.layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            binding.rvReply.setRecycledViewPool(sharePool)
        }
    }

    /**
     * Receives every user action from a row. The position passed to onReplyClick and onPraiseClick
     * is the one captured at bind time.
     */
    interface OnItemClickListener {
        fun onUserClick(userId: String, type: Int)
        fun onReplyClick(position: Int, id: String, commentNickname: String)
        fun onPraiseClick(position: Int, parentId: String, isLike: Boolean)
        fun onItemClick(item: Comment)
    }
}
