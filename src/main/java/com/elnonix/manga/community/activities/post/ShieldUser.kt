/*
 * Saves the user id through the shield DAO and adds it to comments.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.libbase.BaseDatabase

suspend fun PostCommentActivity.shieldUser(userId: String) {
    val database = BaseDatabase.instance
    database.shieldDao().insert(userId)
    comments.add(userId)
}
