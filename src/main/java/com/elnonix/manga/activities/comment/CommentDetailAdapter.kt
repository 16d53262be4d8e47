/*
 * Binds a comment detail list in a RecyclerView: one parent comment header, a divider row, its
 * replies, and one trailing row that shows an empty view when there are no replies. Data arrives
 * through setData and addData, which fill mComment and replyList. getDataCount, getItemCount and
 * getItemType turn that data into positions, and onCreateHolder and onBindHolder build and fill
 * the rows. Taps are forwarded to an OnItemClickListener, and the caller answers praise taps by
 * calling changeCommentPraise, which edits the stored model and posts a string payload that the
 * payload overload of onBindViewHolder uses to refresh only the praise view and play the
 * animation. The report action shares one lazily built PopupWindow across all rows.
 */
package com.elnonix.manga.activities.comment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCommentDetailEmptyBinding
import com.elnonix.manga.databinding.ItemCommentReplyDetailBinding
import com.elnonix.manga.databinding.ItemCommentReplyDetailLineBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.model.comment.ModelComment as Comment
import common.app.base.model.comment.ReplyComment
import unnamed.AppContext
import ja.ClickListenerWrapper
import unnamed.FontHelper
import android.text.style.TypefaceSpan
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Positions are fixed: 0 is the header built from mComment, 1 is the divider row, 2 to 1 +
 * replyList.size are replies at replyList[position - 2], and the last row follows them. With three
 * replies, getDataCount is 5 and getItemCount is 6, so the replies sit at 2, 3 and 4 and the
 * trailing row at 5.
 */
class CommentDetailAdapter : BaseMoreAdapter() {

    /**
     * Parent comment shown in the header. While it is null the adapter reports zero rows, and
     * report taps on replies do nothing.
     */
    private var mComment: Comment? = null
    /**
     * Replies in display order. setData and addData copy the given elements into this list rather
     * than keeping the caller's list.
     */
    private val replyList = ArrayList<ReplyComment>()

    /**
     * Shared formatter for header and reply times, which are read as epoch milliseconds through
     * Date. It uses the device locale captured when the adapter is constructed.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Created on the first report tap and reused afterwards, so its content view is tied to the
     * context of the row that first opened it.
     */
    private var reportPopup: PopupWindow? = null
    /**
     * Report entry inside the popup. Its click listener is replaced on every showReportPopup call,
     * so it always reports the row tapped last.
     */
    private var tvReport: View? = null

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * One animation instance, loaded from the application context and shared by every praise view.
     * Each refresh clears it and restarts it on the target view.
     */
    private val praiseAnim =
        AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.praise_anim)

    /**
     * Row types returned by getItemType. Type 104, for the empty trailing row, is set directly in
     * getItemViewType.
     */
    companion object {
        const val TYPE_HEADER = 101
        const val TYPE_REPLY_LINE = 102
        const val TYPE_REPLY = 103
    }

    @SuppressLint("SetTextI18n")
    private fun initHeaderHolder(
        comment: Comment,
        position: Int,
        holder: HeaderHolder
    ) {
        // The avatar size is 36 dp converted to pixels and rounded by adding 0.5 before
        // truncation; at density 3.0 this gives 108.5, so 108 px.
        ImageLoader.loadImage(
            holder.binding.ivAvatar,
            comment.avatar,
            (36 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            (36 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            true
        )
        // The good badge is hidden whenever the recommend badge is shown, so at most one of the
        // two appears. INVISIBLE keeps their space in the layout.
        holder.binding.ivGood.visibility =
            if (!comment.isRecommend && comment.isGood) View.VISIBLE else View.INVISIBLE
        holder.binding.ivRecommend.visibility =
            if (comment.isRecommend) View.VISIBLE else View.INVISIBLE
        // recommendType 0 picks the recommend label; any other value picks the hall label.
        holder.binding.ivRecommend.setImageResource(if (comment.recommendType == 0) R.drawable.ic_label_recommend else R.drawable.ic_label_hall)
        // The listener captures this comment's fields at bind time and passes them all through the
        // popup to onReportClick.
        holder.binding.imgReportComment.setOnClickListener(ClickListenerWrapper {
            showReportPopup(
                holder.binding.imgReportComment,
                comment.id,
                comment.userKey,
                comment.parentId,
                comment.content,
                comment.extra,
                comment.sourceName,
                comment.userId,
                comment.userName
            )
        })
        holder.binding.ivVipFrame.setImageResource(VipFrameAdapter.getVipFrame(comment.vipLevel))
        holder.binding.tvName.text = comment.userName ?: ""
        // The name's end drawable encodes role and VIP state. Type 2 shows staff for VIP users and
        // admin otherwise, type 3 shows the VIP or plain creator label, and all other types show
        // the VIP label or nothing. The all-zero branch clears any label left from an earlier
        // bind.
        when (comment.userType) {
            2 -> {
                if (comment.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_staff,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_admin,
                        0
                    )
                }
            }
            3 -> {
                if (comment.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_creator_vip,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_creator,
                        0
                    )
                }
            }
            else -> {
                if (comment.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_vip,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
        }
        holder.binding.tvTime.text = mFormat.format(Date(comment.createTime))
        holder.binding.tvComment.text = comment.content
        holder.binding.tvPraise.isSelected = comment.isPraised
        holder.binding.tvPraise.text =
            NumberFormatter.formatCount(comment.praiseCount)
        // Position 0 tells changeCommentPraise to update the header. The lambda reads
        // comment.isPraised at tap time, so after changeCommentPraise flips it, the next tap
        // requests the opposite state.
        holder.binding.tvPraise.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onPraiseClick(0, comment.id, !comment.isPraised)
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(position, comment.id, comment.userName)
        })
        // Source types 0 and 1 show the details label, and type 2 shows the chapter label with
        // sourceName filled in. Other values leave the text as the layout or an earlier bind set
        // it.
        when (comment.sourceType) {
            0,
            1 -> {
                holder.binding.tvCommentSource.setText(R.string.comic_details)
            }
            2 -> {
                holder.binding.tvCommentSource.text = holder.itemView.context.getString(
                    R.string.comic_chapter,
                    comment.sourceName
                )
            }
        }
        // The avatar and the name both open the same user, identified by id and type.
        holder.binding.ivAvatar.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onUserClick(comment.userId, comment.userType)
        })
        holder.binding.tvName.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onUserClick(comment.userId, comment.userType)
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initHolder(holder: Holder, position: Int) {
        // Reply rows start at position 2, so the first reply is replyList[0]; a position below 2
        // would give a negative index.
        val item = replyList[position - 2]
        ImageLoader.loadImage(
            holder.binding.ivAvatar,
            item.avatar,
            (36 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            (36 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            true
        )
        // Reporting a reply mixes fields: id, content, userId and userName come from the reply,
        // while userKey, parentId, extra and sourceName come from the parent mComment. If mComment
        // is null the tap does nothing.
        holder.binding.imgReportComment.setOnClickListener(ClickListenerWrapper {
            mComment?.apply {
                showReportPopup(
                    holder.binding.imgReportComment,
                    item.id,
                    this.userKey,
                    this.parentId,
                    item.content,
                    this.extra,
                    this.sourceName,
                    item.userId,
                    item.userName
                )
            }
        })
        holder.binding.ivVipFrame.setImageResource(VipFrameAdapter.getVipFrame(item.vipLevel))
        holder.binding.tvName.text = item.userName
        when (item.userType) {
            2 -> {
                if (item.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_staff,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_admin,
                        0
                    )
                }
            }
            3 -> {
                if (item.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_creator_vip,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_creator,
                        0
                    )
                }
            }
            else -> {
                if (item.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_label_vip,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
        }
        holder.binding.tvTime.text = mFormat.format(Date(item.time))
        // A null or blank replyToName shows the plain content. Otherwise the text becomes
        // "@name:content", and the first name length plus one characters (the "@" and the name,
        // but not the colon) are coloured and set bold. For replyToName "Ann" and content "hi",
        // the text is "@Ann:hi" and both spans cover indices 0 to 4, which is "@Ann".
        if (item.replyToName.isNullOrBlank()) {
            holder.binding.tvComment.text = item.content
        } else {
            val replyName = "@${item.replyToName}:${item.content}"
            val sp = SpannableString(replyName)
            sp.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.blue_2E7DBF
                    )
                ),
                0,
                (item.replyToName?.length ?: 0) + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            sp.setSpan(
                TypefaceSpan(FontHelper.getTypeface(Typeface.BOLD)),
                0,
                (item.replyToName?.length ?: 0) + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            holder.binding.tvComment.text = sp
        }
        holder.binding.tvPraise.isSelected = item.isPraised
        holder.binding.tvPraise.text = NumberFormatter.formatCount(item.likeCount)
        holder.binding.tvPraise.setOnClickListener(ClickListenerWrapper {
            // The praised state is read from replyList at tap time, not from item, so a change
            // made by changeCommentPraise is seen on the next tap. The position used is the one
            // captured when this row was bound.
            mOnItemClickListener?.onPraiseClick(position, item.id, !replyList[position - 2].isPraised)
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(position, item.id, item.userName)
        })
        holder.binding.ivAvatar.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onUserClick(item.userId, item.userType)
        })
        holder.binding.tvName.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onUserClick(item.userId, item.userType)
        })
    }

    /**
     * Builds the popup once. The copy entry is hidden so only the report entry remains, the width
     * is 224 dp in pixels (616.5 truncated to 616 px at density 2.75), and the height wraps its
     * content. The last constructor argument makes the popup focusable, and with outside touch
     * enabled and a background drawable set, touches outside it dismiss it.
     */
    private fun initReportPopup(context: Context) {
        val reportView = View.inflate(context, R.layout.item_comment_report, null)
        reportView.findViewById<View>(R.id.tv_comment_copy).visibility = View.GONE
        tvReport = reportView.findViewById(R.id.tv_comment_report)

        reportPopup = PopupWindow(
            reportView,
            (224 * context.resources.displayMetrics.density + 0.5f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        reportPopup?.isTouchable = true
        reportPopup?.isOutsideTouchable = true
        reportPopup?.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))

        reportPopup?.setOnDismissListener {

        }
    }

    private fun showReportPopup(
        view: View,
        commentId: String,
        userKey: String,
        parentId: String,
        content: String,
        extra: String?,
        sourceName: String?,
        userId: String,
        userName: String?
    ) {
        // Because creation is lazy, the popup takes its context from the first view passed in.
        if (reportPopup == null) {
            initReportPopup(view.context)
        }
        // The tap dismisses the popup if it is showing, then forwards the report arguments
        // captured for this call.
        tvReport?.setOnClickListener(ClickListenerWrapper {
            try {
                reportPopup?.apply {
                    if (isShowing) {
                        dismiss()
                    }
                }
            } catch (e: Exception) {

            }
            mOnItemClickListener?.onReportClick(
                commentId,
                userKey,
                parentId,
                content,
                extra,
                sourceName,
                userId,
                userName
            )
        })
        // Anchored below the tapped report icon with no offset.
        reportPopup?.showAsDropDown(view, 0, 0)
    }

    /**
     * Updates the model the caller praised and refreshes one row with a payload. Position 0
     * changes mComment and posts "header_praise", positions 2 and above change replyList[position
     * - 2] and post "praise", and position 1, the divider, is ignored. The count moves by exactly
     * one, so a header with count 10 becomes 9 when isPraise is false. The payload strings must
     * match those handled in onBindViewHolder.
     */
    fun changeCommentPraise(position: Int, isPraise: Boolean) {
        if (position == 0) {
            mComment?.apply {
                this.isPraised = isPraise
                val count = this.praiseCount
                if (isPraise) {
                    this.praiseCount = count + 1L
                } else {
                    this.praiseCount = count - 1L
                }
                notifyItemChanged(position, "header_praise")
            }
        } else if (position >= 2) {
            this.replyList[position - 2].isPraised = isPraise
            val count = this.replyList[position - 2].likeCount
            if (isPraise) {
                this.replyList[position - 2].likeCount = count + 1L
            } else {
                this.replyList[position - 2].likeCount = count - 1L
            }
            notifyItemChanged(position, "praise")
        }
    }

    /**
     * Returns an empty string when no parent comment is set or it has no user name.
     */
    fun getCommentUserName(): String {
        return (mComment?.userName) ?: ""
    }

    /**
     * Maps data positions only; the trailing empty row is typed in getItemViewType.
     */
    override fun getItemType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            1 -> TYPE_REPLY_LINE
            else -> TYPE_REPLY
        }
    }

    /**
     * The 2 covers the header and divider rows, so a comment with no replies still has two data
     * rows.
     */
    override fun getDataCount(): Int {
        return if (mComment == null)
            0
        else
            2 + replyList.size
    }

    /**
     * One row beyond the data rows is reserved for the trailing row. Nothing at all is shown until
     * setData supplies a comment.
     */
    override fun getItemCount(): Int {
        return if (mComment == null) {
            0
        } else {
            dataCount + 1
        }
    }

    /**
     * With no replies, the last position (2) gets type 104 and onCreateHolder builds the empty
     * layout for it. With replies, the type comes from the base class.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1 && replyList.isEmpty()) {
            104
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Header and reply rows inflate the same layout but use different holder classes, so
     * onBindHolder can tell them apart. Any other type, including 104, gets the empty layout.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                HeaderHolder(
                    ItemCommentReplyDetailBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_comment_reply_detail, parent, false)
                    )
                )
            }
            TYPE_REPLY_LINE -> {
                ReplyLineHolder(
                    ItemCommentReplyDetailLineBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_comment_reply_detail_line, parent, false)
                    )
                )
            }
            TYPE_REPLY -> {
                Holder(
                    ItemCommentReplyDetailBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_comment_reply_detail, parent, false)
                    )
                )
            }
            else -> {
                EmptyHolder(
                    ItemCommentDetailEmptyBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_comment_detail_empty, parent, false)
                    )
                )
            }
        }
    }

    /**
     * Divider and empty rows have no binding step; their layouts are static.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> {
                mComment?.apply {
                    initHeaderHolder(this, position, holder)
                }
            }
            is Holder -> {
                initHolder(holder, position)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads, the call goes through the two-argument overload for a full bind. With
        // payloads, only the first payload is read and only the praise view is refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (payloads[0].toString()) {
                "header_praise" -> {
                    when (holder) {
                        is HeaderHolder -> {
                            mComment?.apply {
                                holder.binding.tvPraise.isSelected = isPraised
                                holder.binding.tvPraise.text =
                                    NumberFormatter.formatCount(praiseCount)
                                holder.binding.tvPraise.clearAnimation()
                                holder.binding.tvPraise.startAnimation(praiseAnim)
                            }
                        }
                    }
                }
                "praise" -> {
                    when (holder) {
                        is Holder -> {
                            // The destructuring uses ReplyComment's component1 and component2 as
                            // the praised flag and the count, so it depends on the order of that
                            // type's components.
                            val (isPraised, count) = replyList[position - 2]
                            holder.binding.tvPraise.isSelected = isPraised
                            holder.binding.tvPraise.text =
                                NumberFormatter.formatCount(count)
                            holder.binding.tvPraise.clearAnimation()
                            holder.binding.tvPraise.startAnimation(praiseAnim)
                        }
                    }
                }
            }
        }
    }

    class HeaderHolder(val binding: ItemCommentReplyDetailBinding) : RecyclerView.ViewHolder(binding.root)

    class ReplyLineHolder(binding: ItemCommentReplyDetailLineBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Hides the good badge once at creation, so reply rows never show it, unlike the header.
     */
    class Holder(val binding: ItemCommentReplyDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.findViewById<View>(R.id.iv_comment_good).visibility = View.GONE
        }
    }

    class EmptyHolder(binding: ItemCommentDetailEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the comment and all replies, then redraws every row.
     */
    fun setData(comment: Comment, data: List<ReplyComment>) {
        mComment = comment
        replyList.clear()
        replyList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * New replies are inserted at positions dataCount to dataCount + data.size - 1. With two
     * replies already loaded, dataCount is 4, so two new replies go in at 4 and 5.
     */
    fun addData(data: List<ReplyComment>) {
        // Takes the data row count before the new replies are added, so they go before the trailing row.
        val wasEmpty = replyList.isEmpty()
        val positionStart = dataCount
        replyList.addAll(data)
        notifyItemRangeInserted(positionStart, data.size)
        if (wasEmpty && data.isNotEmpty()) {
            // The trailing row no longer shows the empty view.
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * For praise, the callback receives the adapter position to hand back to changeCommentPraise,
     * along with the requested new state.
     */
    interface OnItemClickListener {
        fun onPraiseClick(position: Int, id: String, isPraise: Boolean)
        fun onItemClick(position: Int, id: String, name: String?)
        fun onUserClick(userId: String, userType: Int)
        fun onReportClick(
            id: String?,
            commentKey: String?,
            parentId: String?,
            content: String?,
            extra: String?, sourceName: String?, userId: String?, name: String?
        )
    }

}
