/*
 * Blocks a post: stores its id on the IO dispatcher and adds it to followers, which readMore
 * matches against entry ids, then shows a toast.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun FollowingPresenter.shieldContent(contentId: String) {
    withContext(Dispatchers.IO) {
        BaseDatabase.instance.otherDao().insert(contentId, 1)
        followers.add(contentId)
    }
    ToastUtil.show(R.string.post_blocked)
}
