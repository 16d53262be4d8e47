/*
 * A no-argument callable that adds its module string to the adapter's selectedModules.
 */
package com.elnonix.manga.main

internal class SplashInterestAddModule(
    private val adapter: SplashInterestAdapter,
    private val mdl: String
) : () -> Unit {
    override fun invoke() {
        adapter.selectedModules.add(mdl)
    }
}
