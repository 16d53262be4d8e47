/*
 * Shows a list of books with one extra row at position 0, on top of the load-more handling of
 * BaseMoreAdapter. setData fills books page by page and sets the load mode, and getDataCount and
 * getContentType map adapter positions onto books shifted by one. onBindDataHolder loads each
 * cover at itemWidth, sets name and categories, and attaches a log event. It records fired events
 * in loggedModules, so a module that has fired gets no further event. Cover clicks go to listener
 * with the same module and page info the event carries.
 */
package com.elnonix.manga.check_in

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import unnamed.AppContext
import base.BookClickListener
import ja.ClickListenerWrapper
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import databinding.BookItemBinding
import databinding.FooterBinding

class CheckInBookAdapter : BaseMoreAdapter() {

    /**
     * getContentType returns these two types; only NORMAL gets the book layout in
     * onCreateDataHolder, and any other type gets the footer layout.
     */
    companion object {
        const val HEADER = 0
        const val NORMAL = 1
    }

    var listener: BookClickListener<ModelCheckInBook>? = null

    /**
     * Kept in display order; adapter position p shows books[p - 1] because position 0 is the extra
     * top row.
     */
    val books = ArrayList<ModelCheckInBook>()

    // Cover width: a quarter of the screen width left after 80dp of margins
    private val itemWidth = run {
        // Example: a 1080 px wide screen at density 3 gives 80dp as (240 + 0.5).toInt() = 240 px,
        // so each cover is (1080 - 240) / 4 = 210 px wide; this is computed once, when the adapter
        // is created.
        val wm = AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        (metrics.widthPixels - (80 * AppContext.getAppContext().resources.displayMetrics.density + 0.5f).toInt()) / 4
    }

    /**
     * Filled by the setEventLoged callback; a module found here gets a null log on later binds, so
     * the event at that position is not attached again.
     */
    private val loggedModules = ArrayList<String>()

    override fun onCreateFooterViewHolder(parent: ViewGroup): BaseMoreAdapter.BottomViewHolder {
        // The footer is a bare View, so the load-more row shows no content.
        return BaseMoreAdapter.EmptyMoreHolder(View(parent.context))
    }

    /**
     * A first page ([BaseListViewModel.ListState.isRefresh]) replaces the books, a further page is
     * appended; a failed page leaves the books and lets the footer offer a retry.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(state: BaseListViewModel.ListState<ModelCheckInBook>) {
        if (!state.isSuccess) {
            loadMode = LOAD_MODE_FAILED
            return
        }
        if (state.isRefresh) books.clear()
        books.addAll(state.data)
        notifyDataSetChanged()
        loadMode = state.loadMode
    }

    /**
     * One more than the book count for the row at position 0, so an empty list still yields one
     * row.
     */
    override fun getDataCount() = books.size + 1

    override fun getContentType(position: Int) =
        if (position == 0) HEADER else NORMAL

    override fun onCreateDataHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NORMAL) {
            // Inflated without a parent, so the root's XML layout_ attributes are not applied; id
            // keeps the last child looked up so the exception names the missing view.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.book_item, null, false)
            var id = R.id.iv_cover
            val ivCover = ViewBindings.findChildViewById<EventSimpleDraweeView>(view, id)
            if (ivCover != null) {
                id = R.id.tv_category
                val tvCategory = ViewBindings.findChildViewById<CustomTextView>(view, id)
                if (tvCategory != null) {
                    id = R.id.tv_name
                    val tvName = ViewBindings.findChildViewById<CustomTextView>(view, id)
                    if (tvName != null) {
                        return BookViewHolder(
                            BookItemBinding(
                                view as ConstraintLayout,
                                ivCover,
                                tvCategory,
                                tvName
                            )
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // Reached for every non-NORMAL type, i.e. position 0; tv_title and tv_subtitle must exist,
        // but the holder keeps no references since nothing is bound to them.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.footer, null, false)
        var id = R.id.tv_title
        if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
            id = R.id.tv_subtitle
            if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
                return FooterViewHolder(
                    FooterBinding(view as ConstraintLayout)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookViewHolder) {
            val bookItem = books[position - 1]
            val module = "2.95.1.$position"
            val pageInfo = "p14=${bookItem.bookId}|||p16=${bookItem.name}"
            holder.binding.ivCover.apply {
                ImageLoader.loadImage(this, bookItem.cover, itemWidth, 0.75f)
                setEventLoged {
                    loggedModules.add(module)
                }
                val event = if (loggedModules.contains(module) || module.isBlank()) null else EventLog(
                    3,
                    module,
                    p = pageInfo
                )
                setLog(event)
            }
            holder.binding.tvName.text = bookItem.name
            // A null category list shows an empty string; two entries such as "Action" and "Drama"
            // show as "Action / Drama".
            holder.binding.tvCategory.text =
                bookItem.category?.joinToString(" / ") ?: ""
            holder.binding.ivCover.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onItemClick(bookItem, module, pageInfo)
            }, holder.binding.ivCover))
        }
    }

    class FooterViewHolder(
        binding: FooterBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class BookViewHolder(
        var binding: BookItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
