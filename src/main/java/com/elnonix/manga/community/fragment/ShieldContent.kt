package com.elnonix.manga.community.fragment

import com.elnonix.manga.libbase.BaseDatabase

suspend fun TopicDetailPresenter.shieldContent(contentId: String) {
    // The 1 matches the type that loadTopics reads back with getAllIds(1).
    BaseDatabase.instance.otherDao().insert(contentId, 1)
    shieldedPosts.add(contentId)
}
