/*
 * When invoked, adds the stored mdl string to the adapter's loggedMdls.
 */
package com.elnonix.manga.category

class DailyFreeBindMdlAction(private val outer: CategoryDailyFreeAdapter, private val mdl: String) : () -> Unit {

    override fun invoke() {
        outer.loggedMdls.add(mdl)
    }
}
