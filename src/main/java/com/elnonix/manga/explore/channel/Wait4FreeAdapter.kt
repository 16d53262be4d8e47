/*
 * Feeds wait-for-free entries into a BaseMoreAdapter through its content hooks: count, view type,
 * holder creation and binding. Until replaceData runs, isLoading keeps the content count at zero;
 * afterwards an empty list yields one placeholder row, and a non-empty list yields one row per
 * item. Each bound row loads a cover chosen by alternateMode and fills name, info and up to two
 * categories. It also attaches a one-time event log keyed by module id and forwards clicks with
 * that id and a route carrying sourceParam.
 */
package com.elnonix.manga.explore.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder

import databinding.ItemWait4freeBinding

/**
 * alternateMode picks alternateCover over cover, and the "2.78.11." module prefix over "2.78.8.".
 */
class Wait4FreeAdapter(private val alternateMode: Boolean) : BaseMoreAdapter() {

    var clickListener: ItemClickListener<Wait4FreeViewModel.ModelWait4freeItem>? = null

    val items = ArrayList<Wait4FreeViewModel.ModelWait4freeItem>()

    var isLoading = true
    var sourceParam = ""

    /**
     * This clears the loading state, so the count switches from 0 to the data size, or to 1
     * placeholder row. It also resets sourceParam, so a value assigned before this call is lost.
     */
    fun replaceData(data: List<Wait4FreeViewModel.ModelWait4freeItem>) {
        isLoading = false
        items.clear()
        items.addAll(data)
        sourceParam = ""
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        // For example: while loading, the count is 0; once loaded with 5 items it is 5; once
        // loaded with none it is 1.
        return if (isLoading) {
            0
        } else {
            if (items.size > 0) {
                items.size
            } else {
                1
            }
        }
    }

    override fun getContentItemViewType(position: Int): Int {
        // Type 1001 is returned only after loading has finished with an empty list, which matches
        // the else branch of createContentViewHolder.
        return if (isLoading || items.size > 0) {
            1
        } else {
            1001
        }
    }

    val loggedModules = ArrayList<String>()

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Wait4FreeViewHolder) {
            // The position is used directly as an index into items, with no offset.
            val item = items[position]
            val moduleId = "${if (alternateMode) "2.78.11." else "2.78.8."}${position + 1}"
            // The route gets "|||p36=" plus sourceParam appended, so with an empty sourceParam it
            // ends in "p36=".
            val route =
                ContentRouter.buildRoute(
                    item.mangaId,
                    item.name,
                    isScene = true
                ) + "|||p36=$sourceParam"
            item.apply {
                holder.binding.apply {
                    DensityUtil.dpToPx(holder.itemView.context, 80f)
                    ImageLoader.loadImage(
                        ivCover, if (alternateMode) alternateCover else cover,
                        false
                    )
                    // Once the cover reports it logged, the id is recorded, so later binds of the
                    // same position pass null instead of a new EventLog.
                    ivCover.setEventLoged {
                        loggedModules.add(moduleId)
                    }
                    ivCover.setLog(
                        if (!loggedModules.contains(moduleId) && moduleId.isNotBlank()) {
                            EventLog(3, moduleId, detail = route)
                        } else {
                            null
                        }
                    )
                    tvName.text = name

                    tvInfo.text = info

                    if (!category.isNullOrEmpty()) {
                        val list = category ?: ArrayList()
                        val sb = StringBuffer()
                        // Only the first two categories are joined with " / ": ["A","B","C"] gives
                        // "A / B", and ["A"] gives "A".
                        val size = if (list.size > 2) 2 else list.size
                        for (i in 0 until size) {
                            sb.append(list[i])
                            if (i == 0 && size == 2) {
                                sb.append(" / ")
                            }
                        }
                        tvCategory.text = sb.toString()
                        tvCategory.visibility = View.VISIBLE
                    } else {
                        tvCategory.visibility = View.GONE
                    }
                    if (alternateMode) {
                        ivIcon.visibility = View.VISIBLE
                    } else {
                        ivIcon.visibility = View.VISIBLE
                    }
                }
                ViewClickHelper.setOnClick(holder.itemView) {
                    clickListener?.onItemClick(item, moduleId, route)
                }
            }
        }
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val holder = Wait4FreeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wait4free, parent, false))
            // The binding is lateinit, so it is set right after inflation and before any bind
            // reads it.
            holder.binding = ItemWait4freeBinding.bind(holder.itemView)
            holder
        } else {
            EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_empty, parent, false))
        }
    }

    class Wait4FreeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemWait4freeBinding
    }
}
