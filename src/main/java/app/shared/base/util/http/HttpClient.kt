package app.shared.base.util.http

import com.elnonix.manga.libbase.http.ApiClient

/**
 * The request answers of the older screens, on the app's request API ([ma.ApiRequest]).
 */
object HttpClient {

    /** The app's HTTP client; `cancel(tag)` drops the requests of a page that is going away. */
    @JvmStatic
    fun getInstance(): ApiClient = ApiClient.getInstance()

    /**
     * An answer in the older callback forms: [onResponse] (or [onSuccess]) gets the data of a
     * code-1000 answer, [onError] (or [onFailure]) a refusal's code and message, [onLogout] an
     * answer that the login is no longer valid. They run on the request's thread. A caller that tells
     * the answer's codes apart itself ([readsCode]) gets every answer in [onResponse].
     */
    abstract class ApiCallback(readsCode: Boolean = false) : ma.ApiCallback(readsCode) {
        open fun onResponse(response: String) {}

        open fun onError(code: Int, msg: String, request: Boolean) {}

        open fun onLogout() {}

        override fun onSuccess(response: String) = onResponse(response)

        override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) = onError(code, msg, shouldCheckNetwork)

        override suspend fun loginInvalid() = onLogout()
    }
}
