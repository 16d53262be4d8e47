package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo4Binding
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper

/**
 * Holder for one book card of a featured plate (grid rows of template 4, the horizontal row of
 * template 2, the tab grids of template 8): cover, wait-free and novel badges, the plate's text
 * lines, tags and rank, the exposure log and the click.
 */
class FeaturedTemplateCommonHolder(
    val binding: ItemFeaturedTemplateInfo4Binding,
    val moduleId: Int,
    val pageSource: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A card of a grid row. [typePos] offsets the card's place in the plate (the cards of the
     * tabs before this one in template 8), so ranks and log keys run on across rows and tabs.
     */
    @JvmOverloads
    fun bindTabView(
        data: ModelTemplateDetail?,
        template: ModelTemplate?,
        index: Int,
        listener: FeaturedAdapter.Listener?,
        logKeys: MutableList<String>,
        typePos: Int = 0
    ) {
        itemView.visibility = View.VISIBLE
        if (data == null) {
            bindEmptyView(template)
            return
        }
        bind(data, template, index, listener, logKeys, typePos)
    }

    /**
     * A card of a horizontal row of [size] cards: all but the last get a right gap.
     */
    fun bindHorView(
        data: ModelTemplateDetail?,
        template: ModelTemplate?,
        index: Int,
        size: Int,
        listener: FeaturedAdapter.Listener?,
        logKeys: MutableList<String>
    ) {
        val density = itemView.context.resources.displayMetrics.density
        // Horizontal cards are a third of the screen less the gaps; the row starts and ends 16dp
        // from the edges with 9dp between cards.
        val width = ((itemView.context.resources.displayMetrics.widthPixels - 50 * density) / 3).toInt()
        itemView.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
            marginStart = if (index == 0) (16 * density + 0.5f).toInt() else 0
            marginEnd = if (index == size - 1) (16 * density + 0.5f).toInt() else (9 * density + 0.5f).toInt()
        }
        if (data == null) {
            bindEmptyView(template)
            return
        }
        bind(data, template, index, listener, logKeys, 0)
    }

    /**
     * A grid cell past the plate's cards: it keeps its room in the grid but shows nothing.
     */
    fun bindEmptyView(template: ModelTemplate?) {
        itemView.visibility = View.INVISIBLE
        itemView.setOnClickListener(null)
        binding.ivCover.setLog(null)
    }

    private fun bind(
        data: ModelTemplateDetail,
        template: ModelTemplate?,
        index: Int,
        listener: FeaturedAdapter.Listener?,
        logKeys: MutableList<String>,
        typePos: Int
    ) {
        val linkVal = data.linkVal
        val secondTag = data.secondTag

        binding.ivWaitFree.visibility = if (data.isWaitFree && template?.waitfreeTagEnable == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Novel entries (link types 36 and 58) carry the novel badge unless the wait-free badge
        // is shown.
        binding.ivNovel.visibility =
            if (binding.ivWaitFree.visibility != View.VISIBLE && (data.type == 36 || data.type == 58)) View.VISIBLE
            else View.GONE

        val displayElement = template?.displayElementMaps
        if (displayElement == null || template == null) {
            binding.tvMainTitle.visibility = View.GONE
            binding.tvSubTitle.visibility = View.GONE
        } else {
            FeaturedTextBinder.bindItemText(
                itemView.context,
                binding.tvMainTitle,
                binding.tvSubTitle,
                null,
                data,
                displayElement
            )
        }

        // For templates 4 and 10004 with at least 3 rank columns, a first second tag longer than
        // 6 characters hides the subtitle, which has no room beside it. This runs after the text
        // binding, so it overrides that visibility.
        if (template?.discoveryPageTemplate == 4
            || template?.discoveryPageTemplate == 10004
        ) {
            if (secondTag?.isNotEmpty() == true && (template.ranksNumber?.cols ?: 0) >= 3
                && (secondTag[0].tag?.length ?: 0) > 6) {
                binding.tvSubTitle.visibility = View.GONE
            }
        }

        // Template 8 lists use rank offset 0. Other templates offset the rank by typePos plus the
        // type-4 start position.
        val isTemp8List = template?.discoveryPageTemplate == 8
        FeaturedTextBinder.bindSpecialTag(binding.tvSpecialTag, binding.tvRank, binding.tvEditorTag,
            data.specialTag, index, if (isTemp8List) 0 else typePos + (template?.type4ItemStartPos ?: 0))
        FeaturedTextBinder.bindSecondTag(binding.tvSecondTag, secondTag, false, false)
        FeaturedTextBinder.bindSecondTag(binding.tvSecondTagUp, secondTag, true, false)

        // ratio is width / length, so 300 wide and 400 long gives 0.75. A missing or zero length
        // falls back to 1, which avoids dividing by zero.
        val ratio = if ((template?.pictureSize?.length ?: 0) > 0) {
            ((template?.pictureSize?.width ?: 0) * 1f) / ((template?.pictureSize?.length ?: 0))
        } else {
            1f
        }
        binding.ivCover.setAspectRatio(ratio)
        ImageLoader.load(binding.ivCover, data.picture ?: "", template?.pictureSize?.width ?: 0, ratio, true)

        val sourceType = template?.sourceType
        // itemPos is 1-based. For example, index 0, typePos 2 and start position 0 give 3.
        val itemPos = index + 1 + typePos + (template?.type4ItemStartPos ?: 0)
        val logKey = "2.$moduleId.$sourceType.$itemPos"
        // linkVal is used unless blank. Template 8 appends the first tab name as p591, or empty
        // when there are no tabs.
        val extend = ChannelLogBuilder.build(data.type, data.mainTitle ?: data.name,
            if (!linkVal.isNullOrBlank()) {
                linkVal
            } else {
                data.linkContent
            },
            data.picture,
            pageSource) +
                if (template?.discoveryPageTemplate == 8) {
                    "|||p591=${template.tabList?.getOrNull(0) ?: ""}"
                } else {
                    ""
                }

        // Exposure is logged once per key. After logging, the key joins logKeys, and rebinding a
        // logged key sets no event.
        binding.ivCover.setEventLoged { logKeys.add(logKey) }
        binding.ivCover.setLog(
            if (!logKeys.contains(logKey) && logKey.isNotBlank()) {
                EventLog(3, logKey, p = extend)
            } else {
                null
            }
        )

        itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
            listener?.onBannerClick(data, sourceType ?: 0, logKey, extend)
        }, itemView))
    }
}
