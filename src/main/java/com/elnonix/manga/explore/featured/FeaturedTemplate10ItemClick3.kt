/*
 * Click handler for a row's third image: position*3+3 numbers its cell, so row 0 logs 3 and row 2
 * logs 9, and the detail with its channel log URL goes to the adapter's listener.
 */
package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

class FeaturedTemplate10ItemClick3(
    private val adapter: FeaturedTemplate10Adapter,
    private val position: Int,
    private val item: ModelTemplateDetail
) : (EventSimpleDraweeView) -> Unit {

    override fun invoke(view: EventSimpleDraweeView) {
        val mdl = "2.${adapter.moduleId}.${adapter.template?.sourceType}.${position * 3 + 3}"
        // The title falls back to name when mainTitle is null.
        val url = ChannelLogBuilder.build(
            item.type,
            item.mainTitle ?: item.name,
            item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent,
            item.picture,
            adapter.tabChannel
        )
        // Without a template the source type is sent as 0, but mdl renders it as "null".
        adapter.listener?.onBannerClick(item, adapter.template?.sourceType ?: 0, mdl, url)
    }

}
