/*
 * Saves userId through the shield DAO and adds it to the presenter's in-memory shieldedUsers.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.libbase.BaseDatabase

suspend fun TopicDetailPresenter.shieldUser(userId: String) {
    BaseDatabase.instance.shieldDao().insert(userId)
    shieldedUsers.add(userId)
}
