/*
 * Routes a view click to one of three listener callbacks, chosen by the adapter's type at click
 * time, passing the item, mdl and p's current value.
 */
package com.elnonix.manga.explore.premium

import android.view.View
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class PremiumPageCommonClickAction(
    private val adapter: PremiumPageCommonAdapter,
    private val item: ModelPremiumPageInfo,
    private val mdl: String,
    private val p: Ref.ObjectRef<String>
) : Lambda<Unit>(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        // Type 2 calls onInfoExpose, 99 calls onInfoShow and any other value calls onInfoClick; p
        // is a shared Ref, so a later change to its element is seen here.
        when (adapter.type) {
            2 -> {
                adapter.listener?.onInfoExpose(item, mdl, p.element)
            }

            99 -> {
                adapter.listener?.onInfoShow(item, mdl, p.element)
            }

            else -> {
                adapter.listener?.onInfoClick(item, mdl, p.element)
            }
        }
    }
}
