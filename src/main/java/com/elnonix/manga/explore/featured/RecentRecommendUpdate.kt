/*
 * Builds the recent-recommend section from the given template details and publishes it on the view
 * model.
 */
package com.elnonix.manga.explore.featured

internal class RecentRecommendUpdate(
    private val viewModel: FeaturedViewModel,
    private val data: List<ModelTemplateDetail>
) {
    suspend operator fun invoke() {
        viewModel.publishRecentRecommend(
            FeaturedViewModel.buildRecentRecommend(viewModel, data)
        )
    }
}
