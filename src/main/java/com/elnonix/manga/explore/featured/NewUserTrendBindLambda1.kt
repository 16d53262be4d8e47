package com.elnonix.manga.explore.featured

// Records the item's mdl as already logged.
internal class NewUserTrendBindLambda1 (
	private val `$adapter`: NewUserTrendAdapter,
	private val `$mdl`: String
):() -> kotlin.Unit {override fun invoke(
    ):Unit {`$adapter`.logedList.add(`$mdl`)
}
}
