/*
 * Backs the list on the book-list posting screen: adapter position 0 is an editable header with
 * the cover and title, and each later position shows one chosen book. Books live in two parallel
 * lists, mangas and mangaIds, which addData, removeItem and the close tap all change at the same
 * index, so a book's adapter position is its list index plus one. The title the user types is
 * copied into mName by titleWatcher and rebound from there, while cover, description and add taps
 * go out through the listener given to setOnItemClickListener. Callers read the result back
 * through getData and mangaIds.
 */
package com.elnonix.manga.activities.booklist

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemBooklistDetailBinding
import com.elnonix.manga.databinding.ItemBooklistPostHeaderBinding
import unnamed.AppContext
import ja.ClickListenerWrapper
import android.text.InputFilter.LengthFilter as MaxLengthFilter
import unnamed.FontHelper
import shared.app.core.feature.booklist.HeaderEditorActionListener
import com.elnonix.manga.model.booklist.BookListItem
import media.image.fresco.drawee.view.ext.loadImage

class PostBookListAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var mListener: BookListListener? = null
    private val mangas = ArrayList<BookListItem>()
    val mangaIds = ArrayList<String>()

    /**
     * Header state, written into the header on every bind; mName tracks typed text, so scrolling
     * the header away and back keeps the edit.
     */
    var mCover = ""
    var mName = ""

    /**
     * Items with an empty mangaId are dropped without any notification.
     */
    fun addData(data: BookListItem) {
        if (data.mangaId.isNotEmpty()) {
            mangas.add(data)
            mangaIds.add(data.mangaId)
            notifyItemInserted(itemCount - 1)
            // The book that was last must rebind because only the last book row hides its divider;
            // with the header and two books itemCount is 3, so position 1 is refreshed, while with
            // a single book the check fails and the header is left alone.
            if (itemCount > 2) {
                notifyItemChanged(itemCount - 2)
            }
        }
    }

    fun getData() = mangas

    /**
     * indexOf plus one turns a list index into an adapter position; an unknown id gives -1 and so
     * rebinds the header at position 0.
     */
    fun updateItem(item: BookListItem) {
        notifyItemChanged(mangaIds.indexOf(item.mangaId) + 1)
    }

    // Position 0 is the header, the books follow it
    override fun getItemCount(): Int {
        return mangas.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            with(holder) {
                initHeaderHolder(holder)
            }
        } else if (holder is DetailViewHolder) {
            with(holder) {
                // Subtracting one skips the header row, so adapter position 1 reads mangas[0].
                initHolder(holder, position - 1)
            }
        }
    }

    private fun initHeaderHolder(holder: HeaderViewHolder) {
        // 80 dp is turned into pixels and rounded by adding 0.5 before truncating; at density 1.33
        // that is 106.4 + 0.5, giving 106.
        holder.binding.ivCover.loadImage(
            mCover,
            (holder.itemView.context.resources.displayMetrics.density * 80f + 0.5f).toInt(),
            1f,
            true
        )
        holder.binding.etTitle.setText(mName)
        // setText runs while a watcher from an earlier bind may still be attached, which is
        // harmless because the text then equals mName; removing before adding keeps exactly one
        // watcher on the field.
        holder.binding.etTitle.removeTextChangedListener(titleWatcher)
        holder.binding.etTitle.addTextChangedListener(titleWatcher)
        // Assigning the array replaces the filters from any earlier bind, and the length filter
        // caps the title at 100 characters.
        holder.binding.etTitle.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
            if (source == "") "" else null
        }, MaxLengthFilter(100))

        holder.binding.ivCover.setOnClickListener(ClickListenerWrapper<android.view.View> {
            mListener?.onCoverClick()
        })
    }

    /**
     * position here is the index into mangas, not the adapter position.
     */
    private fun initHolder(holder: DetailViewHolder, position: Int) {
        // The last book has index itemCount - 2; with three books itemCount is 4, so index 2 hides
        // its divider.
        holder.binding.vLine.visibility = if (position == itemCount - 2) View.GONE else View.VISIBLE

        // These are set on every bind so that a recycled view never keeps the state it had for
        // another item.
        holder.binding.tvFavorite.visibility = View.GONE
        holder.binding.ivClose.visibility = View.VISIBLE
        val item = mangas[position]
        // Category chips are rebuilt from scratch, clearing those of the item this holder showed
        // before; null categories leave the row empty.
        holder.binding.llCategory.removeAllViews()
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.rightMargin = (holder.itemView.context.resources.displayMetrics.density * 5f + 0.5f).toInt()
        item.categories?.forEach {
            val textView = View.inflate(
                holder.itemView.context,
                R.layout.item_book_category,
                null
            ) as TextView
            textView.text = it
            holder.binding.llCategory.addView(textView, layoutParams)
        }

        holder.binding.tvBookName.text = item.name

        holder.binding.ivCover.loadImage(
            item.cover,
            (holder.itemView.context.resources.displayMetrics.density * 60f + 0.5f).toInt(),
            3 / 4f,
            true
        )

        // A null or empty description shows the tvAdd prompt instead, and both views report the
        // same item to the listener.
        if (item.description.isNullOrEmpty()) {
            holder.binding.tvAdd.visibility = View.VISIBLE
            holder.binding.tvDescribe.visibility = View.GONE
        } else {
            holder.binding.tvAdd.visibility = View.GONE
            holder.binding.tvDescribe.visibility = View.VISIBLE
            holder.binding.tvDescribe.text = item.description
        }

        holder.binding.ivClose.setOnClickListener(ClickListenerWrapper<android.view.View> {
            // Read at tap time: a row removed above this one has moved it up since it was bound.
            val index = holder.bindingAdapterPosition - 1
            // Both lists lose the same index so they stay aligned, and the notified position adds
            // one back for the header.
            mangas.removeAt(index)
            mangaIds.removeAt(index)
            notifyItemRemoved(index + 1)
            // Asks every row from the removed position to the end to rebind, so they pick up their
            // new indexes.
            notifyItemRangeChanged(index + 1, itemCount)
        })
        holder.binding.tvDescribe.setOnClickListener(ClickListenerWrapper<android.view.View> {
            // item is the object captured at bind time, not looked up again at tap time.
            mListener?.onMangaClick(item)
        })
        holder.binding.tvAdd.setOnClickListener(ClickListenerWrapper<android.view.View> {
            mListener?.onMangaClick(item)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Type 0 matches getItemViewType's header at position 0; every other type builds a book
        // row.
        if (viewType == 0) {
            val binding = ItemBooklistPostHeaderBinding.bind(
                layoutInflater.inflate(
                    R.layout.item_booklist_post_header,
                    parent,
                    false
                )
            )
            holder = HeaderViewHolder(binding)
        } else {
            val binding = ItemBooklistDetailBinding.bind(
                layoutInflater.inflate(
                    R.layout.item_booklist_detail,
                    parent,
                    false
                )
            )
            holder = DetailViewHolder(binding)
        }
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is HeaderViewHolder) {
            // Detaching the watcher keeps a recycled header from writing its text into mName.
            holder.binding.etTitle.removeTextChangedListener(titleWatcher)
        }
    }

    /**
     * Unlike the close tap, only the removal is notified; an id that is not present gives index
     * -1, and removeAt then throws IndexOutOfBoundsException.
     */
    fun removeItem(mangaId: String) {
        val index = mangaIds.indexOf(mangaId)
        mangas.removeAt(index)
        mangaIds.removeAt(index)
        notifyItemRemoved(index + 1)
    }

    class HeaderViewHolder(val binding: ItemBooklistPostHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs once per created header: the first character of the cover label is coloured red,
         * which needs a label of at least one character.
         */
        init {
            val content = SpannableString(AppContext.get().getString(R.string.booklist_cover))
            content.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.red_CC
                    )
                ), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.tvTitle.text = content

            binding.etTitle.typeface = FontHelper.getTypeface(0)
            binding.etTitle.setOnEditorActionListener(HeaderEditorActionListener(this))
        }
    }

    class DetailViewHolder(val binding: ItemBooklistDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val titleWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Only this callback does any work; the comparison skips the write when the text already
         * equals mName.
         */
        override fun afterTextChanged(s: Editable?) {
            if (s.toString() != mName) {
                mName = s.toString()
            }
        }
    }

    interface BookListListener {
        fun onCoverClick()

        fun onMangaClick(item: BookListItem)
    }

    fun updateCover(cover: String) {
        mCover = cover
        // Rebinding the header reloads the cover and also resets the title field from mName.
        notifyItemChanged(0)
    }

    fun setOnItemClickListener(listener: BookListListener) {
        this.mListener = listener
    }
}
