package com.elnonix.manga.explore.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTemplateMoreBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.view.EmptyViewHolder
import unnamed.setClickCallback

/**
 * The free-for-premium books of [PremiumFreeMoreActivity]: a cover cell per book (cover, name,
 * traits and category), or one empty row once a loaded list is empty. Nothing shows while the
 * first page loads.
 */
class PremiumFreeMoreAdapter(val preMdl: String, val preMdlId: String) : BaseMoreAdapter() {
    val items = ArrayList<ModelPremiumFree>()
    /** Cover impressions already logged (by mdl), so each is logged once. */
    val loggedMdls = ArrayList<String>()
    var listener: ItemClickListener<ModelPremiumFree>? = null
    private var loading = true

    /**
     * Replaces the list with [list]; null clears it to no rows at all (not even the empty row), so
     * an error view shows over nothing.
     */
    fun submitList(list: List<ModelPremiumFree>?) {
        loading = list == null
        items.clear()
        list?.let { items.addAll(it) }
        loggedMdls.clear()
        notifyDataSetChanged()
    }

    /** Appends the next page. */
    fun addList(list: List<ModelPremiumFree>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getDataCount(): Int = if (loading) 0 else if (items.isNotEmpty()) items.size else 1

    override fun getDataViewType(position: Int): Int = if (!loading && items.isEmpty()) EMPTY else BOOK

    override fun onCreateDataHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == BOOK) {
            Holder(ItemFeaturedTemplateMoreBinding.bind(inflater.inflate(R.layout.item_featured_template_more, parent, false)))
        } else {
            EmptyViewHolder(inflater.inflate(R.layout.layout_content_empty, parent, false))
        }
    }

    override fun onBindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is Holder) return
        val free = items[position]
        val mdl = "2.101.1.${position + 1}"
        val params = LogUtil.buildEventParams(free.bookId, free.name)
        holder.binding.apply {
            val width = (holder.itemView.resources.displayMetrics.density * 90f + 0.5f).toInt()
            ImageLoader.loadImage(ivCover, free.cover, width, 0.75f, true)
            ivCover.setEventLoged(PremiumFreeMoreLogAction(this@PremiumFreeMoreAdapter, mdl))
            ivCover.setLog(
                if (!loggedMdls.contains(mdl) && mdl.isNotBlank()) EventLog(3, mdl, preMdl, preMdlId, p = params) else null
            )
            tvMangaName.text = free.name
            tvDescription.text = free.traitInfoStr
            // A recycled cell shows its category again; an empty one hides it.
            if (free.categoryStr.isEmpty()) {
                tvCategory.visibility = View.GONE
            } else {
                tvCategory.text = free.categoryStr
                tvCategory.visibility = View.VISIBLE
            }
            ivNovel.visibility = View.GONE
        }
        holder.itemView.setClickCallback(PremiumFreeMoreClickAction(listener, free, mdl, params))
    }

    class Holder(val binding: ItemFeaturedTemplateMoreBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val BOOK = 1
        const val EMPTY = 1001
    }
}
