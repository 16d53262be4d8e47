/*
 * Has the page DAO update the current time for the row of parentPageId.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.AppDatabase

suspend fun ChannelTabMoreFragment.updateParentPageTime() {
    AppDatabase.INSTANCE.pageDao().updateCurrentTime(parentPageId)
}
