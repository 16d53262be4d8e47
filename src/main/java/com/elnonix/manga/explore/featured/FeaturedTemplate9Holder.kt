/*
 * Binds one rank-style featured item, the first entry of a template's list, as a cover with tags,
 * rank, optional text and a click route. The template supplies layout data such as picture size,
 * gray edge, display elements and rank flags, while the entry supplies content. An exposure id
 * built from module position, plate id and start position is used for the shared logged list,
 * which stops repeat exposure logs, and for the click report.
 */
package com.elnonix.manga.explore.featured

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import ab.ChannelLogBuilder
import binder.FeaturedTextBinder
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import databinding.ItemFeaturedTemplate9Binding

/**
 * rank component
 */
class FeaturedTemplate9Holder(
    private val binding: ItemFeaturedTemplate9Binding,
    private val listener: FeaturedAdapter.Listener?,
    private val modulePosition: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bindView(template: ModelTemplate?) {
        val templateDetail = template?.detailList?.firstOrNull()
        // Without a template or a first entry the method returns before touching any view.
        if (template == null || templateDetail == null) {
            return
        }

        val context = itemView.context
        binding.root.setPaddingRelative(
            DensityUtil.dp2px(context, 16f),
            0,
            DensityUtil.dp2px(context, 16f),
            0
        )

        // special tags and rank
        FeaturedTextBinder.bindSpecialTag(
            binding.tvSpecialTag,
            binding.tvRank,
            binding.tvEditorTag,
            templateDetail.specialTag,
            0,
            template.type4ItemStartPos
        )

        // second tags
        FeaturedTextBinder.bindSecondTag(binding.tvSecondTag, templateDetail.secondTag, false, false)
        FeaturedTextBinder.bindSecondTag(binding.tvSecondTagUp, templateDetail.secondTag, true, false)

        // cover
        val ratio =
            (template.pictureSize?.width ?: 0) * 1f / (template.pictureSize?.length ?: 0)
        val riFadeDrawable = binding.ivCover.hierarchy.roundingParams
        if (template.isGrayEdge) {
            // With a gray edge, a black_10 border color and a 0.5dp border width are set.
            // Otherwise the width is set to 0.
            riFadeDrawable?.borderColor =
                ContextCompat.getColor(binding.ivCover.context, R.color.black_10)
            riFadeDrawable?.setBorderWidth(DensityUtil.dp2px(binding.ivCover.context, 0.5f).toFloat())
        } else {
            riFadeDrawable?.setBorderWidth(0f)
        }
        // Writing the params back is what applies the changed border to the drawee hierarchy.
        binding.ivCover.hierarchy.roundingParams = riFadeDrawable
        ImageLoader.load(binding.ivCover, templateDetail.picture, template.pictureSize?.width ?: 0, ratio, true)
        val mdl =
            "2.${modulePosition}.${template.plateId}.${template.type4ItemStartPos + 1}"
        // The title falls back from mainTitle to name, and a blank or null linkVal falls back to
        // linkContent.
        val contentRouterVo = ChannelLogBuilder.build(
            templateDetail.type,
            templateDetail.mainTitle ?: templateDetail.name,
            templateDetail.linkVal?.ifBlank { null } ?: templateDetail.linkContent,
            templateDetail.picture,
            tabChannel
        )
        // Once the cover's exposure fires, its id joins the shared list, so later binds with the
        // same id set no log.
        binding.ivCover.setEventLoged {
            logedList.add(mdl)
        }
        binding.ivCover.setLog(if (logedList.contains(mdl) || mdl.isBlank()) {
            null
        } else {
            EventLog(
                3,
                mdl,
                p = contentRouterVo
            )
        })

        // ranking shift tag
        binding.ivRank.visibility = if (templateDetail.rankShift && template.showRankShift) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // display elements
        val displayElements = template.displayElementMaps
        if (displayElements != null) {
            FeaturedTextBinder.bindItemText(
                itemView.context,
                binding.tvMainTitle,
                binding.tvSubTitle,
                binding.tvCharge,
                templateDetail,
                displayElements
            )
        } else {
            // Without display element maps all three text views are hidden rather than left with
            // text from a recycled row.
            binding.tvMainTitle.visibility = View.GONE
            binding.tvSubTitle.visibility = View.GONE
            binding.tvCharge.visibility = View.GONE
        }

        ViewClickHelper.click(itemView) {
            // The listener gets the entry, plate id, exposure id and the built log payload.
            listener?.onBannerClick(templateDetail, template.plateId, mdl, contentRouterVo)
            // A secondary page of template 3 (tabbed) also gets a tab click (0), after the detail click.
            if (template.secondaryPageTemplate == 3) {
                listener?.onTabClick(0)
            }
        }
    }
}
