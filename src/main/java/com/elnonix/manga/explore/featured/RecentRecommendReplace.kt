/*
 * Replaces the view model's recentRecommendList with the items of one parsed result page.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

internal class RecentRecommendReplace(
    private val viewModel: FeaturedViewModel,
    private val result: BaseListViewModel.ModelBaseList<ModelSimpleBookDetail>
) {
    /**
     * Returns what addAll returns, which is false when the page list is empty.
     */
    suspend operator fun invoke(): Boolean {
        viewModel.recentRecommendList.clear()
        return viewModel.recentRecommendList.addAll(result.list)
    }
}
