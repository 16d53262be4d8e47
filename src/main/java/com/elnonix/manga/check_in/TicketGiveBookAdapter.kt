/*
 * Binds each BookItem to a book_item cell with its cover, name and categories. Exposure and taps
 * are reported with the code "2.96.3.<n>" and the book's id and name. setData replaces the books
 * and clears loggedMdls, so every cover of a new list can be reported again. The exposure log also
 * carries preMdl and preMdlID from the constructor.
 */
package com.elnonix.manga.check_in

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import ja.ClickListenerWrapper
import listener.ClickListener
import ticket.BookItem

/**
 * The books given tickets can be used on, three a row. Each cover reports its exposure once
 * ([loggedMdls]); a tap goes to [itemClickListener].
 */
class TicketGiveBookAdapter(val preMdl: String, val preMdlID: String) :
    RecyclerView.Adapter<TicketGiveBookAdapter.Holder>() {

    val books = ArrayList<BookItem>()
    var itemClickListener: ClickListener<BookItem>? = null
    /**
     * Codes already reported for the current list; the cover's eventLoged callback adds to it.
     */
    val loggedMdls = ArrayList<String>()

    fun setData(books: List<BookItem>) {
        this.books.clear()
        this.books.addAll(books)
        loggedMdls.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.book_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = books[position]
        val mdl = "2.96.3.${position + 1}"
        val p = "p14=${item.mangaId}|||p16=${item.name}"
        holder.ivCover.apply {
            // The cover is a third of the screen width at a 0.75 ratio; on a 1080 px screen it is
            // 360 px wide.
            ImageLoader.loadImage(this, item.cover, resources.displayMetrics.widthPixels / 3, 0.75f)
            setEventLoged { loggedMdls.add(mdl) }
            // A code already in loggedMdls gets a null log, so scrolling back attaches no second
            // log to the cover.
            setLog(if (loggedMdls.contains(mdl)) null else EventLog(3, mdl, preMdl, preMdlID, p = p))
            setOnClickListener(ClickListenerWrapper({ _: View -> itemClickListener?.onClick(item, mdl, p) }))
        }
        holder.tvName.text = item.name
        // Categories are joined with " / ", so ["Action", "Drama"] gives "Action / Drama"; a null
        // list shows empty text.
        holder.tvCategory.text = item.category?.joinToString(" / ") ?: ""
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! assertions throw when the holder is created if book_item lacks any of these ids.
         */
        val ivCover: EventSimpleDraweeView = view.findViewById(R.id.iv_cover)!!
        val tvName: CustomTextView = view.findViewById(R.id.tv_name)!!
        val tvCategory: CustomTextView = view.findViewById(R.id.tv_category)!!
    }
}
