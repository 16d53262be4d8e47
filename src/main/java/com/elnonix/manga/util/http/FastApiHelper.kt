/*
 * Saves a user feedback message locally and sends it to the server. feedback builds a one-element
 * JSON contents array and a Feedback row that share type, content, email and timestamp. On a
 * coroutine launched from the app instance, it stores the row, posts the array, and on success
 * copies fields from the first returned record into the row and stores it again. A blank email
 * falls back to the cached AppConfig.userEmail, and a given email is cached only when none was
 * cached before.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Feedback
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.constant.FeedbackConstants
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.LogApiHelper

import json.JsonHelper

import kotlinx.coroutines.s0_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object FastApiHelper {
    fun feedback(type: Int, content: String, email: String) {
        val now = System.currentTimeMillis()
        // Current time plus FeedbackConstants.timeOffset(); the same value goes into both the JSON
        // entry and the row.
        val time = now + FeedbackConstants.timeOffset()
        val contents = JSONArray()
        // Starts as the argument, so it still holds a value if the JSON building throws before the
        // choice below.
        var finalEmail = email
        try {
            val child = JSONObject().apply {
                put("type", type)
                put("content", content)
                val cacheEmail = AppConfig.userEmail
                // Blank argument uses the cache; a non-blank argument is used as given and is also
                // saved to prefs and AppConfig when the cache is blank.
                finalEmail = if (email.isBlank()) {
                    cacheEmail
                } else {
                    if (cacheEmail.isBlank()) {
                        AppConfig.prefs.putString("userEmail", email)
                        AppConfig.userEmail = email
                    }
                    email
                }
                put("email", finalEmail)
                put("timestamp", time)
            }
            contents.put(child)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val feedback = Feedback().apply {
            initDefaults()
            userId = AppConfig.userId
            channel = AppConfig.channel
            this.type = type
            this.content = content
            this.email = finalEmail
            this.platform = 2
            timestamp = time
            status = 1
        }

        BaseApp.instance.launch(s0_2.b) {
            // The value returned by insert is stored as serverId on the same object.
            val fbId = AppDatabase.instance.feedbackDao().insert(feedback)
            feedback.serverId = fbId

            val post = JSONObject().apply {
                put("contents", contents)
            }
            LogApiHelper.getInstance()
                .send(0, true, "api/feedback/indexs", null, post.toString(), object : HttpRequest.ResponseCallback() {
                    override suspend fun onSuccess(result: String) {
                        // The response must be a JSON object whose "ids" field is a string holding
                        // a JSON array of Feedback records.
                        val ids = JSONObject(result).getString("ids")
                        // The element type comes from FeedbackListToken's generic superclass; if
                        // that is not parameterized, it falls back to raw List.
                        val type: Type = (FeedbackListToken().javaClass.genericSuperclass as ParameterizedType?)
                            ?.actualTypeArguments
                            ?.firstOrNull() ?: List::class.java
                        val detailList: List<Feedback> = JsonHelper.gson.fromJson(ids, type)
                        // An empty list leaves the row as first stored, with status 1.
                        if (detailList.isNotEmpty()) {
                            val detail = detailList.first()
                            feedback.run {
                                deviceId = detail.deviceId
                                userId = detail.userId
                                channel = detail.channel
                                content = detail.content
                                platform = detail.platform
                                timestamp = detail.timestamp
                                status = 0
                            }

                            AppDatabase.instance.feedbackDao().insert(feedback)
                        }
                    }

                    // Errors are ignored, so the row keeps status 1.
                    override suspend fun onError(code: Int, msg: String, isNetError: Boolean) {

                    }
                })
        }
    }
}
