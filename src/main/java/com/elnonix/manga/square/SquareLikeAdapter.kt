/*
 * Shows genre tiles from a fixed catalog built at construction, keyed by the localized genre name,
 * and tracks which tiles are selected. setData shows only the catalog entries named in the given
 * list and preselects all of them. Their checkmarks stay hidden and clicks do nothing until
 * setReset. setReset shows the whole catalog and makes the tiles toggleable. Each toggle passes
 * the live selection list to listener.
 */
package com.elnonix.manga.square

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSquareLikeBinding
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import model.LikeItem

class SquareLikeAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds catalog instances, so the contains checks match the objects shown in items.
     */
    private val selectLike = ArrayList<LikeItem>()
    private val items = ArrayList<LikeItem>()
    /**
     * The insertion order of this map is the tile order shown after setReset.
     */
    private val allLike = linkedMapOf<String, LikeItem>()
    /**
     * Only setReset sets this, to true, and nothing sets it back to false.
     */
    var reset = false
        private set
    private val width: Int

    class Holder(val binding: ItemSquareLikeBinding) : RecyclerView.ViewHolder(binding.root)

    var listener: OnItemClickListener<List<LikeItem>>? = null

    init {
        val displayMetrics = DisplayMetrics().apply {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(this)
        }
        val displayDensity =
            context.resources.displayMetrics.density
        // Tile width for three columns after 64 dp of total spacing, rounded. A 1080 px screen at
        // density 3 gives (1080 - 192) / 3 = 296 px.
        width =
            (displayMetrics.widthPixels - (64 * displayDensity + 0.5f).toInt()) / 3

        allLike[context.getString(R.string.splash_romance)] = LikeItem(2,
            context.getString(R.string.splash_romance),
            0,
            "asset:///square/btn_search_romance.png",
            0,
            20)
        allLike[context.getString(R.string.splash_drama)] = LikeItem(3,
            context.getString(R.string.splash_drama),
            0,
            "asset:///square/btn_search_drama.png",
            0,
            20)
        allLike[context.getString(R.string.splash_action)] = LikeItem(1,
            context.getString(R.string.splash_action),
            0,
            "asset:///square/btn_search_action.png",
            0,
            20)
        allLike[context.getString(R.string.splash_bl)] = LikeItem(2,
            context.getString(R.string.splash_bl),
            0,
            "asset:///square/btn_search_boys_love.png",
            0,
            20)
        allLike[context.getString(R.string.splash_gl)] = LikeItem(3,
            context.getString(R.string.splash_gl),
            0,
            "asset:///square/btn_search_girls_love.png",
            0,
            20)
        allLike[context.getString(R.string.splash_fantasy)] = LikeItem(3,
            context.getString(R.string.splash_fantasy),
            0,
            "asset:///square/btn_search_fantasy.png",
            0,
            20)
        allLike[context.getString(R.string.splash_thriller)] = LikeItem(3,
            context.getString(R.string.splash_thriller),
            0,
            "asset:///square/btn_search_thriller.png",
            0,
            20)
        allLike[context.getString(R.string.splash_harem)] = LikeItem(1,
            context.getString(R.string.splash_harem),
            2,
            "asset:///square/btn_search_harem.png",
            60)
        allLike[context.getString(R.string.splash_strong)] = LikeItem(2,
            context.getString(R.string.splash_strong),
            2,
            "asset:///square/btn_search_ladies.png",
            103)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getSelectData(): List<LikeItem> {
        // Returns the live list, which later clicks and setData change in place.
        return selectLike
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            val likeItem = items[position]
            holder.binding.tvName.text = likeItem.name
            // After setData alone, every shown item is in selectLike but none shows a checkmark,
            // because reset is still false.
            holder.binding.vSelectImg.visibility = if (selectLike.contains(likeItem) && reset) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ImageLoader.loadImage(holder.binding.ivCover, likeItem.cover, width, 1f, false)
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                // Selection can only be toggled after a reset
                if (reset) {
                    if (selectLike.contains(likeItem)) {
                        selectLike.remove(likeItem)
                        holder.binding.vSelectImg.visibility = View.GONE
                    } else {
                        selectLike.add(likeItem)
                        holder.binding.vSelectImg.visibility = View.VISIBLE
                    }
                    // The clicked tile's one-based position is appended to the event string.
                    listener?.onItemClick(selectLike, "2.65.4.${position + 1}", "")
                }
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = ItemSquareLikeBinding.bind(inflater.inflate(R.layout.item_square_like, parent, false))
        return Holder(binding)
    }

    fun setData(like: List<LikeItem>) {
        items.clear()
        selectLike.clear()
        like.forEach {
            // Each incoming item is looked up by name and replaced with the catalog instance.
            // Unknown names are skipped, and a repeated name is kept once.
            val item = allLike[it.name] ?: return@forEach
            if (items.contains(item)) return@forEach
            items.add(item)
            // Everything shown is also selected, so a later setReset starts with these tiles
            // checked.
            selectLike.add(item)
        }
        notifyDataSetChanged()
    }

    fun setReset() {
        reset = true
        items.clear()
        // selectLike is kept, so the tiles chosen in setData stay checked among the full catalog.
        items.addAll(allLike.values)
        notifyDataSetChanged()
    }
}
