/*
 * Binds a list of comments into a RecyclerView, one row per comment plus one trailing slot, which
 * becomes an empty-state layout when the list is empty. Nothing is shown until setData runs for
 * the first time. Each row shows the avatar, name badges, time, text, praise count, source and a
 * nested reply list. Taps go to an OnItemClickListener set from outside. changeCommentPraise
 * updates a comment and sends a "praise" payload, so the partial-bind path refreshes only the
 * praise view and plays an animation.
 */
package com.elnonix.manga.comment

import ab.NumberFormatter
import com.elnonix.manga.libbase.ViewClickHelper
import unnamed.AppContext
import com.elnonix.manga.model.comment.ModelComment
import com.elnonix.manga.libbase.util.ImageLoader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCommentBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CommentsAdapter : BaseMoreAdapter() {

    /**
     * Passed to every Holder so the nested reply lists of all rows draw from one pool of reply
     * views.
     */
    private val sharePool = RecyclerView.RecycledViewPool()

    private val comments = ArrayList<ModelComment>()

    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * One Animation instance is shared by every row's praise view. The payload bind clears it
     * before starting it again, so it restarts on each toggle.
     */
    private val praiseAnim = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.praise_anim)

    /**
     * Stays true until the first setData call, so neither the footer nor the empty view shows
     * before data has loaded.
     */
    private var isInit = true

    override fun getDataCount(): Int {
        return comments.size
    }

    /**
     * For example, 5 comments give 6 items. After setData with an empty list there is 1 item,
     * which getItemViewType turns into the empty view.
     */
    override fun getItemCount(): Int {
        // one extra item for the footer
        return if (isInit) 0 else getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With no comments every position gets type 2, so the only slot shows the empty layout.
        // Otherwise the base class picks the type.
        return if (comments.isEmpty()) 2 else super.getItemViewType(position)
    }

    override fun getItemType(position: Int): Int {
        // Every data row uses type 0, the type onCreateHolder inflates as a comment Holder.
        return 0
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other type that reaches this method gets the empty-comment layout.
        return if (viewType == 0) {
            Holder(
                ItemCommentBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
                ), sharePool
            )
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_comment_empty, parent, false)
            EmptyViewHolder(view)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Without a payload, or for a holder other than a comment row, a full bind runs. With a
        // payload, only the like state, count and animation are refreshed, and the avatar and
        // replies are not rebound.
        if (payloads.isEmpty() || holder !is Holder) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val item = comments[position]
        holder.binding.tvPraise.isSelected = item.isLike
        holder.binding.tvPraise.text = NumberFormatter.formatCount(item.hotCount)
        holder.binding.tvPraise.clearAnimation()
        holder.binding.tvPraise.startAnimation(praiseAnim)
    }

    private fun initHolder(holder: Holder, position: Int) {

        val comment = comments[position]

        // Converts 36dp to pixels with rounding. At density 3.0 this gives 36 × 3 + 0.5 = 108.5,
        // which becomes 108.
        ImageLoader.loadCircle(
            holder.binding.ivAvatar,
            comment.userCover,
            (holder.itemView.context.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
            true
        )
        // The listener field is read at tap time, so a listener set after binding still receives
        // the tap.
        ViewClickHelper.click(holder.binding.ivAvatar) {
            mOnItemClickListener?.onUserClick(comment.userId ?: "", comment.userType)
        }
        // A recommended comment hides the good badge so that only one badge shows. INVISIBLE keeps
        // the row layout from shifting.
        holder.binding.ivGood.visibility = if (comment.isRecommend || !comment.isGood) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        holder.binding.ivRecommend.visibility = if (comment.isRecommend) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // A recommendType of 0 shows the new-user icon, and any other value shows the reader-sign
        // icon.
        holder.binding.ivRecommend.setImageResource(if (comment.recommendType == 0) R.drawable.ic_new_user else R.drawable.ic_reader_sign)

        holder.binding.tvName.text = comment.userNickName
        // Types 2 and 3 each get their own icon pair, with the star variant for VIP users. Other
        // types show the VIP icon or no icon. Clearing the drawables matters because a recycled
        // row keeps its previous comment's icon otherwise.
        when (comment.userType) {
            2, 3 -> {
                holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    if (comment.userType == 2) {
                        if (comment.isVip) {
                            R.drawable.ic_all_stars_sign
                        } else {
                            R.drawable.ic_official_sign
                        }
                    } else {
                        if (comment.isVip) {
                            R.drawable.ic_author_star_sign
                        } else {
                            R.drawable.ic_author_sign
                        }
                    }, 0
                )
            }
            else -> {
                if (comment.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.drawable.ic_vip_comic, 0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        ViewClickHelper.click(holder.binding.ivAvatar) {
            mOnItemClickListener?.onUserClick(comment.userId ?: "", comment.userType)
        }
        ViewClickHelper.click(holder.binding.tvName) {
            mOnItemClickListener?.onUserClick(comment.userId ?: "", comment.userType)
        }
        holder.binding.tvTime.text = mFormat.format(Date(comment.timestamp))
        holder.binding.tvComment.text = comment.content
        holder.binding.tvPraise.isSelected = comment.isLike
        holder.binding.tvPraise.text = NumberFormatter.formatCount(comment.hotCount)
        ViewClickHelper.click(holder.binding.tvPraise) {
            // A comment without an id ignores the tap. The requested state is the opposite of the
            // current isLike, and the position is the one captured at bind time.
            val commentId = comment.id ?: return@click
            mOnItemClickListener?.onPraiseClick(position, commentId, !comment.isLike)
        }

        // Types 0 and 1 share one label. Type 2 also names the chapter the comment came from.
        when (comment.type) {
            0, 1 -> {
                holder.binding.tvCommentSource.setText(R.string.supporting_episode)
            }
            2 -> {
                holder.binding.tvCommentSource.text = holder.itemView.context.getString(R.string.from_chapter_comment, comment.mangaChapterName)
            }
            else -> {
                // do nothing
            }
        }

        if (comment.replyList.isNullOrEmpty()) {
            holder.binding.rvReply.visibility = View.GONE
        } else {
            holder.binding.rvReply.visibility = View.VISIBLE
            // A recycled row keeps its reply adapter, so that adapter is fed new data instead of
            // being replaced.
            if (holder.binding.rvReply.adapter is CommentReplyAdapter) {
                val replyAdapter = holder.binding.rvReply.adapter as CommentReplyAdapter
                replyAdapter.setData(comment.replyList, comment.replyCount)
            } else {
                holder.binding.rvReply.adapter = CommentReplyAdapter(
                    comment.replyCount,
                    holder.itemView.context,
                    comment.replyList
                )
            }
            val adapter = (holder.binding.rvReply.adapter as CommentReplyAdapter)
            // Reassigned on every bind so the tap reports the comment currently bound, not one
            // from an earlier binding of this row.
            adapter.listener = (object : CommentReplyAdapter.ClickListener {
                override fun onClick() {
                    mOnItemClickListener?.onCommentClick(comment)
                }
            })
        }
        ViewClickHelper.click(holder.itemView) {
            mOnItemClickListener?.onCommentClick(comment)
        }
        ViewClickHelper.click(holder.binding.tvReply) {
            val commentId = comment.id ?: return@click
            mOnItemClickListener?.onReplyClick(position, commentId, comment.userNickName ?: "")
        }
    }

    interface OnItemClickListener {
        fun onCommentClick(comment: ModelComment)
        fun onReplyClick(position: Int, commentId: String, userName: String)
        fun onPraiseClick(position: Int, commentId: String, isLike: Boolean)
        fun onUserClick(userId: String, userType: Int)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Appends after the current comments and notifies only the new range. Rows appear only once
     * setData has run, because isInit is cleared only there.
     */
    fun addData(data: List<ModelComment>) {
        val oldCount = getDataCount()
        comments.addAll(data)
        notifyItemRangeInserted(oldCount, data.size)
    }

    fun setData(data: List<ModelComment>) {
        isInit = false
        comments.clear()
        comments.addAll(data)
        // A full refresh is needed here because the item count jumps from 0 and rows can switch
        // between the empty type and the comment type.
        notifyDataSetChanged()
    }

    /**
     * The position must be a comment index. For example, hotCount 9 with isLike true becomes 10,
     * and turning the like off again brings it back to 9. The "praise" payload sends the update
     * through the partial-bind path.
     */
    fun changeCommentPraise(position: Int, isLike: Boolean) {
        comments[position].isLike = isLike
        val count = comments[position].hotCount
        if (isLike) {
            comments[position].hotCount = count + 1
        } else {
            comments[position].hotCount = count - 1
        }
        notifyItemChanged(position, "praise")
    }

    /**
     * Sets up the nested reply list once per row. It cannot take focus, it lays out vertically,
     * and it uses the adapter's shared view pool.
     */
    class Holder(val binding: ItemCommentBinding, sharePool: RecyclerView.RecycledViewPool): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvReply.isFocusable = false
            binding.rvReply.isFocusableInTouchMode = false
            binding.rvReply.layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            binding.rvReply.setRecycledViewPool(sharePool)
        }
    }

}
