/*
 * Handles a chosen report cause by posting a report about a followed user's post, built on the IO
 * dispatcher through the fragment's scope call. The success toast is shown as soon as the request
 * is started, before any response arrives.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.libbase.http.APIBuilder
import dialog.ReportChoiceListener
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtil

class ReportMenuListener(val fragment: FollowingFragment, val item: ModelFollowingDetail) : ReportChoiceListener {

    override fun onChoice(content: String) {
        fragment.scope(Dispatchers.IO) {
            val builder = APIBuilder("api/community/user/sub/report")
            builder.method = 1
            builder.param("id", item.id.toString())
            builder.param("cause", content)
            builder.param("type", 2)
            // Both the author's id and nickname are sent only when non-null, so a post without
            // them still sends id, cause and type.
            item.user.userId?.let {
                builder.param("toUserId", it)
            }
            item.user.nickName?.let {
                builder.param("toNickName", it)
            }
            builder.string()
        }
        ToastUtil.showResource(R.string.success)
    }
}
