/*
 * Backs a horizontal list of ranking cards, one per entry in a plate's detailList. setData stores
 * the plate and redraws. Until then getItemCount is 0. Each card is 78% of the screen wide, with
 * edge margins chosen by position. It gets its title, "more" controls, the first child's picture,
 * and a background colour that cycles every three cards. Each card holds its own vertical list,
 * whose FeaturedTemplate5ItemAdapter gets the whole plate and the card's position.
 */
package com.elnonix.manga.explore.featured

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedRankVpBinding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.util.ImageLoader
import model.FeaturedData
import ab.DisplayUtils

class FeaturedTemplate5Adapter(
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.Adapter<FeaturedTemplate5Adapter.Holder>() {

    private var featuredData: FeaturedData? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: FeaturedData) {
        // The plate is kept only when its detailList is non-null; otherwise the earlier plate
        // stays, but the list is still redrawn.
        data.detailList?.let {
            featuredData = data
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        featuredData?.let {
            // position comes from getItemCount, which reads this same list, so the index is in
            // range.
            val banner = it.detailList?.get(position)
            holder.binding.apply {
                // The width is taken fresh on each bind: on a 1080px-wide screen, 1080 * 0.78 =
                // 842.4, truncated to 842px.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    (DisplayUtils.getScreenWidth(holder.itemView.context) * 0.78).toInt(),
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The first card is inset 16dp and the rest 8dp from their neighbour. The last
                    // card also gets a 16dp right margin, so both ends of the strip match.
                    leftMargin = if (position == 0) {
                        DisplayUtils.dp2px(holder.itemView.context, 16.0F)
                    } else {
                        DisplayUtils.dp2px(holder.itemView.context, 8.0F)
                    }
                    if (position == itemCount - 1) {
                        rightMargin = DisplayUtils.dp2px(holder.itemView.context, 16.0F)
                    }
                }

                val source = "2.${pageSourceType}.${it.sourceType}"

                // INVISIBLE, not GONE, so the title keeps its space and cards stay the same
                // height.
                tvTitle.visibility = if (!it.plateTitleEnable) {
                    View.INVISIBLE
                } else {
                    tvTitle.text = banner?.mainTitle ?: banner?.name
                    View.VISIBLE
                }
                if (it.secondaryPageEntry) {
                    // The copy is hidden when empty or longer than 26 characters, but the arrow
                    // icon still shows, so the entry stays clickable.
                    tvMore.visibility = if (it.entranceCopy.isNullOrEmpty() || it.entranceCopy.length > 26) {
                        View.GONE
                    } else {
                        tvMore.text = it.entranceCopy
                        View.VISIBLE
                    }
                    imgMore.visibility = View.VISIBLE
                } else {
                    tvMore.visibility = View.GONE
                    imgMore.visibility = View.GONE
                }

                // "More" on a card opens the plate's secondary page at this card's tab.
                tvMore.setOnClickListener(ClickListenerWrapper({ _: CustomTextView ->
                    listener?.onItemClick(it, source, position)
                }, tvMore))
                imgMore.setOnClickListener(ClickListenerWrapper({ _: ImageView ->
                    listener?.onItemClick(it, source, position)
                }, imgMore))

                // The width passed matches the card's layout width, so the image is requested at
                // the size it is shown.
                ImageLoader.loadImage(
                    ivBg,
                    banner?.detailList?.getOrNull(0)?.picture,
                    (DisplayUtils.getScreenWidth(holder.itemView.context) * 0.78).toInt(),
                    0.75F,
                    true
                )

                // The colour repeats every three cards: positions 0, 3, 6 are green, 1, 4 are
                // pink, 2, 5 are orange.
                when (position % 3) {
                    0 -> ivBgColor.setBackgroundResource(R.drawable.bg_featured_item_bg_green)
                    1 -> ivBgColor.setBackgroundResource(R.drawable.bg_featured_item_bg_pink)
                    else -> ivBgColor.setBackgroundResource(R.drawable.bg_featured_item_bg_orange)
                }

                // A nested adapter is made once per card view and reused when that view is rebound
                // at another position.
                if (holder.binding.rvContainer.adapter !is FeaturedTemplate5ItemAdapter) {
                    holder.binding.rvContainer.adapter =
                        FeaturedTemplate5ItemAdapter(listener, pageSourceType, logedList, tabChannel)
                }
                (holder.binding.rvContainer.adapter as? FeaturedTemplate5ItemAdapter)?.apply {
                    setData(it, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemFeaturedRankVpBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_featured_rank_vp, parent, false)
            )
        )
    }

    /**
     * Zero while no plate with a detailList has been set.
     */
    override fun getItemCount() = featuredData?.detailList?.size ?: 0

    /**
     * The vertical layout manager is set once at creation, so rebinding only swaps the data.
     */
    class Holder(val binding: ItemFeaturedRankVpBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvContainer.setFocusable(false)
            binding.rvContainer.setFocusableInTouchMode(false)
            binding.rvContainer.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        }
    }
}
