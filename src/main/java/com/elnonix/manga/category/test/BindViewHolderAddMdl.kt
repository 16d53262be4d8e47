/*
 * A callable that, when invoked, adds its captured mdl string to the adapter's loggedMdls.
 */
package com.elnonix.manga.category.test

internal class BindViewHolderAddMdl(val adapter: CategoryDailyAdapter, val mdl: String) : () -> Unit {

    override fun invoke() {
            // 添加mdl
            adapter.loggedMdls.add(mdl)
        }
}
