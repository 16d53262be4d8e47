package com.elnonix.manga.community.fragment

import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.ShieldContent

suspend fun TopicDetailPresenter.shieldContent(contentId: String) {
    // The 1 matches the type that loadTopics reads back with getShieldedContents.
    BaseDatabase.instance.postDao().insertShield(ShieldContent(contentId, 1))
    shieldedContents.add(contentId)
}
