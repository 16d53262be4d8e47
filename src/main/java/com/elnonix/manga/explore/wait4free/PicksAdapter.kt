package com.elnonix.manga.explore.wait4free

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemWaitForFreeAllBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * The wait-for-free books, one row each, with a load-more footer. [isMore] is the full list of one
 * category (Wait4FreeMoreActivity): it shows the books' pictures (img) instead of their covers and
 * logs under module 2.78.11 instead of 2.78.8.
 */
class PicksAdapter(private val isMore: Boolean) : BaseMoreAdapter() {

    var itemClickListener: ItemClickListener<Wait4FreeViewModel.ModelWait4freeItem>? = null

    private val items = ArrayList<Wait4FreeViewModel.ModelWait4freeItem>()

    /** The modules already logged as shown, so each row is logged once. */
    private val loggedModules = HashSet<String>()

    /** Replaces the rows ([isRefresh]) or appends them. */
    fun setData(list: List<Wait4FreeViewModel.ModelWait4freeItem>, isRefresh: Boolean = true) {
        if (isRefresh) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<Wait4FreeViewModel.ModelWait4freeItem>) = setData(list, false)

    /** The footer: the end of the list when [isEnd], else the loading row that asks for the next page. */
    fun setLoadEndState(isEnd: Boolean) {
        loadMode = if (isEnd) LOAD_MODE_NONE else LOAD_MODE_MORE
    }

    override fun getDataCount(): Int = items.size

    override fun getContentItemViewType(position: Int): Int = 1

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(ItemWaitForFreeAllBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is Holder) return
        val item = items[position]
        val moduleId = "${if (isMore) "2.78.11." else "2.78.8."}${position + 1}"
        val params = ContentRouter.buildParams(item.mangaId, item.name, waitFree = true)
        holder.binding.apply {
            ImageLoader.loadImage(ivCover, if (isMore) item.img else item.cover)
            ivCover.setEventLoged { loggedModules.add(moduleId) }
            ivCover.setLog(if (moduleId in loggedModules) null else EventLog(3, moduleId, p = params))
            tvMangaName.text = item.name
            tvDescription.text = item.description
            // At most two categories, "A / B".
            val category = item.category.orEmpty().take(2)
            tvCategory.text = category.joinToString(" / ")
            tvCategory.visibility = if (category.isEmpty()) View.GONE else View.VISIBLE
        }
        ViewClickHelper.setOnClick(holder.itemView) {
            itemClickListener?.onItemClick(item, moduleId, params)
        }
    }

    class Holder(val binding: ItemWaitForFreeAllBinding) : RecyclerView.ViewHolder(binding.root)
}
