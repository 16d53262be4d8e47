package com.elnonix.manga.explore.featured

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.emoji2.text.flatbuffer.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.ViewClickListener
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedRankVpBinding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.util.ImageLoader
import model.FeaturedData
import model.FeaturedTag
import ab.DisplayUtils

class FeaturedTemplate5Adapter(
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.Adapter<FeaturedTemplate5Adapter.Holder>() {

    private var featuredData: FeaturedData? = null

    /**
     * Data whose list is null is dropped and the earlier data stays, but a full refresh still
     * runs.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: FeaturedData) {
        data.list?.let {
            featuredData = data
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        featuredData?.let {
            val banner = it.list?.get(position)
            holder.binding.apply {
                // Fresh params on every bind, so a recycled card never keeps an old right margin.
                // Width is 78% of the screen, e.g. 1080 gives 842.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    (DisplayUtils.getScreenWidth(holder.itemView.context) * 0.78).toInt(),
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The first card takes the 16 value on its left, the rest 8. Only the last
                    // card also takes 16 on its right.
                    leftMargin = if (position == 0) {
                        a_2.a(holder.itemView, "holder.itemView.context", DisplayUtils, 16.0F)
                    } else {
                        a_2.a(holder.itemView, "holder.itemView.context", DisplayUtils, 8.0F)
                    }
                    if (position == itemCount - 1) {
                        rightMargin = a_2.a(holder.itemView, "holder.itemView.context", DisplayUtils, 16.0F)
                    }
                }

                val source = "2.${pageSourceType}.${it.moduleId}"

                // INVISIBLE keeps the title's space so cards stay the same height.
                tvTitle.visibility = if (!it.titleVisible) {
                    View.INVISIBLE
                } else {
                    tvTitle.text = banner?.name
                    View.VISIBLE
                }
                if (it.hasMore) {
                    // The "more" text shows only at 1 to 26 characters. Longer text is hidden but
                    // the arrow stays.
                    tvMore.visibility = if (it.moreText.isNullOrEmpty() || (it.moreText?.length ?: 0) > 26) {
                        View.GONE
                    } else {
                        tvMore.text = it.moreText
                        View.VISIBLE
                    }
                    imgMore.visibility = View.VISIBLE
                } else {
                    tvMore.visibility = View.GONE
                    imgMore.visibility = View.GONE
                }

                tvMore.setOnClickListener(ViewClickListener({ _: CustomTextView ->
                    listener?.onItemClick(FeaturedData().apply {
                        tag = it.tag
                        if (it.layoutType == 2) {
                            tag = FeaturedTag(
                                48,
                                it.list?.get(position)?.link ?: ""
                            )
                        } else if (it.tag?.type == 42 || it.tag?.type == 46) {
                            tag = FeaturedTag(
                                it.tag?.type ?: 0,
                                "${it.tag?.key}#,#${it.list?.get(position)?.name}"
                            )
                        }
                    }, source, 0)
                }, tvMore))
                imgMore.setOnClickListener(ViewClickListener({ _: ImageView ->
                    listener?.onItemClick(FeaturedData().apply {
                        tag = it.tag
                        if (it.layoutType == 2) {
                            tag = FeaturedTag(
                                48,
                                it.list?.get(position)?.link ?: ""
                            )
                        } else if (it.tag?.type == 42 || it.tag?.type == 46) {
                            tag = FeaturedTag(
                                it.tag?.type ?: 0,
                                "${it.tag?.key}#,#${it.list?.get(position)?.name}"
                            )
                        }
                    }, source, 0)
                }, imgMore))

                // The card background uses the first entry's cover at the card width, with ratio
                // 0.75.
                ImageLoader.loadImage(
                    ivBg,
                    banner?.list?.get(0)?.cover,
                    (DisplayUtils.getScreenWidth(holder.itemView.context) * 0.78).toInt(),
                    0.75F,
                    true
                )

                // Background colours repeat every three cards: green, pink, orange.
                when (position % 3) {
                    0 -> ivBgColor.setBackgroundResource(R.drawable.bg_featured_item_bg_green)
                    1 -> ivBgColor.setBackgroundResource(R.drawable.bg_featured_item_bg_pink)
                    else -> ivBgColor.setBackgroundResource(R.drawable.bg_featured_item_bg_orange)
                }

                // The inner adapter is created only once and then reused, taking this card's data
                // and position.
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
     * Zero when there is no data or no list.
     */
    override fun getItemCount() = featuredData?.list?.size ?: 0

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
