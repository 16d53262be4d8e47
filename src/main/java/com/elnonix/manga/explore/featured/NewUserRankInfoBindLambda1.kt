package com.elnonix.manga.explore.featured

// Records the item's mdl as already logged.
internal class NewUserRankInfoBindLambda1 (
	private val `$adapter`: NewUserRankAdapter.NewUserRankInfoAdapter,
	private val `$mdl`: String
):() -> kotlin.Unit {override fun invoke(
    ):Unit {`$adapter`.logedList.add(`$mdl`)
}
}
