/*
 * Lists book items through the hooks of BaseMoreAdapter, and shows a single message row instead
 * once loaded data turns out to be empty. setData replaces the list and marks it loaded, while
 * addData appends and notifies only the inserted range. Data rows use view type 1 and show the
 * cover, page count, favorite count and title. The message row's text depends on the type passed
 * to the constructor.
 */
package com.elnonix.manga.activities.booklist

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemBooklistBinding
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import android.text.style.ImageSpan as IconSpan
import ab.NumberFormatter
import com.elnonix.manga.model.booklist.BookItem

class BookListAdapter(private val type: Int) : BaseMoreAdapter() {

    /**
     * Backing list for both setData and addData. Positions given to onBindHolder index into it
     * directly.
     */
    private var data = arrayListOf<BookItem>()
    /**
     * Cover resize size in pixels: 80dp rounded. At density 2.75 that is 220.5, truncated to 220.
     */
    private val width: Int = (80 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()

    private var mListener: OnItemClickListener<BookItem>? = null
    /**
     * Stays false until setData is first called, so an empty list before the first load shows no
     * message row.
     */
    private var isInit = false

    fun setOnItemClickListener(listener: OnItemClickListener<BookItem>) {
        mListener = listener
    }

    fun addData(data: List<BookItem>) {
        val lastCount = this.data.size
        this.data.addAll(data)
        // Notifies from the old size, so the appended rows are inserted after the existing ones.
        // isInit is left unchanged.
        notifyItemRangeInserted(lastCount, data.size)
    }

    fun setData(data: List<BookItem>) {
        this.data.clear()
        this.data.addAll(data)
        isInit = true
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int = data.size

    override fun getItemCount(): Int {
        // Once data is loaded and empty, exactly one row is reported so the message can appear.
        // Otherwise BaseMoreAdapter decides the count.
        return if (isInit && data.isEmpty()) {
            return 1
        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isInit && data.isEmpty()) {
            // Type 0 falls into the non-1 branch of onCreateHolder, which gives an EmptyHolder.
            return 0
        } else {
            return super.getItemViewType(position)
        }
    }

    /**
     * Every data row reports type 1, which onCreateHolder maps to BookHolder.
     */
    override fun getItemType(position: Int): Int = 1

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding = ItemBooklistBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_booklist, parent, false)
            )
            BookHolder(binding)
        } else {
            // Any view type other than 1 gets the empty-message layout.
            val binding = ItemSubscribeEmptyBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_subscribe_empty, parent, false)
            )
            EmptyHolder(binding)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyHolder) {
            // The constructor type picks the message: 1 gives the empty-search text, 2 gives the
            // empty-book-list text, and any other value falls back to the no-more-data text.
            when (type) {
                1 -> {
                    holder.binding.tvTips.text =
                        AppContext.getContext().getText(R.string.book_search_empty)
                }

                2 -> {
                    holder.binding.tvTips.text =
                        AppContext.getContext().getText(R.string.book_list_empty)
                }

                else -> {
                    holder.binding.tvTips.text =
                        AppContext.getContext().getString(R.string.no_more_data)
                }
            }
        }
    }

    private fun initHolder(holder: BookHolder, position: Int) {
        val item = data[position]
        // Captures the bound item, so a tap reports this row's BookItem.
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            mListener?.onItemClick(item)
        })

        val ivCover = holder.binding.ivCover
        // A null cover becomes an empty string before it is parsed.
        val imageUrl = item.cover ?: ""
        val width = width
        // The resize height equals the width, because width * 1.0f + 0.5f truncates back to width,
        // so the decode is capped to a square.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
            .setResizeOptions(ResizeOptions(width, (width * 1.0f + 0.5f).toInt()))
            .setProgressiveRenderingEnabled(true)
            .build()
        val builder = Fresco.newDraweeControllerBuilder()
            .setOldController(ivCover.controller)
            .setImageRequest(request)
        ivCover.controller = builder.build()

        holder.binding.tvCount.text = AppContext.getContext()
            .getString(R.string.book_page_tips, NumberFormatter.format(item.pages))
        // Exactly one favorite uses the singular text. Every other count, zero included, is
        // formatted into the plural text.
        if (item.favorites == 1L) {
            holder.binding.tvFavorite.text =
                AppContext.getContext().getString(R.string.book_favorite_one_tips)
        } else {
            holder.binding.tvFavorite.text = AppContext.getContext()
                .getString(R.string.book_favorite_tips, NumberFormatter.format(item.favorites))
        }
        if (!item.tag.isNullOrEmpty()) {
            val span = IconSpan(holder.itemView.context, R.drawable.ic_booklist_tag)
            // Three leading spaces are added so the icon span can replace the first one, leaving
            // two spaces between the icon and the title.
            val paddedTitle = "   ${item.title}"
            val ss = SpannableString(paddedTitle)
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.binding.tvTitle.text = ss
        } else {
            holder.binding.tvTitle.text = item.title
        }
    }

    class BookHolder(val binding: ItemBooklistBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: ItemSubscribeEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Every empty row hides the search view, whatever the type.
            binding.tvSearch.visibility = View.GONE
        }
    }
}
