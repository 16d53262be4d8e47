package model

import com.elnonix.manga.explore.featured.ModelTemplate

/**
 * One row (plate) of the Discover feed as FeaturedAdapter shows it: the server's template after
 * FeaturedTemplateMapper has given it its local view type (discoveryPageTemplate).
 */
typealias FeaturedData = ModelTemplate
