/*
 * Binds each FreeVm.ModelFreeItem in list to an item_daily_free_category_book cell. The cell shows
 * the cover, loaded 90 dp wide at a 0.75 ratio, and the title, and attaches an exposure log to the
 * cover. The log is attached only while the cell's code is missing from loggedMdls, and
 * BindViewHolderAddMdl receives the adapter and that code. Taps go through BindViewHolderClick
 * with the position.
 */
package com.elnonix.manga.category.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.free.FreeVm
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import unnamed.ViewUtils

/**
 * The books of the test category page's limited-time free row ([list]); each cover reports its
 * exposure once ([loggedMdls]) and a tap reaches [onItemClickListener] with its position.
 */
class CategoryDailyAdapter : RecyclerView.Adapter<CategoryDailyAdapter.Holder>() {
    val list = ArrayList<FreeVm.ModelFreeItem>()
    val loggedMdls = ArrayList<String>()
    var onItemClickListener: OnItemClickListener<Int>? = null

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_free_category_book, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        val mdl = "2.2.22.${position + 1}"
        val cover = holder.itemView.findViewById<EventSimpleDraweeView>(R.id.iv_cover)!!
        ImageLoader.loadImage(cover, item.cover, ViewUtils.dp2px(holder.itemView.context, 90f), 0.75f)
        holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = item.name
        cover.setEventLoged(BindViewHolderAddMdl(this, mdl))
        // The parameters are built from the book's id and name. A code already in loggedMdls gets
        // a null log, so a rebind attaches nothing new.
        cover.log = if (!loggedMdls.contains(mdl)) EventLog(3, mdl, p = ContentRouter.buildParams(item.bookId, item.name)) else null
        ViewClickHelper.click(holder.itemView, BindViewHolderClick(this, position))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
