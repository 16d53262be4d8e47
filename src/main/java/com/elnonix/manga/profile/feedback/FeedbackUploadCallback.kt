/*
 * Completes the sending of one feedback message. On success, the server's copy of the message,
 * read from the ids field, replaces the local copy's id, sender, content and timestamp. The
 * message is then marked sent (state 0), tagged with the current language, saved, and posted with
 * its type to uploadState. On failure it is saved and posted with state 2.
 */
package com.elnonix.manga.profile.feedback

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Feedback
import com.elnonix.manga.model.ModelFeedback
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings

class FeedbackUploadCallback(
    private val type: Int,
    private val feedback: Feedback,
    private val viewModel: FeedbackImViewModel
) : ApiResultCode() {

    override suspend fun success(message: String) {
        val jsonArray = JSONObject(message).getString("ids")
        val feedbackList = withContext(Dispatchers.IO) { parseUploadedFeedbacks(jsonArray) }
        // An empty ids list leaves the message unsaved and unposted, so its state stays as it was;
        // only the first entry is used.
        if (feedbackList.isNotEmpty()) {
            feedback.feedbackId = feedbackList[0].feedbackId
            feedback.userCover = feedbackList[0].userCover
            feedback.userNickName = feedbackList[0].userNickName
            feedback.content = feedbackList[0].content
            feedback.contentType = feedbackList[0].contentType
            feedback.timestamp = feedbackList[0].timestamp
            feedback.state = 0
            feedback.language = if (AppSettings.getLanguage2() < 0) {
                0
            } else {
                AppSettings.getLanguage2()
            }
            AppDatabase.feedbackDao.saveFeedback(feedback)
            viewModel.uploadState.postValue(ModelFeedback(type, feedback))
        }
    }

    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        // Marked not sent (state 2), as a failed picture upload is, so its row offers a resend.
        feedback.state = 2
        AppDatabase.feedbackDao.saveFeedback(feedback)
        viewModel.uploadState.postValue(ModelFeedback(type, feedback))
    }
}
