package com.elnonix.manga.community.activities.post

import com.elnonix.manga.libbase.BaseDatabase

suspend fun PostCommentActivity.shieldContent(contentId: String) {
    val database = BaseDatabase.instance
    database.otherDao().insert(contentId, 2)
    // Same kind 2 as blocked comments; the id also goes into cachedReplies.
    cachedReplies.add(contentId)
}
