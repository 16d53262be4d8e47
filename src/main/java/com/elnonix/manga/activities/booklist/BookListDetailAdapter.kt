/*
 * Backs a RecyclerView showing one book list: a header row at position 0 with the list's cover,
 * title and owner, then one row per book. setData replaces the books and header fields and redraws
 * everything, addData appends a page of books, and updateFavorite redraws only a row's favorite
 * button through the "favorite" payload. Because of the header, adapter position p maps to data
 * index p - 1. Clicks go to the one OnItemClickListener given to setOnItemClickListener, and do
 * nothing while none is set.
 */
package com.elnonix.manga.activities.booklist

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemBooklistDetailBinding
import com.elnonix.manga.databinding.ItemBooklistDetailHeaderBinding
import com.elnonix.manga.libbase.BaseMoreAdapter

import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.AppContext
import ja.ClickListenerWrapper
import shared.manga.app.util.model.ReplyEntry
import android.text.style.ImageSpan as IconSpan
import com.elnonix.manga.model.booklist.BookListData
import com.elnonix.manga.model.booklist.BookListItem

class BookListDetailAdapter : BaseMoreAdapter() {

    /**
     * Holds only the books, not the header, so data[i] is drawn at adapter position i + 1.
     */
    private val data = mutableListOf<BookListItem>()
    private var cover: String? = null
    private var name: String? = null
    private var user: ReplyEntry? = null
    /**
     * Only "1" adds the official icon to the title; setData turns a null value into "0".
     */
    private var isTop: String = "0"

    fun setData(detail: BookListData) {
        data.clear()
        // A null list counts as empty, so getDataCount returns 0.
        data.addAll(detail.list ?: arrayListOf())
        cover = detail.cover
        name = detail.name
        user = detail.user
        isTop = detail.isTop ?: "0"
        notifyDataSetChanged()
    }

    fun addData(data: List<BookListItem>) {
        // getDataCount already counts the header, so this is the position of the first new book:
        // with 3 books (positions 1 to 3), start is 4.
        val start = getDataCount()
        this.data.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * Expects an adapter position, as passed to onFavoriteClick, not a data index.
     */
    fun updateFavorite(position: Int) {
        notifyItemChanged(position, "favorite")
    }

    // One extra row for the header at position 0
    override fun getDataCount(): Int {
        // With no books the header is dropped too, so an empty list draws nothing; 3 books give 4
        // rows.
        return if (data.isEmpty()) 0 else data.size + 1
    }

    /**
     * Type 0 is the header and type 1 a book; onCreateHolder picks the holder from these same
     * values.
     */
    override fun getItemType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    fun isItemEmpty() = data.isEmpty()

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            HeaderViewHolder(
                ItemBooklistDetailHeaderBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_booklist_detail_header,
                        parent,
                        false
                    )
                )
            )
        } else {
            ItemViewHolder(
                ItemBooklistDetailBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_booklist_detail, parent, false)
                )
            )
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            initHeader(holder)
        } else if (holder is ItemViewHolder) {
            // Turns the adapter position back into a data index.
            initHolder(holder, position - 1)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is read, and its string form must equal the one sent by
            // updateFavorite.
            val data = payloads[0].toString()
            if (holder is ItemViewHolder && data == "favorite") {
                val detail = this.data[position - 1]
                // Same favorite logic as initHolder, so the two branches must change together.
                if (!detail.isLiked) {
                    holder.detailBinding.tvFavorite.isSelected = false
                    holder.detailBinding.tvFavorite.text = AppContext.get().getString(R.string.favorite)
                } else {
                    holder.detailBinding.tvFavorite.isSelected = true
                    holder.detailBinding.tvFavorite.text =
                        AppContext.get().getString(R.string.cancel_favorite)
                }
            }
        }
        // Runs for every bind, after any payload update above.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun initHeader(holder: HeaderViewHolder) {
        val density = holder.itemView.context.resources.displayMetrics.density
        ImageLoader.loadImage(
            holder.headerBinding.ivCover,
            cover,
            (90 * density + 0.5f).toInt(),
            1f,
            true
        )
        if (isTop == "1") {
            val icon =
                IconSpan(holder.itemView.context, R.drawable.ic_official)
            // The span below covers only the first of the three spaces; the other two keep the
            // icon apart from the name.
            val text = "   $name"
            val spannable = SpannableString(text)
            spannable.setSpan(icon, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.headerBinding.tvTitle.text = spannable
        } else {
            holder.headerBinding.tvTitle.text = name
        }
        ImageLoader.loadImage(
            holder.headerBinding.ivAvatar,
            user?.avatar,
            (24 * density + 0.5f).toInt(),
            1f,
            true
        )
        holder.headerBinding.tvUserName.text = user?.name
        // The name and the avatar both report the list owner; nothing happens while user is null.
        holder.headerBinding.tvUserName.setOnClickListener(ClickListenerWrapper<android.view.View> {
            user?.let {
                mListener?.onUserClick(it)
            }
        })
        holder.headerBinding.ivAvatar.setOnClickListener(ClickListenerWrapper<android.view.View> {
            user?.let {
                mListener?.onUserClick(it)
            }
        })
    }

    /**
     * position is already a data index here, not an adapter position.
     */
    private fun initHolder(holder: ItemViewHolder, position: Int) {
        val detail = data[position]
        val description = detail.description
        // A null or empty description hides the whole content block, not just the text.
        if (description.isNullOrEmpty()) {
            holder.detailBinding.rlContent.visibility = View.GONE
        } else {
            holder.detailBinding.rlContent.visibility = View.VISIBLE
            holder.detailBinding.tvDescribe.text = detail.description
        }
        // Recycled holders still carry chips from their last book, so old chips are cleared before
        // new ones are added.
        holder.detailBinding.llCategory.removeAllViews()
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Gives each category chip a 5dp right margin, rounded to pixels like the cover sizes. All
        // chips share this one LayoutParams object.
        lp.rightMargin =
            (5 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        detail.categories?.forEach {
            val categoryTxt = View.inflate(
                holder.itemView.context,
                R.layout.item_category,
                null
            ) as TextView
            categoryTxt.text = it
            holder.detailBinding.llCategory.addView(categoryTxt, lp)
        }
        // Sizes the cover from 60dp, converted the same way as in the header.
        ImageLoader.loadImage(
            holder.detailBinding.ivCover,
            detail.cover,
            (60 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            0.75f,
            true
        )
        holder.detailBinding.tvBookName.text = detail.name
        if (!detail.isLiked) {
            holder.detailBinding.tvFavorite.isSelected = false
            holder.detailBinding.tvFavorite.text = AppContext.get().getString(R.string.favorite)
        } else {
            holder.detailBinding.tvFavorite.isSelected = true
            holder.detailBinding.tvFavorite.text =
                AppContext.get().getString(R.string.cancel_favorite)
        }
        holder.detailBinding.tvFavorite.setOnClickListener(ClickListenerWrapper<android.view.View> {
            // Adds 1 back so the caller gets an adapter position it can pass to updateFavorite.
            mListener?.onFavoriteClick(detail, position + 1)
        })
        // A tap anywhere else on the row opens the book by its mangaId.
        holder.itemView.setOnClickListener(ClickListenerWrapper<android.view.View> { mListener?.onBookClick(detail.mangaId) })
    }

    /**
     * Holds a single listener, which each new call to setOnItemClickListener replaces.
     */
    private var mListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onBookClick(bookId: String)
        fun onUserClick(user: ReplyEntry)
        fun onFavoriteClick(detail: BookListItem, position: Int)
    }

    class HeaderViewHolder(val headerBinding: ItemBooklistDetailHeaderBinding) :
        RecyclerView.ViewHolder(headerBinding.root)

    class ItemViewHolder(val detailBinding: ItemBooklistDetailBinding) :
        RecyclerView.ViewHolder(detailBinding.root)
}
