package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/**
 * Click handler for the first of the three cells in a row of the template-10 grid.
 */
class FeaturedTemplate10ItemClick1(
    private val adapter: FeaturedTemplate10Adapter,
    private val position: Int,
    private val item: ModelTemplateDetail
) : (EventSimpleDraweeView) -> Unit {
    override fun invoke(view: EventSimpleDraweeView) {
        // Log position: 2.<module>.<template>.<index of the first cell in this row>
        val mdl = "2.${adapter.moduleId}.${adapter.template?.sourceType}.${position * 3 + 1}"
        // A null or blank link falls back to linkContent.
        val url = ChannelLogBuilder.build(
            item.type,
            item.mainTitle ?: item.name,
            item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent,
            item.picture,
            adapter.tabChannel
        )
        // Without a template the source type is sent as 0, but the mdl string above renders it as "null".
        adapter.listener?.onBannerClick(item, adapter.template?.sourceType ?: 0, mdl, url)
    }

}
