/*
 * Shows a fixed set of named image tiles and tracks which ones the user taps. The constructor sets
 * the tile width from the screen size and fills the item list: five entries when
 * RegionHelper.isRestricted() is true, nine otherwise. Binding draws each tile's selected state
 * from selectLike. Each tap toggles the item in selectLike, updates that tile's views in place,
 * logs an event and hands the whole selection to listener.
 */
package com.elnonix.manga.activities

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
import ja.ClickListenerWrapper
import lib.app.core.base.OnItemClickListener
import com.elnonix.manga.libbase.util.RegionHelper
import lib.app.core.model.LikeItem
import com.elnonix.manga.libbase.util.ImageLoader
import com.beldelio.eventlog.SideWalkLog

class SplashLikeAdapter(context: Context) : RecyclerView.Adapter<SplashLikeAdapter.Holder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<LikeItem>()
    /**
     * Items the user has selected, in tap order. It is public and is passed as-is to listener, so
     * callers see the same list the adapter keeps changing.
     */
    val selectLike = mutableListOf<LikeItem>()
    /**
     * Tile image width in pixels: the screen width minus 80dp (rounded), split three ways. For
     * example, 1080px at density 3 gives (1080 - 240) / 3 = 280.
     */
    private val width: Int

    var listener: OnItemClickListener<List<LikeItem>>? = null

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val d = context.resources.displayMetrics.density
        width = (outMetrics.widthPixels - (80 * d + 0.5f).toInt()) / 3
        // The item set is chosen once here and nothing else adds or removes entries, so
        // getItemCount stays the same for the adapter's lifetime.
        if (RegionHelper.isRestricted()) {
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_romance),
                    imageUrl = "asset:///splash/ic_guide_style2_romance.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_drama),
                    imageUrl = "asset:///splash/ic_guide_style2_drama.png"
                )
            )
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_bl),
                    imageUrl = "asset:///splash/ic_guide_style2_bl.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_fantasy),
                    imageUrl = "asset:///splash/ic_guide_style2_fantasy.png"
                )
            )
            // Unlike the entries above it, this one passes all five constructor arguments by
            // position, so the third and fifth values are set explicitly.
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
                    imageUrl = "asset:///splash/ic_guide_style2_romance.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_drama),
                    imageUrl = "asset:///splash/ic_guide_style2_drama.png"
                )
            )
            items.add(
                LikeItem(
                    1,
                    context.getString(R.string.splash_action),
                    imageUrl = "asset:///splash/ic_guide_style2_action.png"
                )
            )
            items.add(
                LikeItem(
                    2,
                    context.getString(R.string.splash_bl),
                    imageUrl = "asset:///splash/ic_guide_style2_bl.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_gl),
                    imageUrl = "asset:///splash/ic_guide_style2_gl.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_fantasy),
                    imageUrl = "asset:///splash/ic_guide_style2_fantasy.png"
                )
            )
            items.add(
                LikeItem(
                    3,
                    context.getString(R.string.splash_thriller),
                    imageUrl = "asset:///splash/ic_guide_style2_thriller.png"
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

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]

        holder.binding.tvName.text = item.name
        // Both selection views are set in each branch because holders are recycled and may still
        // show the previous item's state. Membership follows LikeItem's equality.
        if (selectLike.contains(item)) {
            holder.binding.vSelectImg.isSelected = true
            holder.binding.vSelectLine.visibility = View.VISIBLE
        } else {
            holder.binding.vSelectImg.isSelected = false
            holder.binding.vSelectLine.visibility = View.GONE
        }

        ImageLoader.loadImage(holder.binding.ivCover, item.imageUrl, width, 1, false)
        // position and item are captured at bind time, so a tap acts on the item this holder was
        // last bound to.
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            // The event label uses the 1-based position, so the third tile logs 2.51.1.3.
            val event =
                EventLog(1, "2.51.1.${position + 1}")
            SideWalkLog.logEvent(event)
            // The tile is toggled directly rather than through a notify call. The if both updates
            // selectLike and yields the new visibility for the selection line.
            holder.binding.vSelectLine.visibility = if (selectLike.contains(item)) {
                selectLike.remove(item)
                holder.binding.vSelectImg.isSelected = false
                View.GONE
            } else {
                selectLike.add(item)
                holder.binding.vSelectImg.isSelected = true
                View.VISIBLE
            }
            // The listener receives selectLike after the change, which is empty once the last
            // selected item is deselected.
            if (listener != null) {
                listener?.onItemClick(selectLike)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Inflates without attaching to parent, because RecyclerView attaches the row itself.
        val binding = ItemSplashLikeCBinding.bind(
            inflater.inflate(
                R.layout.item_splash_like_c,
                parent,
                false
            )
        )
        return Holder(binding)
    }

    class Holder(val binding: ItemSplashLikeCBinding) : RecyclerView.ViewHolder(binding.root)
}
