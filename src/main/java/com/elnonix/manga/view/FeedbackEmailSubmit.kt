/*
 * Posts the optional feedback id and email content to the feedback email endpoint, leaving out
 * null values.
 */
package com.elnonix.manga.view

import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.submitFeedbackEmail(feedbackId: String?, content: String?) {
    val url = "api/feedback/email"
    APIBuilder(url).apply {
        feedbackId?.let { params["feedbackId"] = it }
        content?.let { params["email"] = it }
    }.post()
}
