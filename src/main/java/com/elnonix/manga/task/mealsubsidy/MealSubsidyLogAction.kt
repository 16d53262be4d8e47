/*
 * Callback that adds its module to the adapter's loggedModules list.
 */
package com.elnonix.manga.task.mealsubsidy

internal class MealSubsidyLogAction(
    private val adapter: MealSubsidyAdapter,
    private val module: String
) : () -> Unit {
    override fun invoke() {
        adapter.loggedModules.add(module)
    }
}
