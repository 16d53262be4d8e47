/*
 * Feeds a RecyclerView of system messages made of title rows, picture messages, text messages and
 * an empty-view row. setData replaces the list and turns on one extra row beyond the data, and
 * addData appends and notifies only the inserted range. getItemType sorts items into types 0, 1
 * and 2, and getItemViewType returns 3 while the list is empty. onCreateHolder inflates one holder
 * per type, and onBindHolder fills each by class. Picture rows also attach a new image controller
 * whose PicImageListener resizes the row. Contact and card taps go to the registered
 * OnItemClickListener.
 */
package com.elnonix.manga.activities.setting

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemMsgPicBinding
import com.elnonix.manga.databinding.ItemMsgTextBinding
import com.elnonix.manga.databinding.ItemMsgTitleBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import j.c.k0.a.a.b
import j.c.m0.r.c
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import j.app.core.model.message.MsgItem
import j.app.core.model.message.SystemMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SystemMessageAdapter: BaseMoreAdapter() {
    /**
     * Rows 0 up to size map to these items by index; the extra row counted after setData has no
     * item here.
     */
    private val msgList = ArrayList<MsgItem>()
    /**
     * True only until the first setData; getItemCount uses it to leave out the extra row before
     * data has arrived once.
     */
    private var isInit = true
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Turns the epoch milliseconds from time() into minute-precision text in the device's default
     * locale, and both bind paths share it.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    interface OnItemClickListener {
        fun onContactClick()
        fun onMessageClick(data: SystemMessage)
    }

    /**
     * Replaces every row and redraws the whole list; from the first call on, the count includes
     * the extra row.
     */
    fun setData(data: List<MsgItem>) {
        // An empty list clears the rows too; the extra row then shows the empty view.
        msgList.clear()
        msgList.addAll(data)
        isInit = false
        notifyDataSetChanged()
    }

    fun addData(data: List<MsgItem>) {
        // Insertion starts at the old size: with 10 items, adding 5 notifies positions 10 to 14.
        // isInit is left unchanged, so calling this before setData adds no extra row.
        val start = getDataCount()
        msgList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun getLastMsg(): SystemMessage? {
        // The result can still be null when the last item carries no message.
        return if (msgList.isEmpty()) null
        else msgList[msgList.lastIndex].message()
    }

    fun setOnItemClickListener(onItemClickListener: SystemMessageAdapter.OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getDataCount(): Int = msgList.size

    /**
     * Until setData has been called, the count is the data alone. After that it is one more than
     * the data size.
     */
    override fun getItemCount(): Int = if (isInit) {
        getDataCount()
    } else {
        getDataCount() + 1
    }

    // 0: title, 1: picture message, 2: text message
    override fun getItemType(position: Int): Int {
        // An item with itemType 1 becomes a title row. Any other item is a picture row when its
        // content type is 1, and a text row otherwise, including when the message or content is
        // null.
        return when(msgList[position].itemType()) {
            1 -> 0
            else -> if (msgList[position].message()?.content()?.contentType() == 1) {
                1
            } else {
                2
            }
        }
    }

    // An empty list shows the empty view
    override fun getItemViewType(position: Int): Int {
        // This is checked before the base lookup, so with no data the extra row gets type 3.
        return if (msgList.isEmpty())
            3
        else
            super.getItemViewType(position)
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than 0, 1 or 2, such as 3, inflates the empty layout.
        return when(viewType) {
            0 -> TitleHolder(ItemMsgTitleBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_msg_title,
                    parent,
                    false
                )
            ))
            1 -> PicHolder(ItemMsgPicBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_msg_pic,
                    parent,
                    false
                )
            ))
            2 -> TextHolder(ItemMsgTextBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_msg_text,
                    parent,
                    false
                )
            ))
            else -> {
                EmptyViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_system_message_empty,
                    parent,
                    false
                ))
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other classes, such as the empty view, are left unbound.
        when (holder) {
            is TitleHolder -> {
                holder.binding.tvTitle.text = msgList[position].title()
            }
            is PicHolder -> {
                initPicHolder(holder, position)
            }
            is TextHolder -> {
                initTextHolder(holder, position)
            }
        }
    }

    private fun initPicHolder(holder: PicHolder, position: Int) {
        val item = msgList[position].message()

        holder.binding.also {
            // The icon size is 22 dp turned into pixels and rounded: at density 2.0, 22 * 2 + 0.5
            // = 44.5 truncates to 44.
            ImageLoader.loadImage(
                it.ivIcon,
                item?.sender()?.icon(),
                (22 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                (22 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                true
            )
            it.tvTitle.text = item?.sender()?.name() ?: ""
            if (item != null && item.isShowTime()) {
                it.tvTime.visibility = View.VISIBLE
                it.tvTime.text = mFormat.format(Date(item.time()))
            } else {
                it.tvTime.visibility = View.GONE
            }
            // A missing action counts as type 0, so the view label is hidden; only action types 1
            // to 6 show it.
            if ((item?.action()?.actionType() ?: 0) in 1..6) {
                it.tvView.visibility = View.VISIBLE
            } else {
                it.tvView.visibility = View.GONE
            }
            // The divider shows only when a row above exists and is not a title, so the first
            // message under a title has none.
            if (position > 0 && msgList[position - 1].itemType() != 1) {
                it.vSpiltLine.visibility = View.VISIBLE
            } else {
                it.vSpiltLine.visibility = View.GONE
            }

            // A new listener on each bind ties the aspect-ratio update to this holder.
            val mListener = PicImageListener(holder)
            // A missing body falls back to parsing an empty string.
            val request = c.b(Uri.parse(item?.content()?.body() ?: "")).apply {
                h = true
            }.a()
            // The view's current controller is handed to the builder, and the built one then
            // replaces it on the view.
            val contorller = b.e().apply {
                j_3 = it.ivPic.controller
                e = request
                g = mListener
            }.a()
            it.ivPic.controller = contorller

            // Holders are reused, so each branch sets visibility explicitly; a GONE contact view
            // takes no taps even though its listener stays.
            if (item != null && item.isShowContact()) {
                it.tvContact.visibility = View.VISIBLE
                it.tvContact.setOnClickListener(ClickListenerWrapper {
                    mOnItemClickListener?.onContactClick()
                })
            } else {
                it.tvContact.visibility = View.GONE
            }

            // The lambda captures this bind's item, so a tap sends that message, and a null item
            // makes the tap do nothing.
            it.cardView.setOnClickListener(ClickListenerWrapper {
                item?.let {
                    mOnItemClickListener?.onMessageClick(it)
                }
            })
        }
    }

    /**
     * Binds the same header, time, view label, contact and tap behaviour as initPicHolder, but
     * shows the body as text instead of loading it as an image.
     */
    private fun initTextHolder(holder: TextHolder, position: Int) {
        val item = msgList[position].message()
        holder.binding.also {
            ImageLoader.loadImage(
                it.ivIcon,
                item?.sender()?.icon(),
                (22 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                (22 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                true
            )
            it.tvTitle.text = item?.sender()?.name() ?: ""
            if (position > 0 && msgList[position - 1].itemType() != 1) {
                it.vSpiltLine.visibility = View.VISIBLE
            } else {
                it.vSpiltLine.visibility = View.GONE
            }

            it.tvContent.text = item?.content()?.body() ?: ""
            if (item != null && item.isShowTime()) {
                it.tvTime.visibility = View.VISIBLE
                it.tvTime.text = mFormat.format(Date(item.time()))
            } else {
                it.tvTime.visibility = View.GONE
            }
            // Unlike the picture path, a null action type is tested directly; null is not in 1..6,
            // so the label is hidden all the same.
            if (item?.action()?.actionType() in 1..6) {
                it.tvView.visibility = View.VISIBLE
            } else {
                it.tvView.visibility = View.GONE
            }
            if (item != null && item.isShowContact()) {
                it.tvContact.visibility = View.VISIBLE
                it.tvContact.setOnClickListener(ClickListenerWrapper {
                    mOnItemClickListener?.onContactClick()
                })
            } else {
                it.tvContact.visibility = View.GONE
            }

            it.cardView.setOnClickListener(ClickListenerWrapper {
                item?.let {
                    mOnItemClickListener?.onMessageClick(it)
                }
            })
        }
    }

    /**
     * Each holder keeps its view binding so binding code reaches the row's views directly;
     * PicImageListener also reads PicHolder's binding.
     */
    class TitleHolder(val binding: ItemMsgTitleBinding) : RecyclerView.ViewHolder(binding.root)
    class PicHolder(val binding: ItemMsgPicBinding) : RecyclerView.ViewHolder(binding.root)
    class TextHolder(val binding: ItemMsgTextBinding) : RecyclerView.ViewHolder(binding.root)
}
