/*
 * Callback that adds an exposure id to the filter adapter's shared logged list.
 */
package com.elnonix.manga.explore.premium.test

/**
 * 曝光后记录已上报的 mdl
 */
private class PremiumFreeComicFilterAdapterSetBindViewHolder1_1(
	private val adapter: PremiumFreeComicFilterAdapter,
	private val mdl: String,
) : () -> Unit {
	override fun invoke() {
		adapter.loggedMdls.add(mdl)
	}
}
