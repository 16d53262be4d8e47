/*
 * Callback with no arguments that adds the captured mdl to adapter.mdlList on every invoke, the
 * same effect as the holder add action.
 */
package com.elnonix.manga.category

internal class CategoryNovelAdapterInitNovelHolderAddAction(private val adapter: CategoryNovelAdapter, private val mdl: String) :
    Function0<Unit> {

    fun invoke2() {
        adapter.mdlList.add(mdl)
    }

    override fun invoke() {
        invoke2()
    }
}
