package model

import com.elnonix.manga.explore.featured.ModelTemplateDetail

/**
 * One cell of a feed row (a banner page, a book card): an entry of the plate's detailList.
 */
typealias FeaturedBannerItem = ModelTemplateDetail
