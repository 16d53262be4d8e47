/*
 * Forwards a view click to the optional item listener with the captured item, mdl and p; a null
 * listener makes the click do nothing.
 */
package com.elnonix.manga.explore.premium

import android.view.View
import com.elnonix.manga.libbase.ItemClickListener
import kotlin.jvm.internal.Lambda

internal class PremiumFreeMoreClickAction(
    private val listener: ItemClickListener<ModelPremiumFree>?,
    private val item: ModelPremiumFree,
    private val mdl: String,
    private val p: String
) : Lambda<Unit>(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        listener?.onItemClick(item, mdl, p)
    }
}
