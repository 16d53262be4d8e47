/*
 * Click handler that passes its fixed item, module and page parameter to the adapter's listener,
 * if one is set.
 */
package com.elnonix.manga.task.mealsubsidy

import android.view.View

internal class MealSubsidyClickAction(
    private val adapter: MealSubsidyAdapter,
    private val item: MealSubsidyVM.ModelMealRecommend,
    private val module: String,
    private val pageParam: String
) : (View) -> Unit {
    override fun invoke(p1: View) {
        adapter.listener?.onItemClick(item, module, pageParam)
    }
}
