package com.elnonix.manga.explore.featured

// Forwards a click on an item to the listener.
internal class NewUserRankInfoBindClick (
	private val `$adapter`: NewUserRankAdapter.NewUserRankInfoAdapter,
	private val `$item`: ModelFNUDetail,
	private val `$mdl`: String,
	private val `$p`: String
):(android.view.View) -> kotlin.Unit {override fun invoke(it: android.view.View
    ):Unit {`$adapter`.listener?.onItemClick(`$item`.bookId, `$mdl`, `$p`)}
}
