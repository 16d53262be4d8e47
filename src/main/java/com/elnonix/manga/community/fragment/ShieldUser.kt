package com.elnonix.manga.community.fragment

import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.ShieldUser

suspend fun TopicDetailPresenter.shieldUser(userId: String) {
    // Also added in memory so later responses are filtered without a reload.
    BaseDatabase.instance.baseDao().insertUserShield(ShieldUser(userId))
    shieldedUsers.add(userId)
}
