/*
 * Shows a feedback conversation in a RecyclerView, turning each ModelFeedback in items into one of
 * five row kinds: a date header, a customer-service message, a message from this user, an email
 * prompt, or a single tips row when the list is empty. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it. A
 * "new_feedback" payload redoes only avatars, the send-status marker and the email prompt. Taps
 * are passed on to the ActionListener rather than handled here. Whether the email prompt shows
 * depends on newFeedbackId and the email read at construction.
 */
package com.elnonix.manga.profile.feedback

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.Feedback
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.ModelFeedback

import java.text.SimpleDateFormat
import java.util.Locale

import databinding.ItemFeedbackEmailBinding
import databinding.ItemFeedbackSystemBinding
import databinding.ItemFeedbackTextBinding
import databinding.ItemFeedbackTipsBinding
import databinding.ItemFeedbackUserBinding

/**
 * Keeps no copy of the rows other than items, so any change to items needs the matching
 * RecyclerView notify call before the next bind reads it.
 */
class FeedbackImAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH", Locale.getDefault())
    /**
     * Read once when the adapter is built and never reassigned here, so an address saved
     * afterwards is not seen by bindEmailHolder.
     */
    private var email = AppConfig.feedbackEmail
    val items = ArrayList<ModelFeedback>()
    /**
     * Id of the message to offer the email prompt for; 0 means none, and only the email row
     * directly after the message with this id can show the prompt.
     */
    var newFeedbackId = 0L
    var listener: ActionListener? = null

    interface ActionListener {
        fun onStatusClick(feedback: Feedback, position: Int)
        fun onTextClick(feedback: Feedback)
        fun onPicClick(feedback: Feedback)
        fun onEmailClick(feedback: Feedback, position: Int)
    }

    /**
     * An empty list still reports one row, so the tips row from getItemViewType's empty case has a
     * position to bind.
     */
    override fun getItemCount(): Int {
        return if (items.size > 0) {
            items.size
        } else {
            1
        }
    }

    /**
     * Types: 0 is a date header (type 1), 4 is an email prompt (type 2), 2 is a customer-service
     * message (sender 1), 1 is any other message, including one with no detail, and 3 is tips when
     * empty. The empty check must come first because it is the only case where position 0 has no
     * item.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items.isEmpty() -> {
                3
            }
            items[position].type == 1 -> {
                0
            }
            items[position].type == 2 -> {
                4
            }
            items[position].feedback()?.sender() == 1 -> {
                2
            }
            else -> {
                1
            }
        }
    }

    /**
     * Partial bind: with no payload it falls back to the full bind, and with "new_feedback" it
     * redoes only the parts that can change after a send, leaving text and pictures as they are.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read, and any other value leaves the row untouched; text
            // and tips rows are also left alone.
            when(payloads[0].toString()) {
                "new_feedback" -> {
                    // Null for a date header, so every use below goes through a safe call.
                    val feedback = items[position].feedback()
                    when (holder) {
                        is SystemHolder -> {
                            DensityUtil.dp2px(context, 36f)
                            ImageLoader.loadImage(
                                holder.binding.ivIcon,
                                feedback?.icon(),
                                false
                            )
                        }

                        is UserHolder -> {
                            // State 2 means not sent, so the marker is shown and tapping it
                            // reports this message and the position it had when bound.
                            if (feedback?.status() == 2) {
                                holder.binding.ivStatus.visibility = View.VISIBLE
                                ViewClickHelper.bindClick(holder.binding.ivStatus) {
                                    listener?.onStatusClick(feedback, position)
                                }
                            } else {
                                holder.binding.ivStatus.visibility = View.GONE
                            }
                            DensityUtil.dp2px(context, 36f)
                            ImageLoader.loadImage(
                                holder.binding.ivIcon,
                                feedback?.icon() ?: "",
                                false
                            )
                        }

                        is EmailHolder -> {
                            // Rebinding here lets the prompt appear or hide after newFeedbackId
                            // changes, without a full rebind of the row.
                            bindEmailHolder(holder, position)
                        }
                    }

                }
            }
        }
    }

    /**
     * View type 3 and any unknown value both fall through to the tips row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> {
                TextHolder(ItemFeedbackTextBinding.inflate(inflater, parent, false))
            }
            1 -> {
                UserHolder(ItemFeedbackUserBinding.inflate(inflater, parent, false))
            }
            2 -> {
                SystemHolder(ItemFeedbackSystemBinding.inflate(inflater, parent, false))
            }
            4 -> {
                EmailHolder(ItemFeedbackEmailBinding.inflate(inflater, parent, false))
            }
            else -> {
                TipHolder(ItemFeedbackTipsBinding.inflate(inflater, parent, false))
            }
        }
    }

    /**
     * Full bind, chosen by holder class rather than view type. System and user rows share the
     * link, divider and content steps, and only user rows carry the send-status marker.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextHolder) {
            holder.binding.tvText.text = items[position].text()
        } else if (holder is SystemHolder) {
            val feedback = items[position].feedback()
            DensityUtil.dp2px(context, 36f)
            ImageLoader.loadImage(
                holder.binding.ivIcon,
                feedback?.icon(),
                false
            )
            val linkText = feedback?.linkText()
            // linkText is non-null only when feedback is non-null, so feedback needs no further
            // check here; a blank action or an actionType of 0 or less keeps the link row hidden.
            if (linkText != null && feedback.linkId() > 0) {
                holder.binding.llLink.visibility = View.VISIBLE
                ViewClickHelper.bindClick(holder.binding.tvLink) {
                    listener?.onTextClick(feedback)
                }
            } else {
                holder.binding.llLink.visibility = View.GONE
            }
            // The divider shows only when another non-header row follows. For rows [date, A, B,
            // date, C], A gets a line, B does not because a header follows, and C does not because
            // it is last.
            if (position + 1 < items.size && items[position + 1].type != 1) {
                holder.binding.vLine.visibility = View.VISIBLE
            } else {
                holder.binding.vLine.visibility = View.GONE
            }

            val content = holder.binding.tvContent
            val picture = holder.binding.ivPic
            // mediaType 1 means content is a picture address, so the picture view replaces the
            // text view; any other value, or no detail at all, shows text, with an empty string
            // when there is no content.
            if (feedback?.mediaType() == 1) {
                picture.visibility = View.VISIBLE
                content.visibility = View.GONE
                loadPicture(picture, feedback)
            } else {
                picture.visibility = View.GONE
                content.visibility = View.VISIBLE
                val string = SpannableString(
                    feedback?.content()
                        ?: ""
                )
                // Linkify adds a URLSpan over each web address, and the loop below lays a blue
                // colour span over each same range, so links read as blue.
                Linkify.addLinks(string, Linkify.WEB_URLS)
                val spans = string.getSpans(
                    0,
                    feedback?.content()?.length
                        ?: 0,
                    URLSpan::class.java
                )
                for (span in spans) {
                    string.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.text_blue
                            )
                        ),
                        string.getSpanStart(span),
                        string.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                content.text = string
                // Without LinkMovementMethod the URLSpans would be coloured but would not respond
                // to taps.
                content.movementMethod = LinkMovementMethod.getInstance()
            }
        } else if (holder is UserHolder) {
            val feedback = items[position].feedback()
            DensityUtil.dp2px(context, 36f)
            ImageLoader.loadImage(
                holder.binding.ivIcon,
                feedback?.icon(),
                false
            )
            val linkText = feedback?.linkText()
            if (linkText != null && feedback.linkId() > 0) {
                holder.binding.llLink.visibility = View.VISIBLE
                ViewClickHelper.bindClick(holder.binding.tvLink) {
                    listener?.onTextClick(feedback)
                }
            } else {
                holder.binding.llLink.visibility = View.GONE
            }
            if (position + 1 < items.size && items[position + 1].type != 1) {
                holder.binding.vLine.visibility = View.VISIBLE
            } else {
                holder.binding.vLine.visibility = View.GONE
            }
            // Same rule as the payload bind: state 2 shows the marker and reports this message and
            // its bound position when tapped.
            if (feedback?.status() == 2) {
                holder.binding.ivStatus.visibility = View.VISIBLE
                ViewClickHelper.bindClick(holder.binding.ivStatus) {
                    listener?.onStatusClick(feedback, position)
                }
            } else {
                holder.binding.ivStatus.visibility = View.GONE
            }
            val content = holder.binding.tvContent
            val picture = holder.binding.ivPic
            if (feedback?.mediaType() == 1) {
                picture.visibility = View.VISIBLE
                content.visibility = View.GONE
                loadPicture(picture, feedback)
            } else {
                picture.visibility = View.GONE
                content.visibility = View.VISIBLE
                val string = SpannableString(
                    feedback?.content()
                        ?: ""
                )
                Linkify.addLinks(string, Linkify.WEB_URLS)
                val spans = string.getSpans(
                    0,
                    feedback?.content()?.length
                        ?: 0,
                    URLSpan::class.java
                )
                for (span in spans) {
                    string.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.text_blue
                            )
                        ),
                        string.getSpanStart(span),
                        string.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                content.text = string
                content.movementMethod = LinkMovementMethod.getInstance()
            }
        } else if (holder is TipHolder) {
            // The tips row only ever shows this fixed string and has no data behind it.
            holder.binding.tvTips.setText(R.string.feedback_tips)
        } else if (holder is EmailHolder) {
            bindEmailHolder(holder, position)
        }
    }

    /**
     * The email row belongs to the message above it, so it reads items[position - 1] rather than
     * its own item.
     */
    private fun bindEmailHolder(holder: EmailHolder, position: Int) {
        val feedback = items[position - 1].feedback()
        // All four conditions must hold: no stored email, a newFeedbackId set, a message above,
        // and a matching id. With newFeedbackId 42 and a blank email, a message with id 42 above
        // shows the prompt, while an id of 41 or null hides it.
        if (email.isBlank() && newFeedbackId > 0 && feedback != null && feedback.id() != null && newFeedbackId == feedback.id()) {
            holder.binding.llEmail.visibility = View.VISIBLE
            ViewClickHelper.bindClick(holder.binding.llEmail) {
                listener?.onEmailClick(feedback, position)
            }
        } else {
            holder.binding.llEmail.visibility = View.GONE
        }
    }

    /**
     * Shared by system and user rows; besides loading the image, it makes the picture tappable and
     * reports the message to onPicClick.
     */
    private fun loadPicture(content: SimpleDraweeView, feedback: Feedback) {
        // Content containing "storage" is treated as a local path and given a file scheme. For
        // example, "/storage/emulated/0/a.jpg" becomes "file:/storage/emulated/0/a.jpg". An http
        // address and any other content are passed on unchanged as a URL.
        val url =
            if (feedback.content().contains("storage") && !feedback.content().startsWith("http", true)) "file:${feedback.content()}" else feedback.content()
        DensityUtil.dp2px(context, 100f)
        ImageLoader.loadImage(content, url, false)
        ViewClickHelper.bindClick(content) {
            listener?.onPicClick(feedback)
        }
    }

    /**
     * Each holder only keeps its binding; onCreateViewHolder pairs every binding with its view
     * type, and onBindViewHolder tells the rows apart by holder class.
     */
    class TextHolder(val binding: ItemFeedbackTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SystemHolder(val binding: ItemFeedbackSystemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class UserHolder(val binding: ItemFeedbackUserBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmailHolder(val binding: ItemFeedbackEmailBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TipHolder(val binding: ItemFeedbackTipsBinding) :
        RecyclerView.ViewHolder(binding.root)
}

/** A chat row's date header text. */
private fun ModelFeedback.text(): String? = date

/** A chat row's message, none for a date header. */
private fun ModelFeedback.feedback(): Feedback? = detail

/** Who wrote the message: 1 customer service, 2 this user. */
private fun Feedback.sender(): Int = userType

/**
 * Avatar address of the message's author, loaded into ivIcon by both binds.
 */
private fun Feedback.icon(): String = userCover

/** The text of the message's link (its action), none when it has no action. */
private fun Feedback.linkText(): String? = action.ifBlank { null }

/** The kind of the message's link (its action type); 0 has none. */
private fun Feedback.linkId(): Int = actionType

/** 1 for a picture (content is its address), 2 for text. */
private fun Feedback.mediaType(): Int = contentType

private fun Feedback.content(): String = content

/** 0 sent, 1 sending, 2 not sent. */
private fun Feedback.status(): Int = state

/**
 * The id may be null, and then bindEmailHolder never shows the prompt for that message.
 */
private fun Feedback.id(): Long? = id
