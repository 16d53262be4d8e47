/*
 * Shows a list of category items, each with a cover, name, like count and an up badge, plus one
 * extra position after the items, and turns a blank list into a single empty row with its reload
 * button hidden. setData replaces the items together with the tab and previous-module values that
 * feed the logs, while addData appends a page. Binding builds a per-position mdl and a parameter
 * string, attaches an exposure log to the cover once per mdl, and hands the same pair to the click
 * listener. Items are laid out as three columns, with side margins and cover width derived from
 * the screen width and density.
 */
package com.elnonix.manga.explore.original

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCreatorCategoryContentBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder

import ab.NumberFormatter


import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener

import com.elnonix.manga.libbase.util.ImageLoader

class CategoryContentAdapter : BaseMoreAdapter() {
    private val data = mutableListOf<ModelCategoryInfo>()
    /**
     * Holds the mdl of each cover whose exposure has already been logged, so a later bind of that
     * position attaches no log; only setData clears it.
     */
    private val logedList = mutableListOf<String>()

    var mOnItemClickListener: ItemClickListener<String>? = null

    /**
     * tabId and tabName go into every item's log parameters, while preMdl and preMdlID go into
     * each EventLog as its preceding module.
     */
    private var tabId = ""
    private var tabName = ""
    private var preMdl = ""
    private var preMdlID = ""

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ModelCategoryInfo>, tabId: String, tabName: String, preMdl: String, preMdlID: String) {
        this.data.clear()
        this.data.addAll(data)
        this.tabId = tabId
        this.tabName = tabName
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        // New data restarts exposure tracking, so position 0 of the new list logs again even if
        // position 0 of the old list already had.
        logedList.clear()
        notifyDataSetChanged()
    }

    fun addData(data: List<ModelCategoryInfo>) {
        // New items go after the existing ones, e.g. with 20 held and 10 added the inserted range
        // starts at 20 with a count of 10.
        val positionStart = getDataCount()
        this.data.addAll(data)
        notifyItemRangeInserted(positionStart, data.size)
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // With no items the only position, the extra one from getItemCount, becomes type 1, which
        // onCreateHolder maps to the empty view.
        return if (data.isEmpty()) { // empty
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Holder -> {
                onBindViewHolder(holder, position)
            }
            is EmptyViewHolder -> {
                holder.itemView.findViewById<TextView>(R.id.tvReload)?.visibility = View.GONE
            }
        }
    }

    fun isCategoryEmpty(): Boolean {
        return data.isEmpty()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding =
                    ItemCreatorCategoryContentBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_creator_category_content,
                            parent,
                            false
                        )
                    )
                Holder(binding)
            }
            else -> {
                val binding =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_comic_category_empty,
                        parent,
                        false
                    )
                EmptyViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        // One position beyond the items is always counted; getItemViewType decides its type.
        return getDataCount() + 1
    }

    private fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val mdl = "2.77.6.${position + 1}"
        val logParams = "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||" +
                "p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p395=0|||p42=${tabId}|||p44=$tabName"

        val cover = holder.binding.ivCover
        // Once the cover reports its exposure, the mdl is recorded, so later binds of the same
        // position pass a null log instead of logging again.
        cover.setEventLoged {
            logedList.add(mdl)
        }
        if (logedList.contains(mdl) || mdl.isBlank()) {
            cover.setLog(null)
        } else {
            cover.setLog(
                EventLog(3, mdl, preMdl, preMdlID, p = logParams)
            )
        }

        // margins by column in a three-column grid
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The column comes from position modulo 3, e.g. position 4 is the middle column with 8dp
        // on both sides. dp becomes pixels as density times dp plus 0.5, truncated, so at density
        // 2 16dp is 32px and 0dp is 0px.
        when (position % 3) {
            0 -> {
                lp.leftMargin = (16 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                lp.rightMargin = (0 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            1 -> {
                lp.leftMargin = (8 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                lp.rightMargin = (8 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            2 -> {
                lp.leftMargin = (0 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                lp.rightMargin = (16 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
        }
        holder.itemView.layoutParams = lp

        holder.binding.also { b->
            b.tvName.text = item.name
            val windowManager = holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            // The 48dp subtracted equals the two outer 16dp margins plus the middle column's two
            // 8dp margins; at 1080px wide and density 3 that gives (1080 - 144) / 3 = 312px per
            // cover.
            val coverW = (dm.widthPixels - (48 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 3
            ImageLoader.loadImage(b.ivCover, item.cover, coverW, 0.75f, true)
            // Counts below 100 show a fixed string instead of a number, e.g. 99 is hidden and 100
            // is formatted.
            if (item.likeCount < 100) {
                b.tvLike.setText(R.string.creator_hidden)
            } else {
                b.tvLike.text = NumberFormatter.formatCount(item.likeCount)
            }
            b.tvUp.visibility = if (item.isUp) View.VISIBLE else View.GONE

            // The click reports the same mdl and params as the exposure log. A null id is sent as "".
            holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                mOnItemClickListener?.onItemClick(item.mangaId ?: "", mdl, logParams)
            }, holder.itemView))
        }
    }

    class Holder(val binding: ItemCreatorCategoryContentBinding) :
        RecyclerView.ViewHolder(binding.root)
}
