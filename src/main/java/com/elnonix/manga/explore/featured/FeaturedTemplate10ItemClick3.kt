package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

class FeaturedTemplate10ItemClick3(
    private val adapter: FeaturedTemplate10Adapter,
    private val position: Int,
    private val item: ModelTemplateDetail
) : (EventSimpleDraweeView) -> Unit {

    override fun invoke(view: EventSimpleDraweeView) {
        // Third cell of the row: position 1 gives index 6.
        val mdl = "2.${adapter.moduleId}.${adapter.template?.id}.${position * 3 + 3}"
        // A null or blank link falls back to linkContent.
        val url = ContentRouter.route(
            item.type,
            item.title,
            item.link?.takeIf { it.isNotBlank() } ?: item.linkContent,
            item.cover,
            adapter.tabChannel
        )
        // A null template id is sent as 0, but mdl renders it as "null".
        adapter.listener?.onDetailClick(item, adapter.template?.id ?: 0, mdl, url)
    }

}
