package com.elnonix.manga.explore.featured

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.PriceFormatter
import databinding.ItemFeaturedTemplate9Binding

/**
 * rank component
 */
class FeaturedTemplate9Holder(
    private val binding: ItemFeaturedTemplate9Binding,
    private val listener: FeaturedAdapter.TemplateEventListener?,
    private val modulePosition: Int,
    private val logedList: ArrayList<String>,
    private val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bindView(template: ModelTemplate?) {
        // Only the first list item is shown. A null template or an empty list leaves the previous
        // binding in place.
        val templateDetail = template?.list?.firstOrNull()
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
        PriceFormatter.setSpecialTag(
            binding.tvSpecialTag,
            binding.tvRank,
            binding.tvEditorTag,
            templateDetail.specialTags,
            0,
            template.position
        )

        // second tags
        PriceFormatter.setSecondTag(binding.tvSecondTag, templateDetail.secondTag, false, false)
        PriceFormatter.setSecondTag(binding.tvSecondTagUp, templateDetail.secondTag, true, false)

        // cover
        val ratio =
            (template.pictureSize?.width ?: 0) * 1f / (template.pictureSize?.height ?: 0)
        val riFadeDrawable = binding.ivCover.hierarchy.roundingParams
        if (template.showBorder) {
            // With showBorder, a black_10 color and a 0.5dp value are set. Otherwise the value is
            // set to 0.
            riFadeDrawable?.f =
                ContextCompat.getColor(binding.ivCover.context, R.color.black_10)
            riFadeDrawable?.a(DensityUtil.dp2px(binding.ivCover.context, 0.5f).toFloat())
        } else {
            riFadeDrawable?.a(0f)
        }
        // The edited params are assigned back so the hierarchy applies them.
        binding.ivCover.hierarchy.roundingParams = riFadeDrawable
        ImageLoader.load(binding.ivCover, templateDetail.cover, ratio, true)
        val mdl =
            "2.${modulePosition}.${template.plateId}.${template.position + 1}"
        val contentRouterVo = ContentRouter.buildContent(
            templateDetail.type,
            templateDetail.linkVal,
            templateDetail.customLinkContent?.ifBlank { null } ?: templateDetail.linkContent,
            templateDetail.cover,
            tabChannel
        )
        // logedList is shared with the caller. Recording mdl once it is logged stops a rebind from
        // logging it again.
        binding.ivCover.setEventLoged {
            logedList.add(mdl)
        }
        binding.ivCover.setLog(if (logedList.contains(mdl) || mdl.isBlank()) {
            null
        } else {
            EventLog(
                3,
                mdl,
                mContentVo = contentRouterVo
            )
        })

        // ranking shift tag
        binding.ivRank.visibility = if (templateDetail.rankShift && template.showRankShift) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // display elements
        val displayElements = template.displayElements
        if (displayElements != null) {
            PriceFormatter.setDisplayElements(
                itemView.context,
                binding.tvMainTitle,
                binding.tvSubTitle,
                binding.tvCharge,
                templateDetail,
                displayElements,
                0,
            )
        } else {
            binding.tvMainTitle.visibility = View.GONE
            binding.tvSubTitle.visibility = View.GONE
            binding.tvCharge.visibility = View.GONE
        }

        ViewClickHelper.click(itemView) {
            listener?.onDetailClick(templateDetail, template.plateId, mdl, contentRouterVo)
            // Plate type 3 also fires onSpecialClick(0), after the detail click.
            if (template.plateType == 3) {
                listener?.onSpecialClick(0)
            }
        }
    }
}
