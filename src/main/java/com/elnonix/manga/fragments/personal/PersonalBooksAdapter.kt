/*
 * Shows a grid of book covers, or a single placeholder row when there are no books. The adapter
 * keeps its own list of books, which setDatas and clearDatas replace before redrawing everything.
 * Both getItemViewType and getItemCount depend only on whether that list is empty, so an empty
 * list yields exactly one empty-type row. When a book row is bound, its cover width is computed as
 * a third of the screen width after margins, and its horizontal margins are set according to its
 * column. A click on a row passes that book's mangaId to the registered listener.
 */
package com.elnonix.manga.fragments.personal

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ext.app.common.model.comics.BookInfo
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader

class PersonalBooksAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater = LayoutInflater.from(context)
    /**
     * The adapter owns this list. setDatas copies the caller's elements into it, so later edits to
     * the caller's list are not shown until setDatas is called again.
     */
    private val books = arrayListOf<BookInfo>()
    /**
     * This stays null until setOnItemClickListener is called, and clicks before then do nothing.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_ITEM gets the empty layout.
        return when (viewType) {
            TYPE_ITEM -> {
                val v: View =
                    mLayoutInflater.inflate(R.layout.item_personal_favorite, parent, false)
                BookViewHolder(v)
            }

            else -> {
                val v: View =
                    mLayoutInflater.inflate(
                        R.layout.item_personal_empty,
                        parent,
                        false
                    )
                EmptyViewHolder(v)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position is ignored. Every row is a book row when data exists, and the one row is
        // the placeholder otherwise.
        return if (getDataSize() > 0) {
            TYPE_ITEM
        } else {
            TYPE_EMPTY
        }
    }

    override fun getItemCount(): Int {
        // For example, 0 books gives 1 row (the placeholder) and 5 books give 5 rows.
        return if (getDataSize() > 0) getDataSize() else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty holder needs no binding.
        if (holder is BookViewHolder) {
            initHolder(holder, position)
        }
    }

    fun clearDatas() {
        books.clear()
        notifyDataSetChanged()
    }

    fun setDatas(books: List<BookInfo>) {
        this.books.clear()
        this.books.addAll(books)
        notifyDataSetChanged()
    }

    private fun getDataSize(): Int {
        return books.size
    }

    private fun initHolder(holder: BookViewHolder, position: Int) {
        val book = books[position]
        val context = holder.itemView.context
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(displayMetrics)
        // Three columns share the screen width left after 96dp of total margins
        val w = (displayMetrics.widthPixels - (96 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 3
        // For example, a 1080px-wide screen at density 3 turns 96dp into 288px, so w = (1080 -
        // 288) / 3 = 264px.
        ImageLoader.loadImage(holder.coverImage, book.cover, w, 0.75f, true)
        holder.nameText.text = book.name
        holder.tagsText.text = book.lastCpName
        // The listener is read when the click happens, not when the row is bound, so a listener
        // set later still receives the click.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            listener?.onMangaClick(book.mangaId)
        })
        val item = holder.itemView
        val layParams = item.layoutParams as RecyclerView.LayoutParams
        // The column is derived from the position. Each column's margins total 32dp (24+8, 16+16,
        // 8+24), so three columns use the 96dp subtracted when computing the cover width. Adding
        // 0.5f before toInt rounds each dp-to-pixel value to the nearest pixel.
        when (position % 3) {
            0 -> {
                layParams.leftMargin =
                    (24 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                layParams.rightMargin =
                    (8 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            1 -> {
                layParams.leftMargin =
                    (16 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                layParams.rightMargin =
                    (16 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            2 -> {
                layParams.leftMargin =
                    (8 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                layParams.rightMargin =
                    (24 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
        }
        // Assigning the params back makes the new margins take effect. Holders are recycled across
        // columns, so every bind must reset the margins.
        item.layoutParams = layParams
    }

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverImage: SimpleDraweeView = view.findViewById(R.id.iv_cover)
        val nameText: TextView = view.findViewById(R.id.tv_name)
        val tagsText: TextView = view.findViewById(R.id.tv_tags)
    }

    interface OnItemClickListener {
        fun onMangaClick(mangaId: String?)
    }

    companion object {
        /**
         * TYPE_ITEM must stay 0 because the fragment's span lookup compares the view type against
         * the literal 0.
         */
        private const val TYPE_EMPTY = 1
        private const val TYPE_ITEM = 0
    }
}
