package com.beldelio.eventlog

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventLogSender(private val userInfo: UserInfo?) {
    val url: String;
    val params = HashMap<String, Any>();
    val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull();

    /**
     * The URL is fixed at construction, so later userInfo changes do not switch endpoints.
     */
    init {
        // Levels 1 and 2 share the log host; a null config or any other level uses the test host.
        // A base URL set on the Builder replaces either host.
        url = SideWalkLog.eventConfig?.baseUrl?.let { "$it${getEndpointPath()}" } ?: when (SideWalkLog.eventConfig?.getLevel()) {
            2 -> "https://log.eventhost.example/${getEndpointPath()}"
            1 -> "https://log.eventhost.example/${getEndpointPath()}"
            else -> "https://test.eventhost.example/${getEndpointPath()}"
        }
    }

    suspend fun sendRequest(): Boolean {
        val requestBody = params.toJson().toRequestBody(mediaType);
        val requestBuilder = Request.Builder().apply {
            url(url);
            post(requestBody);
        }
        // Without a network, nothing is sent and false is returned.
        return if (NetworkMonitor.NetWorkType > 0) {
            withContext(Dispatchers.IO) {
                HttpPostContinuation(requestBuilder, userInfo).post();
            }
        } else {
            false
        }
    }

    private fun getEndpointPath(): String {
        // Users with both a user id and an account id go to the v1 endpoint
        return if (!userInfo?.userId.isNullOrBlank() &&
            userInfo.userId != "0" &&
            userInfo.accountId.isNotBlank() &&
            userInfo.accountId != "0") {
            "api/log/v1/event/eventtrack"
        } else "api/log/event/eventtrack";
    }
}
