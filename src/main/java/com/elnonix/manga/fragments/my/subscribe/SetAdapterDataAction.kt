/*
 * Posted to a view so a loaded list reaches the fragment's adapter on the main thread, using the
 * fragment's filterType when it runs.
 */
package com.elnonix.manga.fragments.my.subscribe

import com.elnonix.manga.FavoriteComics as FavoriteComic

internal class SetAdapterDataAction(
    private val fragment: SubscribeWaitFreeFragment,
    private val list: List<FavoriteComic>
) : () -> Unit {
    override fun invoke() {
        fragment.adapter.setData(fragment.filterType, list)
    }
}
