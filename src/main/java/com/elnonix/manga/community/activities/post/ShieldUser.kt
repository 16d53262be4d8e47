package com.elnonix.manga.community.activities.post

import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.BlockedUser

suspend fun PostCommentActivity.shieldUser(userId: String) {
    val database = BaseDatabase.instance
    database.blockedUserDao().insert(BlockedUser(userId))
    // The user id is added to comments only after the insert returns.
    comments.add(userId)
}
