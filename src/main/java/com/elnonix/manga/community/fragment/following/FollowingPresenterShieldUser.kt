/*
 * Blocks a user: stores the id via shieldDao on the IO dispatcher and adds it to posts, which
 * readMore matches against entry userIds, then shows a toast.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun FollowingPresenter.shieldUser(userId: String) {
    withContext(Dispatchers.IO) {
        BaseDatabase.instance.shieldDao().insert(userId)
        posts.add(userId)
    }
    ToastUtil.show(R.string.user_blocked)
}
