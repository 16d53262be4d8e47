/*
 * Shows system messages in a RecyclerView built on BaseMoreAdapter, using a title row, a picture
 * card or a text card for each message, plus an empty view. Messages come in through setData,
 * which replaces the list, or addData, which appends to it. getItemType picks each row's layout,
 * and getItemViewType overrides it with 3 while the list is empty, so onCreateHolder's fallback
 * branch builds the empty view. Both card binders share the icon, time, view-hint, separator,
 * contact and click logic. Clicks and contact taps go to the OnItemClickListener set with
 * setOnItemClickListener.
 */
package com.elnonix.manga.profile.setting

import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemMsgPicBinding
import com.elnonix.manga.databinding.ItemMsgTextBinding
import com.elnonix.manga.databinding.ItemMsgTitleBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ja.ClickListenerWrapper
import com.elnonix.manga.model.account.ModelMsg
import com.elnonix.manga.model.account.ModelMsgDetail
import com.elnonix.manga.libbase.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SystemMessageAdapter : BaseMoreAdapter() {

    /**
     * Indexed directly by adapter position for every position below getDataCount.
     */
    private val msgList = ArrayList<ModelMsg>()
    /**
     * Stays true until the first setData, so no row is shown before real data arrives.
     */
    private var isInit = true

    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Shared by both card binders to format the detail timestamp in the device locale.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Before the first setData the count is only the messages. After it, the count is one position
     * past them.
     */
    override fun getItemCount(): Int {
        return when {
            isInit -> {
                getDataCount()
            }
            else -> {
                getDataCount() + 1
            }
        }
    }

    // 0: title, 1: message with picture, 2: text message
    override fun getItemType(position: Int): Int {
        // For example, a message with type 1 is a title whatever its detail holds. Any other
        // message with content type 1 is a picture card. Everything else, including a null detail,
        // is a text card.
        val type = msgList[position].type
        if (type == 1) {
            return 0
        } else {
            val detail = msgList[position].detail
            if (detail?.content?.type == 1) {
                return 1
            }
        }
        return 2
    }

    override fun getDataCount(): Int = msgList.size

    override fun getItemViewType(position: Int): Int {
        // After setData with an empty list, the count is 1, and that single row gets type 3, which
        // maps to the empty view.
        if (msgList.isEmpty()) {
            return 3
        }
        return super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 3, and any type not listed here, inflates the empty layout.
        return when (viewType) {
            0 -> {
                TitleHolder(ItemMsgTitleBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_title, parent, false)))
            }
            1 -> {
                PicHolder(ItemMsgPicBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_pic, parent, false)))
            }
            2 -> {
                TextHolder(ItemMsgTextBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_text, parent, false)))
            }
            else -> EmptyViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_message_empty, parent, false))
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder and any other holder are left unbound.
        when {
            holder is TitleHolder -> {
                // Title rows show only the message's date string.
                holder.binding.tvTitle.text = msgList[position].date
            }
            holder is PicHolder -> {
                initPicHolder(holder, position)
            }
            holder is TextHolder -> {
                initTextHolder(holder, position)
            }
        }
    }

    private fun initPicHolder(holder: PicHolder, position: Int) {
        val detail = msgList[position].detail
        // The icon is requested as a 22dp square, rounded to pixels, so density 2 gives 44 x 44.
        ImageLoader.loadSized(holder.binding.ivIcon, detail?.title?.icon,
            (holder.itemView.context.resources.displayMetrics.density * 22 + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 22 + 0.5f).toInt(), true)
        holder.binding.tvTitle.text = detail?.title?.content ?: ""
        // Visibility is set in both branches because the holder may be recycled from a row that
        // showed a time.
        if (detail != null && detail.isShowTime) {
            holder.binding.tvTime.visibility = View.VISIBLE
            holder.binding.tvTime.text = mFormat.format(Date(detail.timestamp))
        } else {
            holder.binding.tvTime.visibility = View.GONE
        }
        // Action types 1 through 6 show the view hint. A null detail or action gives null, which
        // falls into the else branch.
        when (detail?.action?.type) {
            in 1..6 -> {
                holder.binding.tvView.visibility = View.VISIBLE
            }
            else -> {
                holder.binding.tvView.visibility = View.GONE
            }
        }

        // The separator is hidden on the first row and under a title row (type 1), so it only
        // divides consecutive cards.
        if (position <= 0 || msgList[position - 1].type == 1) {
            holder.binding.vSpiltLine.visibility = View.GONE
        } else {
            holder.binding.vSpiltLine.visibility = View.VISIBLE
        }
        // Passing the old controller lets Fresco reuse the holder's controller when the row is
        // rebound.
        holder.binding.ivPic.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(holder.binding.ivPic.controller)
            // A missing picture url becomes an empty URI string.
            .setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(detail?.content?.`val` ?: ""))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            )
            .setControllerListener(PicImageListener(holder))
            .build()
        // The contact listener is attached only when the button is shown. A hidden button keeps
        // whatever listener it had but cannot be tapped.
        if (detail != null && detail.isFeedBack) {
            holder.binding.tvContact.visibility = View.VISIBLE
            holder.binding.tvContact.setOnClickListener(ClickListenerWrapper({
                mOnItemClickListener?.onContactClick()
            }, holder.binding.tvContact))
        } else {
            holder.binding.tvContact.visibility = View.GONE
        }
        // Tapping a card whose detail is null does nothing.
        holder.binding.cardView.setOnClickListener(ClickListenerWrapper({
            if (detail != null) {
                mOnItemClickListener?.onItemClick(detail)
            }
        }, holder.binding.cardView))
    }

    private fun initTextHolder(holder: TextHolder, position: Int) {
        val detail = msgList[position].detail
        ImageLoader.loadSized(holder.binding.ivIcon, detail?.title?.icon,
            (holder.itemView.context.resources.displayMetrics.density * 22 + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 22 + 0.5f).toInt(), true)
        holder.binding.tvTitle.text = detail?.title?.content ?: ""
        // Same rule as the picture card: a line only when a card follows another card.
        if (position > 0 && msgList[position - 1].type != 1) {
            holder.binding.vSpiltLine.visibility = View.VISIBLE
        } else {
            holder.binding.vSpiltLine.visibility = View.GONE
        }
        // The content value is the text body here, while the picture card treats the same field as
        // an image URI.
        holder.binding.tvContent.text = detail?.content?.`val` ?: ""
        if (detail != null && detail.isShowTime) {
            holder.binding.tvTime.visibility = View.VISIBLE
            holder.binding.tvTime.text = mFormat.format(Date(detail.timestamp))
        } else {
            holder.binding.tvTime.visibility = View.GONE
        }
        when (detail?.action?.type) {
            in 1..6 -> {
                holder.binding.tvView.visibility = View.VISIBLE
            }
            else -> {
                holder.binding.tvView.visibility = View.GONE
            }
        }
        if (detail != null && detail.isFeedBack) {
            holder.binding.tvContact.visibility = View.VISIBLE
            holder.binding.tvContact.setOnClickListener(ClickListenerWrapper({
                mOnItemClickListener?.onContactClick()
            }, holder.binding.tvContact))
        } else {
            holder.binding.tvContact.visibility = View.GONE
        }
        holder.binding.cardView.setOnClickListener(ClickListenerWrapper({
            if (detail != null) {
                mOnItemClickListener?.onItemClick(detail)
            }
        }, holder.binding.cardView))
    }

    /**
     * An empty list clears the messages too, and the extra row then shows the empty view. The
     * first list switches isInit off.
     */
    fun setData(list: MutableList<ModelMsg>) {
        msgList.clear()
        msgList.addAll(list)
        isInit = false
        // A full refresh is needed because the count can change by more than the list size once
        // isInit flips and the extra row appears.
        notifyDataSetChanged()
    }

    fun addData(list: MutableList<ModelMsg>) {
        // The insertion is reported starting at the current message count, ahead of the extra row.
        val pos = getDataCount()
        msgList.addAll(list)
        // No refresh is needed for the extra row, since it stays one past the end.
        notifyItemRangeInserted(pos, list.size)
    }

    fun getLastMsg(): ModelMsgDetail? {
        // Returns the detail of the last message, which can itself be null. An empty list gives
        // null.
        if (!msgList.isNullOrEmpty()) {
            return msgList[msgList.size - 1].detail
        }
        return null
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    class TitleHolder(val binding: ItemMsgTitleBinding) : RecyclerView.ViewHolder(binding.root)
    class PicHolder(val binding: ItemMsgPicBinding) : RecyclerView.ViewHolder(binding.root)
    class TextHolder(val binding: ItemMsgTextBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(itemDetail: ModelMsgDetail)
        fun onContactClick()
    }

    /**
     * Resizes the picture view to the loaded image's proportions, so each card's height follows
     * its image.
     */
    class PicImageListener(private val holder: PicHolder) : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(
            id: String?,
            imageInfo: ImageInfo?,
            animatable: Animatable?
        ) {
            imageInfo?.let {
                val height = it.height
                val width = it.width
                // For example, an 800 x 600 image gives 1.333. Multiplying by 1f forces float
                // division, where integer division would give 1.
                val ratio = 1f * width / height
                holder.binding.ivPic.setAspectRatio(ratio)
            }
        }

        override fun onFailure(id: String, throwable: Throwable) {
            // On failure only the stack trace is printed, and the view keeps the aspect ratio it
            // already had.
            throwable.printStackTrace()
        }
    }
}
