/*
 * Binds one recent-read card in a horizontal list. bindView does nothing for a null item.
 * Otherwise setView fills in the cover, the wait-free tag, the texts, the event log and the click,
 * and then bindView sets the card's width and margins. logedList is shared with the caller and
 * collects event ids once they are logged.
 */
package com.elnonix.manga.explore.featured

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemFeaturedRecentReadBinding
import ja.ClickListenerWrapper
import ab.ChannelLogBuilder
import com.elnonix.manga.libbase.util.ImageLoader

class FeaturedRecentItemHolder(
    val binding: ItemFeaturedRecentReadBinding,
    private val pageId: Int,
    private val tabChannel: String
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Converts to pixels once per holder. For example, density 3 gives 4 × 3 + 0.5 = 12.5, which
     * becomes 12.
     */
    private val dp4 = (4 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    private val dp16 = (16 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()

    private fun setView(item: ModelTemplateDetail, data: ModelTemplate?, position: Int, listener: FeaturedAdapter.Listener?, logedList: MutableList<String>, channel: String) {
        // Width over height, or 1 when there is no size or its height is 0.
        val ratio = if ((data?.pictureSize?.length ?: 0) > 0) ((data?.pictureSize?.width ?: 0) * 1f) / (data?.pictureSize?.length ?: 0) else 1f
        binding.ivCover.aspectRatio = ratio
        binding.ivWaitFree.visibility =
            if (item.isWaitFree && data?.waitfreeTagEnable == true) View.VISIBLE else View.GONE
        ImageLoader.loadCover(
            binding.ivCover,
            item.picture,
            data?.pictureSize?.width ?: 0,
            ratio,
            true
        )
        val eventId = "2.${pageId}.1.${position + 1}"
        val eventTrack = ChannelLogBuilder.build(
            item.type,
            item.name,
            if (item.linkVal.isNullOrBlank()) item.linkContent else item.linkVal,
            item.picture,
            channel
        )
        binding.ivCover.apply {
            eventLoged = {
                logedList.add(eventId)
            }
            // The log is attached only while eventId is not yet in logedList.
            log = if (!logedList.contains(eventId) && eventId.isNotBlank()
            ) {
                EventLog(3, eventId, p = eventTrack)
            } else null
        }
        binding.tvName.text = item.name
        // chapterInfo comes first. Otherwise the categories are joined with " · ", or an empty
        // string is used when both are null.
        binding.tvCategory.text = item.chapterInfo ?: item.category?.joinToString(" · ").orEmpty()

        itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
            listener?.onBannerClick(item, 9, eventId, eventTrack)
        }, itemView))
    }

    fun bindView(item: ModelTemplateDetail?, data: ModelTemplate?, position: Int, size: Int, listener: FeaturedAdapter.Listener?, logedList: MutableList<String>) {
        item?.let {
            setView(it, data, position, listener, logedList, tabChannel)
            itemView.layoutParams = RecyclerView.LayoutParams(
                ((data?.pictureSize?.width ?: 0) / 3f * itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                // Position 0 is checked first, so in a one-item list the card gets 16dp on the
                // left and 4dp on the right.
                if (position == 0) {
                    leftMargin = dp16
                    rightMargin = dp4
                } else if (position == size - 1) {
                    leftMargin = dp4
                    rightMargin = dp16
                } else {
                    leftMargin = dp4
                    rightMargin = dp4
                }
            }
        }
    }
}
