/*
 * Builds a fixed list of LikeItem entries, each with a name and a cover, once in init. It picks a
 * shorter set when AbTestGroup.isTestGroup() is true. The user can toggle any number of these
 * entries. The selection lives in selectLike: binding reads it to draw the check icon and
 * underline, clicks toggle it in place, and setSelectData replaces it from outside. Both paths
 * pass the whole selection to listener, with the tapped position or -1. Each cover is loaded with
 * a width of one third of the screen less 80dp.
 */
package com.elnonix.manga.main

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSplashLikeCBinding

import listener.ListSelectListener
import ja.ClickListenerWrapper

import model.LikeItem

import ab.AbTestGroup


import com.elnonix.manga.libbase.util.ImageLoader
import com.beldelio.eventlog.SideWalkLog

class SplashLikeAdapter(context: Context, private val isSplash: Boolean = true) :
    RecyclerView.Adapter<SplashLikeAdapter.Holder>() {
    private val items = mutableListOf<LikeItem>()
    /**
     * Holds the adapter's own item instances that are currently chosen, with clicked items
     * appended at the end. Binding and clicks test membership with contains, so matching depends
     * on LikeItem equality.
     */
    private val selectLike = mutableListOf<LikeItem>()
    private val inflater = LayoutInflater.from(context)

    // Three columns across the screen, minus 80dp of horizontal spacing.
    private val width = run {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            dm
        )
        // Example: a screen 1080 px wide at density 3 gives 80 * 3 + 0.5 = 240.5, which truncates
        // to 240. Then (1080 - 240) / 3 = 280 px per cover.
        val dpi = context.resources.displayMetrics.density
        (dm.widthPixels - (80 * dpi + 0.5f).toInt()) / 3
    }

    var listener: ListSelectListener<List<LikeItem>>? = null

    init {
        // The test group gets five entries and the other group nine. The same position therefore
        // names a different item in each group, and this includes the position-based id logged on
        // click.
        if (AbTestGroup.isTestGroup()) {
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_romance),
                    "asset:///splash/ic_guide_style2_romance.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_drama),
                    "asset:///splash/ic_guide_style2_drama.png"
                )
            )
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_bl),
                    "asset:///splash/ic_guide_style2_bl.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_fantasy),
                    "asset:///splash/ic_guide_style2_fantasy.png"
                )
            )
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_strong),
                    2,
                    "asset:///splash/ic_guide_style2_strongladies.png",
                    103
                )
            )
        } else {
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_romance),
                    "asset:///splash/ic_guide_style2_romance.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_drama),
                    "asset:///splash/ic_guide_style2_drama.png"
                )
            )
            items.add(
                LikeItem(
                    1,
                    context.getString(R.string.splash_action),
                    "asset:///splash/ic_guide_style2_action.png"
                )
            )
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_bl),
                    "asset:///splash/ic_guide_style2_bl.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_gl),
                    "asset:///splash/ic_guide_style2_gl.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_fantasy),
                    "asset:///splash/ic_guide_style2_fantasy.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_thriller),
                    "asset:///splash/ic_guide_style2_thriller.png"
                )
            )
            items.add(
                LikeItem(
                    1,
                    context.getString(R.string.splash_harem),
                    2,
                    "asset:///splash/ic_guide_style2_harem.png",
                    60
                )
            )
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_strong),
                    2,
                    "asset:///splash/ic_guide_style2_strongladies.png",
                    103
                )
            )
        }
    }

    fun setSelectData(data: List<LikeItem>) {
        selectLike.clear()
        // When every passed item already equals an entry in items, the passed instances are kept
        // as they are.
        if (items.containsAll(data)) {
            selectLike.addAll(data)
        } else {
            // Otherwise items are matched by name and the adapter's own instances are stored.
            // Names with no match are dropped. A name that appears twice in the input adds the
            // entry twice.
            data.forEach { e ->
                items.forEach {
                    if (e.name == it.name) {
                        selectLike.add(it)
                    }
                }
            }
        }
        notifyDataSetChanged()
        // -1 tells the listener the change came from setSelectData and not from a tap.
        listener?.invoke(selectLike, -1)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.name

        if (selectLike.contains(item)) {
            holder.binding.vSelectImg.setImageResource(R.drawable.ic_select_p)
            holder.binding.vSelectLine.visibility = View.VISIBLE
        } else {
            holder.binding.vSelectImg.setImageResource(R.drawable.ic_select_n)
            holder.binding.vSelectLine.visibility = View.GONE
        }

        // Passes the computed column width with the cover path, so each image is requested at the
        // one-third size.
        ImageLoader.loadImage(
            holder.binding.ivCover,
            item.cover,
            width,
            1,
            false
        )

        holder.itemView.setOnClickListener(ClickListenerWrapper({
            if (isSplash) {
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.51.1.${position + 1}"
                    )
                )
            }
            // Toggles membership and updates this holder's icon and underline directly, without
            // notifying the adapter. Other rows keep whatever state they were last bound with.
            if (selectLike.contains(item)) {
                selectLike.remove(item)
                holder.binding.vSelectImg.setImageResource(R.drawable.ic_select_n)
                holder.binding.vSelectLine.visibility = View.GONE
            } else {
                selectLike.add(item)
                holder.binding.vSelectImg.setImageResource(R.drawable.ic_select_p)
                holder.binding.vSelectLine.visibility = View.VISIBLE
            }
            // Hands over the selectLike list itself, not a snapshot, together with the position
            // that was tapped.
            listener?.invoke(selectLike, position)
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemSplashLikeCBinding.bind(
                inflater.inflate(
                    R.layout.item_splash_like_c,
                    parent,
                    false
                )
            )
        )
    }

    class Holder(val binding: ItemSplashLikeCBinding) :
        RecyclerView.ViewHolder(binding.root)
}
