/*
 * Feeds a looping banner carousel. setData copies the items together with the shared cover size,
 * spacing, source type and wait-free flag. RecyclerView then asks for positions in a huge virtual
 * range, and getRealPos folds each position onto a list index with modulo. As a result the item,
 * the log key and the click all refer to the real entry. firstPos and lastPos give a virtual start
 * and end that leave room to scroll both ways.
 */
package com.elnonix.manga.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import ab.ChannelLogBuilder
import ja.ClickListenerWrapper
import com.facebook.drawee.generic.RoundingParams
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedBannerItemBinding
import com.elnonix.manga.libbase.util.ImageLoader
import model.FeaturedBannerItem
import binder.FeaturedTextBinder
import android.view.View
import java.util.ArrayList

class FeaturedTemplateBannerAdapter(
    context: Context,
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.Adapter<FeaturedTemplateBannerAdapter.Holder>() {
    private val layoutInflater = LayoutInflater.from(context)
    private val data = ArrayList<FeaturedBannerItem>()
    private var pictureSize: ModelPictureSize? = null
    private var sourceType = 0

    private var spacing = 0

    private var waitFreeEnable = false

    /**
     * This is the largest multiple of the item count not above Int.MAX_VALUE / 2, so it maps to
     * index 0. With 4 items it is 1073741820. With one item or none it is 0.
     */
    val firstPos: Int
        get() = if (data.size > 1) Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % data.size else 0

    /**
     * For 4 items this is 1073741823, and for an empty list it is -1.
     */
    val lastPos: Int
        get() = firstPos + (data.size - 1)

    fun setData(
        data: List<FeaturedBannerItem>,
        pictureSize: ModelPictureSize?,
        spacing: Int,
        sourceType: Int,
        waitFreeEnable: Boolean
    ) {
        this.pictureSize = pictureSize
        this.sourceType = sourceType
        this.spacing = spacing
        this.waitFreeEnable = waitFreeEnable
        // The items are copied into the adapter's own list, so later changes to the passed list do
        // not reach it.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, index: Int) {
        val item = getItem(index)
        val realPos = getRealPos(index)
        // Width over height, or 1 when there is no size or its height is 0.
        val ratio = if ((pictureSize?.length ?: 0) > 0) 1f * (pictureSize?.width ?: 0) / (pictureSize?.length ?: 0) else 1f

        holder.binding.ivWaitFree.visibility = if (item.isWaitFree && waitFreeEnable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.binding.ivCover.setAspectRatio(ratio)
        val windowManager =
            holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val matrix = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(matrix)
        // The cover width is the screen width minus spacing on both sides. Spacing above 0 also
        // rounds the corners by 8dp, otherwise they stay square.
        val width = matrix.widthPixels - spacing * 2
        holder.binding.ivCover.hierarchy.apply {
            val rounding = RoundingParams.fromCornersRadius((if (spacing > 0) {
                (holder.itemView.context.resources.displayMetrics.density * 8.0f + 0.5f).toInt()
            } else {
                0
            }).toFloat())
            setRoundingParams(rounding)
        }
        ImageLoader.loadCover(holder.binding.ivCover, item.picture, width, ratio, false)

        val mdl = "2.$pageSourceType.$sourceType.${realPos + 1}"
        val p = ChannelLogBuilder.build(item.type, item.mainTitle ?: item.name, item.linkVal.takeIf { !it.isNullOrBlank() } ?: item.linkContent, item.picture, tabChannel)
        holder.binding.ivCover.run {
            setEventLoged {
                logedList.add(mdl)
            }

            setLog(
                if (logedList.contains(mdl)) {
                    null
                } else {
                    EventLog(
                        3,
                        mdl,
                        p = p
                    )
                }
            )

            setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onBannerClick(item, sourceType, mdl, p)
            }, this))
        }

        // This check replaces the log set above. An unseen key gets a log and joins logedList at
        // bind time, so a later bind of the same item in another loop copy gets none.
        if (logedList.contains(mdl)) {
            holder.binding.ivCover.setLog(null)
        } else {
            holder.binding.ivCover.setLog(
                EventLog(
                    3,
                    mdl,
                    p = p
                )
            )
            logedList.add(mdl)
        }

        FeaturedTextBinder.bindSecondTag(holder.binding.tvSecondTag, item.secondTag, isBlock = true, isCenter = false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
        Holder(
            ItemFeaturedBannerItemBinding.bind(
                layoutInflater.inflate(
                    R.layout.item_featured_banner_item,
                    parent,
                    false
                )
            )
        )

    /**
     * Attach runs after the super call, and detach runs before it.
     */
    override fun onViewAttachedToWindow(holder: Holder) {
        super.onViewAttachedToWindow(holder)
        holder.binding.ivCover.attach()
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        holder.binding.ivCover.detach()
        super.onViewDetachedFromWindow(holder)
    }

    // More than one item loops endlessly by reporting a huge count
    override fun getItemCount() =
        if (data.size > 1) {
            Int.MAX_VALUE
        } else {
            data.size
        }

    fun getItem(position: Int) = data[getRealPos(position)]

    /**
     * This needs a non-empty list, because the modulo divides by the item count. With 3 items,
     * position 7 maps to index 1.
     */
    fun getRealPos(position: Int) = position % data.size

    class Holder(val binding: ItemFeaturedBannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // This is set once per holder, at creation, before any bind.
            binding.ivCover.enableAutoLog = false
        }
    }
}
