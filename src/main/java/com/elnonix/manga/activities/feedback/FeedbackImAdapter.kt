/*
 * Shows a feedback conversation in a RecyclerView by mapping each FeedbackItem in one backing list
 * to a title, user, system or email-prompt row, or to a single empty row when the list is empty.
 * setData replaces the list, addData appends a page or prepends an older one, and addNewFeedback
 * and refreshItemByPosition change single rows; each of them changes mFeedbacks first and then
 * sends the matching notify call, so adapter positions stay in step with list indices. A partial
 * update with the "new_feedback" payload only reloads avatars, the failure mark and the email
 * prompt, not the whole row. Clicks go out through the optional Listener. An email-prompt row
 * reads the message just before it and is visible only while the stored email is blank and
 * showInputEmailFeedbackId matches that message.
 */
package com.elnonix.manga.activities.feedback

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.Feedback
import com.app.base.model.FeedbackItem
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeedbackImEmailBinding
import com.elnonix.manga.databinding.ItemFeedbackImSystemBinding
import com.elnonix.manga.databinding.ItemFeedbackImUserBinding
import com.elnonix.manga.databinding.ItemMsgTitleBinding
import com.elnonix.manga.databinding.ItemMyMessageEmptyBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedbackImAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mFeedbacks = mutableListOf<FeedbackItem>()
    /**
     * Copy of AppConfig.email taken at construction and read again only in refreshItemByPosition;
     * while it is blank, an email prompt may be shown.
     */
    private var mEmail: String = AppConfig.email
    private val mLayoutInflater = LayoutInflater.from(mContext)
    /**
     * Has hour precision, so two times within the same clock hour format to equal strings; addData
     * relies on this to find a title that repeats.
     */
    private val mFormat = SimpleDateFormat("yyyy.MM.dd HH", Locale.getDefault())
    /**
     * Id of the message that owns the email prompt. 0 means none has been chosen yet;
     * addNewFeedback sets it only while it is still 0.
     */
    private var showInputEmailFeedbackId = 0L

    class MsgTitleHolder(val binding: ItemMsgTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SystemHolder(val binding: ItemFeedbackImSystemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class UserHolder(val binding: ItemFeedbackImUserBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmailHolder(val binding: ItemFeedbackImEmailBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: ItemMyMessageEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var mListener: Listener? = null

    fun setOnItemClickListener(listener: Listener) {
        mListener = listener
    }

    /**
     * The position arguments are the holder's bindingAdapterPosition when the click happens, not
     * the position it was bound at.
     */
    interface Listener {
        fun onTextClick(feedback: Feedback?)
        fun onImageClick(feedback: Feedback?)
        fun onInputEmailClick(feedback: Feedback?, position: Int)
        fun onImageFailedClick(feedback: Feedback?, position: Int)
    }

    /**
     * The entries are copied into mFeedbacks, so later changes to the caller's list do not reach
     * the adapter until setData or addData is called again.
     */
    fun setData(feedbacks: MutableList<FeedbackItem>) {
        mFeedbacks.clear()
        mFeedbacks.addAll(feedbacks)
        notifyDataSetChanged()
    }

    /**
     * position is the row count before the insert. When isNext is true, the page is appended and
     * the row two places before the old end is rebound; with 10 rows before the call, that is row
     * 8.
     */
    fun addData(feedbacks: MutableList<FeedbackItem>, isNext: Boolean) {
        val position = itemCount
        if (isNext) {
            mFeedbacks.addAll(feedbacks)
            notifyItemRangeInserted(position, feedbacks.size)
            notifyItemChanged(position - 2)
        } else {
            // Requires a non-empty page and at least two current entries. The hour of the page's
            // last item is compared with the hour of mFeedbacks[1], the entry just below the top
            // row. A missing timestamp counts as 0.
            val feedbackTime = mFormat.format(Date(feedbacks[feedbacks.size - 1].feedback()?.timestamp() ?: 0L))
            val nextTitle = mFormat.format(Date(mFeedbacks[1].feedback()?.timestamp() ?: 0L))
            // The loaded page ends in the same hour as the current first title, so that title is dropped
            if (nextTitle == feedbackTime) {
                mFeedbacks.removeAt(0)
                notifyItemRemoved(0)
            }
            // The page goes in at index 0 after any removal, so every older entry moves down by
            // feedbacks.size.
            mFeedbacks.addAll(0, feedbacks)
            notifyItemRangeInserted(0, feedbacks.size)
        }
    }

    /**
     * For example, content "/storage/a.jpg" becomes "file:/storage/a.jpg". The width is 100 dp
     * turned into pixels with rounding; at density 2.0 that gives 200 px. 0.75f and true are
     * passed as they are.
     */
    private fun setImage(pic: SimpleDraweeView, data: Feedback) {
        // Content containing "storage" is taken as a local path and given a file: scheme; an http
        // address and anything else is loaded as it is.
        val url = if (data.content()?.contains("storage") == true && data.content()?.startsWith("http", true) != true) "file:${data.content()}" else data.content() ?: ""
        ImageLoader.loadAspectImage(
            pic, url, (mContext.resources.displayMetrics.density * 100.0f + 0.5f).toInt(), 0.75f, true
        )
        pic.setOnClickListener(ClickListenerWrapper {
            mListener?.onImageClick(data)
        })
    }

    fun getDataCount(): Int {
        return mFeedbacks.size
    }

    /**
     * Never below 1, so the empty row can appear. Code that indexes mFeedbacks must use
     * getDataCount instead, because an empty list still reports one row.
     */
    override fun getItemCount(): Int {
        return if (getDataCount() > 0) getDataCount() else 1
    }

    /**
     * When the list ends with an email-prompt item (type 2), the message just before it is
     * returned instead, so the prompt row never counts as the last feedback.
     */
    fun getLastFeedback(): Feedback? {
        return if (mFeedbacks.isEmpty()) {
            null
        } else {
            if (mFeedbacks[mFeedbacks.size - 1].type() == 2) {
                mFeedbacks[mFeedbacks.size - 2].feedback()
            } else {
                mFeedbacks[mFeedbacks.size - 1].feedback()
            }
        }
    }

    // 0: title, 1: user message, 2: system message, 4: email input
    fun getItemType(position: Int): Int {
        // The item type is checked before senderType, so title and prompt items are never classed
        // by the sender of their feedback.
        return when {
            mFeedbacks[position].type() == 1 -> 0
            mFeedbacks[position].type() == 2 -> 4
            mFeedbacks[position].feedback()?.senderType() == 1 -> 2
            else -> 1
        }
    }

    /**
     * 3 is returned only for an empty list; onCreateViewHolder's else branch turns it into the
     * empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mFeedbacks.isEmpty()) {
            3
        } else {
            getItemType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MsgTitleHolder -> holder.binding.tvTitle.text = mFeedbacks[position].title()
            is SystemHolder -> initSystemHolder(holder, position)
            is UserHolder -> initUserHolder(holder, position)
            is EmptyHolder -> holder.binding.tvTips.setText(R.string.feedback_empty_tips)
            is EmailHolder -> initEmailHolder(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. A non-empty payload list whose first element is not
        // "new_feedback" leaves the row unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (payloads[0].toString() == "new_feedback") {
                // A partial update rebinds only the avatar for system rows and the failure mark
                // and avatar for user rows; the text, image and quote panel stay as they were.
                val feeds = mFeedbacks[position].feedback()
                when (holder) {
                    is SystemHolder -> {
                        // The 36 dp size is turned into pixels with rounding; at density 3.0 that
                        // gives 108 px for both width and height.
                        ImageLoader.loadImage(
                            holder.binding.ivIcon, feeds?.avatar(),
                            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
                            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(), true
                        )
                    }
                    is UserHolder -> {
                        if (feeds?.status() == 2) {
                            holder.binding.imageFailed.visibility = View.VISIBLE
                            holder.binding.imageFailed.setOnClickListener(ClickListenerWrapper {
                                mListener?.onImageFailedClick(feeds, holder.bindingAdapterPosition)
                            })
                        } else {
                            holder.binding.imageFailed.visibility = View.GONE
                        }
                        ImageLoader.loadImage(
                            holder.binding.ivIcon, feeds?.avatar() ?: "",
                            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
                            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(), true
                        )
                    }
                    is EmailHolder -> {
                        initEmailHolder(holder, position)
                    }
                }
            }
        }
    }

    /**
     * The quote panel shows only when quote is non-null and quoteLength is above 0. The content is
     * either an image (contentType 1) or text with its web addresses turned into colored, tappable
     * links.
     */
    private fun initSystemHolder(holder: SystemHolder, position: Int) {
        val feeds = mFeedbacks[position].feedback()
        ImageLoader.loadImage(
            holder.binding.ivIcon, feeds?.avatar(),
            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(), true
        )
        if (feeds?.quote() != null && feeds.quoteLength() > 0) {
            holder.binding.rlView.visibility = View.VISIBLE
            holder.binding.tvView.setOnClickListener(ClickListenerWrapper {
                mListener?.onTextClick(feeds)
            })
        } else {
            holder.binding.rlView.visibility = View.GONE
        }
        // The divider shows only when another entry follows and it is not a title. The last row,
        // or a row with a title after it, hides the divider.
        if (position + 1 < mFeedbacks.size && mFeedbacks[position + 1].type() != 1) {
            holder.binding.vSpiltLine.visibility = View.VISIBLE
        } else {
            holder.binding.vSpiltLine.visibility = View.GONE
        }

        if (feeds?.contentType() == 1) {
            holder.binding.ivPic.visibility = View.VISIBLE
            holder.binding.tvContent.visibility = View.GONE
            setImage(holder.binding.ivPic, feeds)
        } else {
            holder.binding.ivPic.visibility = View.GONE
            holder.binding.tvContent.visibility = View.VISIBLE
            var content = "${feeds?.content() ?: ""}"
            var sp = SpannableString(content)
            // Linkify adds a URLSpan over each web address. The loop then lays the primary color
            // over exactly those ranges, and LinkMovementMethod is needed so taps on the spans act
            // as links.
            Linkify.addLinks(sp, Linkify.WEB_URLS)

            // This equals the length of the spannable, so every span is found; null content gives
            // 0 and no spans.
            val lastIndex = feeds?.content()?.length ?: 0

            val urlss = sp.getSpans(0, lastIndex, URLSpan::class.java)
            for (urlSpan in urlss) {
                val start = sp.getSpanStart(urlSpan)
                val end = sp.getSpanEnd(urlSpan)
                val foregroundSpan =
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.primary))
                sp.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.binding.tvContent.text = sp
            holder.binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Binds the same way as initSystemHolder, and also shows the failure mark for status 2, which
     * reports the holder's current position on click.
     */
    private fun initUserHolder(holder: UserHolder, position: Int) {
        val feeds = mFeedbacks[position].feedback()
        ImageLoader.loadImage(
            holder.binding.ivIcon, feeds?.avatar(),
            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(),
            (mContext.resources.displayMetrics.density * 36.0f + 0.5f).toInt(), true
        )
        if (feeds?.quote() != null && feeds.quoteLength() > 0) {
            holder.binding.rlView.visibility = View.VISIBLE
            holder.binding.tvView.setOnClickListener(ClickListenerWrapper {
                mListener?.onTextClick(feeds)
            })
        } else {
            holder.binding.rlView.visibility = View.GONE
        }
        if (position + 1 < mFeedbacks.size && mFeedbacks[position + 1].type() != 1) {
            holder.binding.vSpiltLine.visibility = View.VISIBLE
        } else {
            holder.binding.vSpiltLine.visibility = View.GONE
        }
        // The failure mark shows only when status is 2; any other status, or a missing feedback,
        // hides it.
        if (feeds?.status() == 2) {
            holder.binding.imageFailed.visibility = View.VISIBLE
            holder.binding.imageFailed.setOnClickListener(ClickListenerWrapper {
                mListener?.onImageFailedClick(feeds, holder.bindingAdapterPosition)
            })
        } else {
            holder.binding.imageFailed.visibility = View.GONE
        }
        if (feeds?.contentType() == 1) {
            holder.binding.ivPic.visibility = View.VISIBLE
            holder.binding.tvContent.visibility = View.GONE
            setImage(holder.binding.ivPic, feeds)
        } else {
            holder.binding.ivPic.visibility = View.GONE
            holder.binding.tvContent.visibility = View.VISIBLE
            var content = "${feeds?.content() ?: ""}"
            var sp = SpannableString(content)
            Linkify.addLinks(sp, Linkify.WEB_URLS)

            val lastIndex = feeds?.content()?.length ?: 0

            val urlss = sp.getSpans(0, lastIndex, URLSpan::class.java)
            for (urlSpan in urlss) {
                val start = sp.getSpanStart(urlSpan)
                val end = sp.getSpanEnd(urlSpan)
                val foregroundSpan =
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.primary))
                sp.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.binding.tvContent.text = sp
            holder.binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Needs position of at least 1, because the prompt is tied to the message in the entry before
     * it. All three conditions must hold: for example, with a blank email and an id of 42 that
     * matches that message, the prompt is visible; once an email is stored, it hides on the next
     * bind.
     */
    private fun initEmailHolder(holder: EmailHolder, position: Int) {
        val feeds = mFeedbacks[position - 1].feedback()
        if (mEmail.isBlank() && showInputEmailFeedbackId > 0 && showInputEmailFeedbackId == feeds?.id()) {
            holder.binding.llInputEmail.visibility = View.VISIBLE
            holder.binding.llInputEmail.setOnClickListener(ClickListenerWrapper {
                mListener?.onInputEmailClick(feeds, holder.bindingAdapterPosition)
            })
        } else {
            holder.binding.llInputEmail.visibility = View.GONE
        }
    }

    /**
     * Cases 0, 1, 2 and 4 match getItemType. 3, and any other value, builds the empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                MsgTitleHolder(ItemMsgTitleBinding.bind(mLayoutInflater.inflate(R.layout.item_msg_title, parent, false)))
            }
            1 -> {
                UserHolder(ItemFeedbackImUserBinding.bind(mLayoutInflater.inflate(R.layout.item_feedback_im_user, parent, false)))
            }
            2 -> {
                SystemHolder(ItemFeedbackImSystemBinding.bind(mLayoutInflater.inflate(R.layout.item_feedback_im_system, parent, false)))
            }
            4 -> {
                EmailHolder(ItemFeedbackImEmailBinding.bind(mLayoutInflater.inflate(R.layout.item_feedback_im_email, parent, false)))
            }
            else -> {
                EmptyHolder(ItemMyMessageEmptyBinding.bind(mLayoutInflater.inflate(R.layout.item_my_message_empty, parent, false)))
            }
        }
    }

    /**
     * AppConfig.email is read again before the removal, so prompt rows bound afterwards see the
     * current email.
     */
    fun refreshItemByPosition(position: Int) {
        mEmail = AppConfig.email
        mFeedbacks.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Index 1 is the entry below the top row; null is returned when there are fewer than two
     * entries.
     */
    fun getFirstFeedback(): Feedback? {
        return if (mFeedbacks.isEmpty() || mFeedbacks.size < 2) null else mFeedbacks[1].feedback()
    }

    /**
     * Does nothing on an empty list. A blank email on the feedback is filled with the nickname, or
     * with the feedback_user string when the nickname is blank too.
     */
    fun addNewFeedback(feedback: Feedback, position: Int) {
        if (mFeedbacks.isEmpty()) {
            return
        }
        if (feedback.email().isNullOrBlank()) {
            val nick = AppConfig.nickname
            feedback.setEmail(nick.ifBlank { mContext.getString(R.string.feedback_user) })
        }

        // Position 0 means the entry at the end of the list is replaced, not index 0.
        if (position == 0) {
            mFeedbacks[mFeedbacks.size - 1].setFeedback(feedback)
            if (mEmail.isBlank() && showInputEmailFeedbackId == 0L) {
                showInputEmailFeedbackId = feedback.id() ?: 0L
                // With 5 entries before the add there are 6 after it, so row 4 (the updated
                // message) is refreshed and row 5 (the new prompt) is inserted.
                mFeedbacks.add(FeedbackItem(2))
                // The updated message row is refreshed and the prompt row appended behind it is
                // inserted.
                notifyItemChanged(itemCount - 2, "new_feedback")
                notifyItemInserted(itemCount - 1)
            } else {
                // Only the last row is partially refreshed; no prompt is added, because an email
                // is set or a prompt id was already recorded.
                notifyItemChanged(itemCount - 1, "new_feedback")
            }
        } else {
            // Any other position replaces the feedback at that index and partially refreshes that
            // one row.
            mFeedbacks[position].setFeedback(feedback)
            notifyItemChanged(position, "new_feedback")
        }
    }
}
