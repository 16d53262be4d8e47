/*
 * Handles the server reply to a refresh of the feedback conversation. Like the load-more reply, it
 * parses the page off the main thread, updates the paging fields and stores each message. It also
 * adds an optional auto message, and it rebuilds the list from the database rather than from the
 * page. A failure posts only the error fields.
 */
package com.elnonix.manga.profile.feedback

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.ModelFeedback
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.ServerPrefs
import com.elnonix.manga.libbase.viewmodel.MsgViewModel

class FeedbackRefreshCallback(private val viewModel: FeedbackImViewModel) : ApiResultCode() {

    override suspend fun success(message: String) {
        with(JSONObject(message)) {
            val list = withContext(Dispatchers.IO) {
                parseFeedbackList(getString("list"))
            }
            viewModel.hasMoreData = optBoolean("nextPage")
            viewModel.lastTimestamp = optLong("timestamp")
            // The auto message is added only when the field is non-blank and its parsed timestamp
            // is above 0, so an empty entry, or one without a timestamp, is dropped before
            // storing.
            optString("auto")?.let {
                if (!it.isBlank()) {
                    withContext(Dispatchers.IO) { parseFeedback(it) }.let { feedback ->
                        if (feedback.timestamp > 0) {
                            list.add(feedback)
                        }
                    }
                }
            }
            for (feedback in list) {
                feedback.language = if (AppSettings.getLanguage2() < 0) {
                    0
                } else {
                    AppSettings.getLanguage2()
                }
                AppDatabase.feedbackDao.deleteFeedback(feedback.feedbackId)
            }

            AppDatabase.feedbackDao.saveFeedbacks(list)
            // The saved conversation is read back whole (newest page), cached and new messages together.
            val feedbackList = AppDatabase.feedbackDao.getFeedbacks(Long.MAX_VALUE)
            // The timestamp argument is 0 here, while the load-more reply passes the page's
            // lastTimestamp.
            val items = viewModel.buildItemList(feedbackList, false, 0)
            viewModel.listData.postValue(BaseListModel<ModelFeedback>(list = items))
            // The conversation is read: the unread count and the badge go to zero.
            ServerPrefs.newFeedbackCount = 0
            AppContext.viewModel(MsgViewModel::class.java).feedback.postValue(0)
        }
    }

    /**
     * Unlike the load-more failure, firstPage is left at its default.
     */
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelFeedback>(
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            )
        )
    }
}
