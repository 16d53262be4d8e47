/*
 * Sends a report about a followed user's post when a report cause is picked, and then shows a
 * success toast. The request is built and posted on the IO dispatcher through the fragment's
 * launch, and the toast is shown right after launching, without waiting for the post to return.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.libbase.http.APIBuilder
import dialog.ReportChoiceListener
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtil

class ReportOptionListener(val fragment: FollowingFragment, val item: ModelFollowingDetail) : ReportChoiceListener {

    override fun onChoice(content: String) {
        fragment.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/community/user/sub/report")
            builder.method = 1
            builder.addParam("id", item.id.toString())
            builder.addParam("cause", content)
            builder.addParam("type", 2)
            // The author's userId is always added as toUserId, but the nickname is added only when
            // it is non-null.
            item.user.userId.let {
                builder.addParam("toUserId", it)
            }
            item.user.nickName?.let {
                builder.addParam("toNickName", it)
            }
            builder.post()
        }
        ToastUtil.showToast(R.string.success)
    }
}
