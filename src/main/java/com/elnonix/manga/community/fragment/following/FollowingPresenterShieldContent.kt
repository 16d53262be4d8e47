package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.community.R
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.PostShield
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun FollowingPresenter.shieldContent(contentId: String) {
    withContext(Dispatchers.IO) {
        val item = PostShield(contentId, 1)
        BaseDatabase.inst().postDao.insert(item)
        // readMore drops later entries whose id is in followers; entries already shown stay. A
        // failed insert skips this add.
        followers.add(contentId)
    }
    ToastUtil.show(R.string.post_blocked)
}
