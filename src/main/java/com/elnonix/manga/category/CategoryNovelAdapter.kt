package com.elnonix.manga.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.NovelClickListener
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemCategoryContentBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import search.SearchNovelItem

/**
 * The novels of one genre in a three-column grid (view type 0; the load-more row spans the row).
 * A cover logs its impression once ("2.88.3.<position>") and a tap hands the novel's id to
 * [onNovelClickListener].
 */
class CategoryNovelAdapter : BaseMoreAdapter() {

    val novelList = arrayListOf<SearchNovelItem>()

    /** Impression keys already logged for the shown list. */
    val mdlList = arrayListOf<String>()

    var onNovelClickListener: NovelClickListener<Long>? = null

    fun setData(list: List<SearchNovelItem>) {
        novelList.clear()
        mdlList.clear()
        novelList.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<SearchNovelItem>) {
        val start = novelList.size
        novelList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getDataCount(): Int = novelList.size

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NovelHolder(ItemCategoryContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is NovelHolder) return
        val item = novelList[position]
        val mdl = "2.88.3.${position + 1}"
        val p = "p14=${item.bookId}|||p16=${item.name}|||p18=novel|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p395=0"
        holder.binding.apply {
            ivCover.setEventLoged { mdlList.add(mdl) }
            ivCover.setLog(if (mdlList.contains(mdl)) null else EventLog(3, mdl, p = p))
            val context = holder.itemView.context
            // Three-column grid margins: left column 16/0 dp, middle 8/8, right 0/16.
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                leftMargin = DensityUtil.dp2px(context, floatArrayOf(16f, 8f, 0f)[position % 3])
                rightMargin = DensityUtil.dp2px(context, floatArrayOf(0f, 8f, 16f)[position % 3])
                holder.itemView.layoutParams = this
            }
            // Each cover gets a third of the width left after the 48 dp of margins.
            val width = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 48f)) / 3
            ImageLoader.loadImage(ivCover, item.cover, width, 0.75f, false)
            tvName.text = item.name.orEmpty()
            ivNovel.visibility = View.VISIBLE
            ivWaitFree.visibility = View.GONE
            tvLike.visibility = View.GONE
            vLikeBg.visibility = View.GONE
            ViewClickHelper.onClick(holder.itemView) {
                onNovelClickListener?.onClick(item.bookId, mdl, p)
            }
        }
    }

    class NovelHolder(val binding: ItemCategoryContentBinding) : RecyclerView.ViewHolder(binding.root)
}
