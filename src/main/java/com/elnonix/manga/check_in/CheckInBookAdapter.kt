package com.elnonix.manga.check_in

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
import base.ViewClickAdapter
import checkin.Book
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import databinding.BookItemBinding
import databinding.FooterBinding
import utils.CoverLoader
import utils.EventLogUtil

/**
 * Position 0 is always the header and books start at position 1, so adapter positions and indexes
 * into books differ by one.
 */
class CheckInBookAdapter : BaseMoreAdapter() {

    companion object {
        const val HEADER = 0
        const val NORMAL = 1
    }

    var listener: BookClickListener<Book>? = null

    val books = ArrayList<Book>()

    // Cover width: a quarter of the screen width left after 80dp of margins
    private val itemWidth = run {
        val wm = AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        (metrics.widthPixels - (80 * AppContext.getAppContext().resources.displayMetrics.density + 0.5f).toInt()) / 4
    }

    /**
     * Modules whose cover has already reported its event. A rebound cover then gets a null event
     * and is not logged twice.
     */
    private val loggedModules = ArrayList<String>()

    override fun onCreateFooterViewHolder(parent: ViewGroup): BaseMoreAdapter.MoreHolder {
        // The load-more footer is an empty View, so nothing is drawn below the list.
        return BaseMoreAdapter.EmptyMoreHolder(View(parent.context))
    }

    /**
     * The extra 1 is the header, so an empty books list still shows one row.
     */
    override fun getItemCount() = books.size + 1

    override fun getItemViewType(position: Int) =
        if (position == 0) HEADER else NORMAL

    /**
     * id always holds the last id looked up, so the exception names the first view that is
     * missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NORMAL) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.book_item, null, false)
            var id = 2131362599
            val ivCover = ViewBindings.findChildViewById<EventSimpleDraweeView>(view, id)
            if (ivCover != null) {
                id = 2131363547
                val tvCategory = ViewBindings.findChildViewById<CustomTextView>(view, id)
                if (tvCategory != null) {
                    id = 2131364218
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
        // Every type other than NORMAL, HEADER included, is built from the footer layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.footer, null, false)
        var id = 2131363534
        if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
            id = 2131363535
            if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
                return FooterViewHolder(
                    FooterBinding(view as ConstraintLayout)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookViewHolder) {
            // Minus one because the header takes position 0.
            val bookItem = books[position - 1]
            val module = "2.95.1.$position"
            val pageInfo = EventLogUtil.buildBookParams(bookItem.mangaId, bookItem.name)
            holder.binding.ivCover.apply {
                CoverLoader.loadCover(this, bookItem.cover, itemWidth, 0.75f)
                setEventLoged {
                    loggedModules.add(module)
                }
                val event = if (loggedModules.contains(module) || module.isBlank()) null else EventLog(
                    3,
                    module,
                    business = pageInfo
                )
                setLog(event)
            }
            holder.binding.tvName.text = bookItem.name
            holder.binding.tvCategory.text =
                bookItem.category?.joinToString(" / ") ?: ""
            holder.binding.ivCover.setOnClickListener(ViewClickAdapter({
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
