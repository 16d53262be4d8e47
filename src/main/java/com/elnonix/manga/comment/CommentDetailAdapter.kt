/*
 * Feeds a RecyclerView that shows one comment thread: the parent comment as a header row, a
 * divider row, then one row per reply, and one trailing row after them. setData must come first,
 * since with no parent comment every count is zero and nothing shows. addData appends replies, and
 * changeCommentPraise flips a like and redraws just the praise view through a named payload. Taps
 * on avatars, names, rows and praise buttons go to an OnActionListener, while a report popup,
 * built once and reused, is rewired with the tapped comment's ids each time it opens.
 */
package com.elnonix.manga.comment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCommentDetailEmptyBinding
import com.elnonix.manga.databinding.ItemCommentReplyDetailBinding
import com.elnonix.manga.databinding.ItemCommentReplyDetailLineBinding
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.BaseMoreAdapter
import android.graphics.Typeface
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.comment.ModelComment
import com.elnonix.manga.model.comment.ModelCommentReplyDetail
import span.CustomTypefaceSpan
import ab.NumberFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Row positions map to data as follows: 0 is mComment, 1 is the divider, and n >= 2 is replyList[n
 * - 2], so the praise update, the payload branch and reply binding all subtract 2.
 */
class CommentDetailAdapter : BaseMoreAdapter() {

    /**
     * The adapter's own list, so setData and addData copy the caller's elements into it; the reply
     * objects themselves are shared, and changeCommentPraise edits them in place.
     */
    private val replyList = ArrayList<ModelCommentReplyDetail>()
    /**
     * Null until setData, and while null the adapter reports zero rows; its like state and count
     * are edited in place by changeCommentPraise.
     */
    private var mComment: ModelComment? = null
    /**
     * One formatter shared by all rows, using the device's default locale and time zone.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Loaded once from the application context and replayed on whichever praise view changes.
     */
    private val praiseAnim = AnimationUtils.loadAnimation(getAppContext(), R.anim.praise_anim)
    /**
     * Created lazily on first show by initReportPopup and then reused for every row; the three
     * entry views below are looked up from it once.
     */
    private var reportPopup: PopupWindow? = null
    private var tvReport: View? = null
    private var tvShieldUser: View? = null
    private var tvShieldContent: View? = null
    /**
     * Null until setOnItemClickListener; every callback goes through ?., so taps before that do
     * nothing.
     */
    private var mOnItemClickListener: OnActionListener? = null

    fun setOnItemClickListener(onItemClickListener: OnActionListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    fun setData(
        comment: ModelComment,
        data: List<ModelCommentReplyDetail>
    ) {
        // Replacing the parent comment and the whole list together keeps positions 0 and 2 onward
        // consistent; notifyDataSetChanged redraws every row, the trailing one included.
        mComment = comment
        replyList.clear()
        replyList.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<ModelCommentReplyDetail>) {
        // oldSize is read before the add, so it counts the data rows shown at this moment, not
        // the trailing row.
        val oldSize = getDataCount()
        replyList.addAll(data)
        // New rows go at the old data count, just before the trailing row; e.g. with 3 replies the
        // data rows are 0 to 4, so 2 new replies are inserted at positions 5 and 6.
        notifyItemRangeInserted(oldSize, data.size)
    }

    /**
     * Updates the model first and then asks for a partial redraw, so the payload branch of
     * onBindViewHolder reads the new values. Position 0 is the header, n >= 2 is replyList[n - 2],
     * and 1 (the divider) or a negative position does nothing.
     */
    fun changeCommentPraise(position: Int, isPraise: Boolean) {
        if (position == 0) {
            mComment?.let {
                it.isLike = isPraise
                // The count moves by one either way: hotCount 5 becomes 6 when isPraise is true
                // and 4 when it is false.
                val praiseCount = it.hotCount
                if (isPraise) {
                    it.hotCount = praiseCount + 1
                } else {
                    it.hotCount = praiseCount - 1
                }
                notifyItemChanged(position, "header_praise")
            }
        } else if (position >= 2) {
            replyList[position - 2].isLike = isPraise
            val praiseCount = replyList[position - 2].hotCount
            if (isPraise) {
                replyList[position - 2].hotCount = praiseCount + 1
            } else {
                replyList[position - 2].hotCount = praiseCount - 1
            }
            // The "praise" payload makes onBindViewHolder refresh only the reply's praise view and
            // animation instead of rebinding the whole row.
            notifyItemChanged(position, "praise")
        }
    }

    /**
     * Header and divider plus replies, e.g. 4 replies give 6; with no parent comment it is 0.
     */
    override fun getDataCount(): Int {
        return if (mComment == null) 0 else replyList.size + 2
    }

    override fun getItemCount(): Int {
        // Adds one trailing row past the data rows; with no parent comment the list is empty,
        // trailing row included.
        return if (mComment == null) 0 else getDataCount() + 1
    }

    /**
     * 101 and 103 share one layout and differ only in holder class, which is what the bind and
     * payload code test for; any other type that reaches this method, 104 among them, gets the
     * empty placeholder.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> HeaderHolder(
                ItemCommentReplyDetailBinding.bind(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.item_comment_reply_detail, parent, false)
                )
            )

            103 -> Holder(
                ItemCommentReplyDetailBinding.bind(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.item_comment_reply_detail, parent, false)
                )
            )

            102 -> LineHolder(
                ItemCommentReplyDetailLineBinding.bind(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.item_comment_reply_detail_line, parent, false)
                )
            )

            else -> EmptyHolder(
                ItemCommentDetailEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_comment_detail_empty, parent, false)
                )
            )
        }
    }

    /**
     * The last row becomes the placeholder only while replyList is empty; e.g. with no replies
     * itemCount is 3 and position 2 is type 104, and once replies exist the last position's type
     * is left to the base class.
     */
    override fun getItemViewType(position: Int): Int {
        // 104: empty placeholder shown when there are no replies
        return if (position == itemCount - 1 && replyList.isEmpty()) 104
        else super.getItemViewType(position)
    }

    // 101: header comment, 102: divider line, 103: reply
    override fun getItemType(dataPosition: Int): Int {
        // Data positions 0 and 1 are fixed rows; every later position is a reply.
        return when (dataPosition) {
            0 -> 101
            1 -> 102
            else -> 103
        }
    }

    /**
     * Divider and placeholder rows carry no data, so only header and reply holders are bound; a
     * header is left unbound while mComment is null.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, dataPosition: Int) {
        if (holder is HeaderHolder) {
            mComment?.let {
                initHeaderHolder(it, dataPosition, holder)
            }
        } else if (holder is Holder) {
            initHolder(holder, dataPosition)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the row is fully rebound. Otherwise only payloads[0] is read, and both
        // kinds read the current model values rather than anything stored in the payload; any
        // other payload leaves the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val payload = payloads[0].toString()
            if (payload.equals("header_praise")) {
                if (holder is HeaderHolder) {
                    val comment = mComment
                    if (comment != null) {
                        holder.binding.tvPraise.isSelected = comment.isLike
                        holder.binding.tvPraise.text = NumberFormatter.format(comment.hotCount)
                        // clearAnimation before startAnimation restarts the shared animation from
                        // its start even if it is still running.
                        holder.binding.tvPraise.clearAnimation()
                        holder.binding.tvPraise.startAnimation(praiseAnim)
                    }
                }
            } else if (payload.equals("praise")) {
                if (holder is Holder) {
                    // position here is the adapter position, offset by 2 as in
                    // changeCommentPraise.
                    val isLike = replyList[position - 2].isLike
                    val praiseCount = replyList[position - 2].hotCount
                    holder.binding.tvPraise.isSelected = isLike
                    holder.binding.tvPraise.text = NumberFormatter.format(praiseCount)
                    holder.binding.tvPraise.clearAnimation()
                    holder.binding.tvPraise.startAnimation(praiseAnim)
                }
            }
        }
    }

    /**
     * Binds reply replyList[position - 2], where position is the data position from onBindHolder,
     * so position 2 shows the first reply. Listeners are set again on each bind because holders
     * are recycled across replies. The avatar size is rounded to the nearest pixel, e.g. density
     * 2.75 gives 36 * 2.75 + 0.5 = 99.5, i.e. 99 px.
     */
    private fun initHolder(holder: Holder, position: Int) {
        val bean = replyList[position - 2]
        // avatar size: 36dp in pixels
        ImageLoader.loadAvatar(
            holder.binding.ivAvatar,
            bean.userCover,
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            true
        )
        // Report uses the reply's own id, text and writer but the parent comment's manga and
        // chapter, and does nothing while mComment is null; missing ids are passed as empty
        // strings.
        ViewClickHelper.click(holder.binding.imgReportComment) {
            mComment?.let { comment ->
                showReportPopup(
                    holder.binding.imgReportComment,
                    bean.id ?: "",
                    comment.mangaId ?: "",
                    comment.mangaName ?: "",
                    bean.content,
                    comment.chapterId ?: "",
                    comment.mangaChapterName ?: "",
                    bean.userId ?: "",
                    bean.userNickName
                )
            }
        }
        holder.binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(bean.vipLevel))
        holder.binding.tvName.text = bean.userNickName
        // The badge after the name depends on userType 2, 3 or any other, each with a VIP and a
        // non-VIP icon; only a non-VIP user of another type gets no badge, and setting 0 there
        // clears a badge left by a recycled row.
        when (bean.userType) {
            2 -> {
                if (bean.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_golden_crown,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_default_tag_9,
                        0
                    )
                }
            }

            3 -> {
                if (bean.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_vip_staff_2x,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_staff_2x,
                        0
                    )
                }
            }

            else -> {
                if (bean.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_comic_default_2x,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        // timestamp is read as milliseconds since the epoch.
        holder.binding.tvTime.text = mFormat.format(Date(bean.timestamp))
        // A reply to someone shows as "@name:text" with the "@name" part coloured and bold; the
        // span end name.length + 1 covers the "@" and the name but not the colon, e.g. name "abc"
        // spans the first 4 characters of "@abc:hi".
        if (bean.toUserNickName.isNullOrBlank()) {
            holder.binding.tvComment.text = bean.content
        } else {
            val tempStr = "@${bean.toUserNickName}:${bean.content}"
            val desStr = SpannableString(tempStr)
            desStr.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.ic_hind_detail)),
                0,
                bean.toUserNickName.length + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            desStr.setSpan(
                CustomTypefaceSpan(Typeface.DEFAULT_BOLD),
                0,
                bean.toUserNickName.length + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            holder.binding.tvComment.text = desStr
        }
        holder.binding.tvPraise.isSelected = bean.isLike
        holder.binding.tvPraise.text = NumberFormatter.format(bean.hotCount)
        // The requested state is read from the list at tap time, not at bind time, so after
        // changeCommentPraise flips isLike the next tap asks for the opposite; the position sent
        // back is the one changeCommentPraise expects.
        ViewClickHelper.click(holder.binding.tvPraise) {
            mOnItemClickListener?.onPraiseClick(position, bean.id ?: "", !replyList[position - 2].isLike)
        }
        // A tap on the row elsewhere reports the reply's id and writer nickname; avatar and name
        // taps report the writer's id and type instead.
        ViewClickHelper.click(holder.itemView) {
            mOnItemClickListener?.onItemClick(position, bean.id ?: "", bean.userNickName)
        }
        ViewClickHelper.click(holder.binding.ivAvatar) {
            mOnItemClickListener?.onUserClick(bean.userId ?: "", bean.userType)
        }
        ViewClickHelper.click(holder.binding.tvName) {
            mOnItemClickListener?.onUserClick(bean.userId ?: "", bean.userType)
        }
    }

    /**
     * Empty both when no comment is set and when it has no nickname.
     */
    fun getCommentUserName() = mComment?.userNickName ?: ""

    /**
     * Binds the parent comment into the header; unlike a reply it has no @-prefix, but it shows
     * good and recommend marks and a source line.
     */
    private fun initHeaderHolder(
        comment: ModelComment,
        dataPosition: Int,
        holder: HeaderHolder
    ) {
        // avatar size: 36dp in pixels
        ImageLoader.loadAvatar(
            holder.binding.ivAvatar,
            comment.userCover,
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            true
        )
        // The good mark shows only when the comment is not also recommended, so the two never show
        // together; INVISIBLE keeps their space in the layout.
        holder.binding.ivGood.visibility =
            if (!comment.isRecommend && comment.isGood) View.VISIBLE else View.INVISIBLE
        holder.binding.ivRecommend.visibility =
            if (comment.isRecommend) View.VISIBLE else View.INVISIBLE
        // recommendType 0 picks one icon, any other value the other.
        holder.binding.ivRecommend.setImageResource(if (comment.recommendType == 0) R.drawable.ic_comments_recommend else R.drawable.ic_hot_comments)
        ViewClickHelper.click(holder.binding.imgReportComment) {
            showReportPopup(
                holder.binding.imgReportComment,
                comment.id ?: "",
                comment.mangaId ?: "",
                comment.mangaName ?: "",
                comment.content,
                comment.chapterId ?: "",
                comment.mangaChapterName ?: "",
                comment.userId ?: "",
                comment.userNickName
            )
        }
        holder.binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(comment.vipLevel))
        holder.binding.tvName.text = comment.userNickName ?: ""
        when (comment.userType) {
            2 -> {
                if (comment.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_golden_crown,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_default_tag_9,
                        0
                    )
                }
            }

            3 -> {
                if (comment.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_vip_staff_2x,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_staff_2x,
                        0
                    )
                }
            }

            else -> {
                if (comment.isVip) {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_comic_default_2x,
                        0
                    )
                } else {
                    holder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        holder.binding.tvTime.text = mFormat.format(Date(comment.timestamp))
        holder.binding.tvComment.text = comment.content
        holder.binding.tvPraise.isSelected = comment.isLike
        holder.binding.tvPraise.text = NumberFormatter.format(comment.hotCount)
        ViewClickHelper.click(holder.binding.tvPraise) {
            // Always sends position 0, which changeCommentPraise maps to the header;
            // !comment.isLike is read at tap time from the same object changeCommentPraise edits.
            mOnItemClickListener?.onPraiseClick(0, comment.id ?: "", !comment.isLike)
        }
        ViewClickHelper.click(holder.itemView) {
            mOnItemClickListener?.onItemClick(dataPosition, comment.id ?: "", comment.userNickName)
        }
        // Type 0 or 1 shows a fixed title and type 2 names the chapter; any other type leaves the
        // text as it was.
        when (comment.type) {
            0, 1 -> {
                holder.binding.tvCommentSource.setText(R.string.title_comics)
            }

            2 -> {
                holder.binding.tvCommentSource.text = holder.itemView.context.getString(
                    R.string.comments_from,
                    comment.mangaChapterName
                )
            }
        }
        ViewClickHelper.click(holder.binding.ivAvatar) {
            mOnItemClickListener?.onUserClick(comment.userId ?: "", comment.userType)
        }
        ViewClickHelper.click(holder.binding.tvName) {
            mOnItemClickListener?.onUserClick(comment.userId ?: "", comment.userType)
        }
    }

    /**
     * Builds the shared popup once, with the delete entry hidden for every row. Width is 224dp
     * rounded, e.g. 672 px at density 3 (672.5 truncated).
     */
    private fun initReportPopup(context: Context) {
        val view = View.inflate(context, R.layout.popup_report_comment, null)
        view.findViewById<View>(R.id.tv_delete)!!.visibility = View.GONE
        tvReport = view.findViewById(R.id.tv_report)
        tvShieldUser = view.findViewById(R.id.tv_shield_user)
        tvShieldContent = view.findViewById(R.id.tv_shield_content)
        // The last argument makes the popup focusable, so it takes key input such as back to
        // close.
        reportPopup = PopupWindow(
            view,
            (224f * context.resources.displayMetrics.density + 0.5f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        reportPopup?.let {
            it.isTouchable = true
            it.isOutsideTouchable = true
            // An empty bitmap drawable gives the window a background, which together with
            // isOutsideTouchable lets a tap outside the popup close it.
            it.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
            it.setOnDismissListener {

            }
        }
    }

    /**
     * The popup is built from the first anchor's context and reused; each call rewires all three
     * entries with this call's ids, since the same views serve the header and every reply.
     */
    private fun showReportPopup(
        view: View,
        id: String,
        mangaId: String,
        mangaName: String,
        content: String?,
        chapterId: String,
        chapterName: String,
        toUserId: String,
        toNickName: String?
    ) {
        if (reportPopup == null) {
            initReportPopup(view.context)
        }
        tvReport?.let { report ->
            report.setOnClickListener(ClickListenerWrapper({
                // The popup is closed before the listener runs; an exception from dismissing is
                // swallowed so the report callback still fires.
                try {
                    reportPopup?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                } catch (e: Exception) {}
                mOnItemClickListener?.onReportClick(
                    id,
                    mangaId,
                    mangaName,
                    content,
                    chapterId,
                    chapterName,
                    toUserId,
                    toNickName
                )
            }, report))
        }
        // Blocking the writer or the comment closes the popup first, as reporting does.
        tvShieldUser?.setOnClickListener(ClickListenerWrapper({
            reportPopup?.takeIf { it.isShowing }?.dismiss()
            mOnItemClickListener?.onShieldUser(toUserId)
        }, tvShieldUser!!))
        tvShieldContent?.setOnClickListener(ClickListenerWrapper({
            reportPopup?.takeIf { it.isShowing }?.dismiss()
            mOnItemClickListener?.onShieldContent(id)
        }, tvShieldContent!!))
        // Shown below the anchor with no offset.
        reportPopup?.showAsDropDown(view, 0, 0)
    }

    /**
     * Same binding type as Holder; the class alone tells header from reply in onBindHolder and the
     * payload branch.
     */
    class HeaderHolder(val binding: ItemCommentReplyDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    class Holder(val binding: ItemCommentReplyDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Reply rows hide the view_special part of the layout they share with the header.
            itemView.findViewById<View>(R.id.view_special)!!.visibility = View.GONE
        }
    }

    class LineHolder(binding: ItemCommentReplyDetailLineBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(binding: ItemCommentDetailEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks from row and popup taps; ids arrive as empty strings when the model has none,
     * never as null.
     */
    interface OnActionListener {
        fun onUserClick(userId: String, userType: Int)

        fun onPraiseClick(position: Int, id: String, isPraise: Boolean)

        fun onItemClick(position: Int, id: String, nickName: String?)

        fun onReportClick(
            id: String,
            mangaId: String,
            mangaName: String,
            content: String?,
            chapterId: String,
            chapterName: String,
            toUserId: String,
            toNickName: String?
        )

        /** Blocks the comment [contentId]: its thread no longer shows it. */
        fun onShieldContent(contentId: String) {}

        /** Blocks the writer [userId]: the threads no longer show their comments. */
        fun onShieldUser(userId: String) {}

        /**
         * Default empty bodies on this and the two shield methods let implementers leave them out.
         */
        fun onClose() {}
    }
}
