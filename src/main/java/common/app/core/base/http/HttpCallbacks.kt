package common.app.core.base.http

import app.shared.base.util.http.HttpClient
import com.elnonix.manga.libbase.http.HttpRequest

/**
 * The request callbacks of the older screens under the names they give them; each is an answer of
 * the app's request API. [HttpCallback], [Callback] and [ResponseCallback] take the older
 * callback forms of [HttpClient.ApiCallback] (onSuccess or onResponse for the data of a code-1000
 * answer, onError or onFailure for a refusal).
 */
object HttpCallbacks {

    abstract class HttpCallback : HttpClient.ApiCallback()

    abstract class Callback : HttpClient.ApiCallback()

    abstract class ResponseCallback : HttpClient.ApiCallback()

    /** [error] gets a refusal's code and message; the data of a code-1000 answer goes to success. */
    abstract class ApiListener : HttpRequest.ResponseListener() {
        open fun error(code: Int, msg: String, detail: Boolean) {}

        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = error(code, msg, shouldCheckNetwork)
    }
}
