package com.elnonix.manga.explore.featured

// Records the item's mdl as already logged.
internal class NewUserYouLikeBindLambda1 (
	private val `$adapter`: NewUserYouLikeAdapter,
	private val `$mdl`: String
):() -> kotlin.Unit {override fun invoke(
    ):Unit {`$adapter`.logedList.add(`$mdl`)
}
}
