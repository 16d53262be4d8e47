/*
 * Files a report against a topic's author: onChoice starts an IO coroutine through the fragment
 * and posts the topic id, the chosen cause and the author's user id, adding the nickname only when
 * it is not null.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.APIBuilder
import dialog.ReportChoiceListener
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtil

class ReportChoice6(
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
        // Runs right after the coroutine is launched, without waiting for the post's result.
        ToastUtil.showToast(R.string.success)
    }
}
