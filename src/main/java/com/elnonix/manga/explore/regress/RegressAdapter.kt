/*
 * Feeds a two-column RecyclerView of books, each row showing a cover, title and chapter count,
 * logging a one-time impression and reporting clicks through listener. Rows come from books:
 * setData replaces them, addData appends a page, clearData empties them along with the impression
 * record, and setError empties them and switches every row to an error view with a retry button.
 * The row count is always one more than the book count, so in the error state the single row is
 * the error view. Retry clicks call onRetry and set retryRequested, which only setData clears
 * again.
 */
package com.elnonix.manga.explore.regress

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ContentRouter
import databinding.ItemCompletedBookBinding

class RegressAdapter : BaseMoreAdapter() {

    val books = arrayListOf<RegressVM.ModelRegressBook>()
    /**
     * Holds each mdl whose impression has been logged, so a rebound row does not log again; only
     * clearData empties it.
     */
    val loggedModels = arrayListOf<String>()
    var isEmptyState = false

    var listener: RegressListener? = null
    var isLoading = false
    var errorCode = -100
    var errorMessage = ""
    var retryRequested = false

    override fun getDataCount(): Int {
        return books.size
    }

    fun getFooterViewType(position: Int): Int {
        return 0
    }

    /**
     * The extra row past the books takes its view type from the base class, except in the error
     * state.
     */
    override fun getItemCount(): Int {
        return getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // In the error state every position reports type 3, which onCreateHolder maps to
        // ErrorViewHolder like any type other than 0.
        return if (isEmptyState) 3 else super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = ItemCompletedBookBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_completed_book, parent, false)
            )
            BookViewHolder(binding)
        } else {
            val binding = LayoutDataEmptyBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_data_empty, parent, false)
            )
            ErrorViewHolder(binding)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookViewHolder) {
            val lp = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            // Two columns: only the outer side of each item gets a margin
            when (position % 2) {
                0 -> {
                    // Converts dp to px rounding to nearest: 8dp at density 2.0 gives 16.5,
                    // truncated to 16 px, while each 0f side comes to 0.
                    lp.leftMargin =
                        (8f * holder.binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
                    lp.rightMargin =
                        (0f * holder.binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
                }

                1 -> {
                    lp.leftMargin =
                        (0f * holder.binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
                    lp.rightMargin =
                        (8f * holder.binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
            // Reassigning the params makes the view pick up the changed margins.
            holder.binding.root.layoutParams = lp
            val item = books[position]
            val mdl = "2.110.8.${position + 1}"
            val p = ContentRouter.buildParams(
                item.bookId,
                item.name
            ) + "|||p352="
            holder.binding.ivCover.apply {
                val url: String = item.cover ?: ""
                aspectRatio = 0.7567f
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                requestBuilder.setProgressiveRenderingEnabled(true)
                controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(controller)
                    .setImageRequest(requestBuilder.build())
                    .setAutoPlayAnimations(false)
                    .build()
                setEventLoged {
                    loggedModels.add(mdl)
                }
                setLog(
                    if (loggedModels.contains(mdl).not() && mdl.isNotBlank()) {
                        EventLog(3, mdl, p = p)
                    } else null
                )
            }

            holder.binding.tvTitle.text = item.name
            holder.binding.tvSubTitle.text =
                holder.binding.root.context.getString(
                    R.string.under_based_chapters,
                    "${item.cps} ch. Free"
                )

            // A null bookId is reported as an empty string.
            holder.binding.root.setOnClickListener {
                listener?.onItemClick(
                    item.bookId ?: "",
                    mdl,
                    p
                )
            }
        } else if (holder is ErrorViewHolder) {
            ErrorViewHelper.showError(
                holder.binding, errorCode, errorMessage,
                isLoading, retryRequested
            ) {
                // The flag is set after onRetry and stays true until setData runs.
                listener?.onRetry()
                retryRequested = true
            }
        }
    }

    fun setOnItemClickListener(listener: RegressListener) {
        this.listener = listener
    }

    /** A first page: replaces the books and leaves the error state. */
    fun setData(list: List<RegressVM.ModelRegressBook>) {
        isEmptyState = false
        retryRequested = false
        books.clear()
        books.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<RegressVM.ModelRegressBook>) {
        val start = books.size
        books.addAll(list)
        // Notifies from the old size, so only the appended rows are bound and existing rows keep
        // their state.
        notifyItemRangeInserted(start, list.size)
    }

    fun clearData() {
        books.clear()
        // Clearing the keys lets every row log its impression again after a reload.
        loggedModels.clear()
        notifyDataSetChanged()
    }

    /** A failed first page: the list shows the error row (view type 3) with a retry. */
    fun setError(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Emptying books leaves one row, which getItemViewType reports as type 3.
        books.clear()
        errorCode = code
        errorMessage = msg
        isLoading = shouldCheckNetwork
        isEmptyState = true
        notifyDataSetChanged()
    }

    fun loadingState(loadMode: Int) = setLoadMode(loadMode)

    class BookViewHolder(val binding: ItemCompletedBookBinding) : RecyclerView.ViewHolder(binding.root)
    class ErrorViewHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    interface RegressListener : OnItemClickListener<String> {
        fun onRetry()
    }
}
