package com.elnonix.manga.community.activities.post

import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.BlockedContent

suspend fun PostCommentActivity.shieldContent(contentId: String) {
    val database = BaseDatabase.instance
    database.blockedContentDao().insert(BlockedContent(contentId, 2))
    // Same kind 2 as blocked comments; the id also goes into refreshData.
    refreshData.add(contentId)
}
