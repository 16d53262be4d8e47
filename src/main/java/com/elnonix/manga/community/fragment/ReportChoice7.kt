/*
 * When the user picks a report reason, onChoice posts it with the topic id and the author's id,
 * plus the nickname if present, from an IO coroutine launched by the fragment.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.APIBuilder
import dialog.ReportChoiceListener
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtil

class ReportChoice7(
    private val fragment: TopicDetailFragment,
    private val topic: ModelTopicDetailList
) : ReportChoiceListener {

    override fun onChoice(content: String) {
        fragment.launch(Dispatchers.IO) {
            APIBuilder("api/community/user/sub/report").apply {
                method = 1
                addParam("id", topic.id.toString())
                addParam("cause", content)
                addParam("type", 2)
                topic.user.userId.let {
                    addParam("toUserId", it)
                }
                topic.user.nickName?.let {
                    addParam("toNickName", it)
                }
            }.post()
        }
        // The toast does not depend on the request's outcome, since it follows the launch
        // immediately.
        ToastUtil.showToast(R.string.success)
    }
}
