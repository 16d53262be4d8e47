/*
 * Handles the response to a feedback submission. On success it reads the JSON string under "ids"
 * and parses it as a list of Feedback. It copies the first entry into the feedback given to the
 * constructor and saves that to the local database.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Feedback
import com.elnonix.manga.libbase.model.fromJson

import org.json.JSONObject

import unnamed.HttpCallback

class FeedbackSubmitCallback(val feedback: Feedback) : HttpCallback() {
    override suspend fun success(response: String) {
        // A missing "ids" key makes getString throw, so nothing is stored.
        val feedbackListStr = JSONObject(response).getString("ids")
        val ids: List<Feedback> = fromJson(feedbackListStr)
        // An empty list stores nothing, and entries after the first are ignored.
        if (ids.isNotEmpty()) {
            // Copy the server-side record into the local feedback and store it
            feedback.id = ids[0].id
            feedback.lastId = ids[0].id
            feedback.time = ids[0].time
            feedback.content = ids[0].content
            feedback.type = ids[0].type
            feedback.reply = ids[0].reply
            // The state is always reset to 0, whatever the server sent.
            feedback.state = 0
            AppDatabase.feedbackDao().insert(feedback)
        }
    }

    /**
     * A failure leaves the feedback unsaved.
     */
    override suspend fun failure(code: Int, msg: String?, isNetworkError: Boolean) {
    }
}
