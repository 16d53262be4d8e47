/*
 * Forwards a tap on the image view to the adapter's click handler with the captured item, mdl and
 * p, whatever the selection state; a null handler does nothing.
 */
package com.elnonix.manga.increase.free_code

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import kotlin.jvm.internal.Lambda
import unnamed.FreeCodeDetailAdapter

internal class FreeCodeDetailImageAction(
    private val adapter: FreeCodeDetailAdapter,
    private val item: ModelCodeDetail,
    private val mdl: String,
    private val p: String
) : Lambda<Unit>(1),
    Function1<EventSimpleDraweeView, Unit> {

    override fun invoke(it: EventSimpleDraweeView) {
        adapter.clickHandler?.onItemClick(item, mdl, p)
    }
}
