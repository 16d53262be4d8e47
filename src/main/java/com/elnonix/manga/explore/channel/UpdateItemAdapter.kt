/*
 * Adapts a list of ModelUpdate records into a RecyclerView laid out as a three-column grid under a
 * single header row. Position 0 holds the header, which shows the item count, and each later
 * position p shows items[p - 1]; when the list is empty the only row is an empty placeholder
 * instead. Binding an item loads its cover, fills its texts and badge, sets margins by column, and
 * wires a click that passes the item, its module id and its route to clickListener. loggedModules
 * is shared by every bind, so each module id gets an event log attached only until its cover
 * reports it logged.
 */
package com.elnonix.manga.explore.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.model.update.ModelUpdate
import com.elnonix.manga.util.PriceFormatter

/**
 * showNewFlag gates the new badge: the badge shows only when this flag and the item's isNew are
 * both true.
 */
class UpdateItemAdapter(private val showNewFlag: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListener: ItemClickListener<ModelUpdate>? = null

    /**
     * Nothing in this class notifies on change, so code that edits this list must notify the
     * adapter itself.
     */
    val items = ArrayList<ModelUpdate>()

    override fun getItemCount(): Int {
        // The one extra row is the header when there are items and the empty placeholder when
        // there are none, so the count is never below 1.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The empty check comes first, so the lone row becomes placeholder type 2 rather than
        // header type 0. These types are what onCreateViewHolder switches on.
        return when {
            items.isEmpty() -> {
                2
            }
            position == 0 -> {
                0
            }
            else -> {
                1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.headerText.text = holder.itemView.context.getString(R.string.update_item_header, items.size)
        }
        if (holder is ItemViewHolder) {
            // The header takes position 0, so position 1 maps to items[0].
            val index = position - 1
            val item = items[index]
            // The cover width is a third of the screen width minus 24dp; for example, a 1080px
            // screen at 3x density gives (1080 - 72) / 3 = 336px.
            val width = (DensityUtil.getScreenWidth(holder.itemView.context) - DensityUtil.dpToPx(holder.itemView.context, 24f)) / 3
            ImageLoader.loadCover(holder.cover, item.cover, width, 0.75f)
            val moduleId = "2.79.2.${position}"
            val route = ContentRouter.buildRoute(item.mangaId, item.name)
            // Once the cover reports its log as sent, the id is recorded, so later rebinds of the
            // same position pass null and the event is not attached again.
            holder.cover.setEventLoged {
                loggedModules.add(moduleId)
            }
            holder.cover.setLog(
                if (!loggedModules.contains(moduleId) && moduleId.isNotBlank()) {
                    EventLog(3, moduleId, detail = route)
                } else {
                    null
                }
            )
            holder.title.text = item.name
            ViewClickHelper.setOnClick(holder.itemView) {
                clickListener?.onItemClick(item, moduleId, route)
            }
            if (showNewFlag && item.isNew) {
                holder.newBadge.visibility = View.VISIBLE
            } else {
                holder.newBadge.visibility = View.GONE
            }
            holder.subtitle.text = holder.itemView.context.getString(R.string.update_item_subtitle, item.updateInfo)
            PriceFormatter.setSpecialTags(holder.tagsView, item.specialTags)
            // Three-column grid: the outer columns get the wider outer margin
            holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                // Indexes 0, 3, 6… get 24dp left and 8dp right; 1, 4, 7… get 16dp on both sides;
                // 2, 5, 8… get 8dp left and 24dp right.
                when (index % 3) {
                    0 -> {
                        leftMargin = DensityUtil.dpToPx(holder.itemView.context, 24f)
                        rightMargin = DensityUtil.dpToPx(holder.itemView.context, 8f)
                    }
                    1 -> {
                        leftMargin = DensityUtil.dpToPx(holder.itemView.context, 16f)
                        rightMargin = DensityUtil.dpToPx(holder.itemView.context, 16f)
                    }
                    2 -> {
                        leftMargin = DensityUtil.dpToPx(holder.itemView.context, 8f)
                        rightMargin = DensityUtil.dpToPx(holder.itemView.context, 24f)
                    }
                }
            }
        }
    }

    /**
     * This list is shared by all item holders and is never cleared here, so an id stays logged for
     * the adapter's lifetime.
     */
    val loggedModules = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch serves view type 2, the placeholder shown for an empty list.
        return when (viewType) {
            0 -> {
                HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_update_header, parent, false))
            }
            1 -> {
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_update, parent, false))
            }
            else -> {
                EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_update_empty, parent, false))
            }
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: EventSimpleDraweeView = view.findViewById(R.id.iv_cover)
        val title: TextView = view.findViewById(R.id.tv_name)
        val newBadge: View = view.findViewById(R.id.v_new)
        val subtitle: TextView = view.findViewById(R.id.tv_subtitle)
        val tagsView: TextView = view.findViewById(R.id.tv_tags)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerText: TextView = view.findViewById(R.id.tv_title)
    }
}
