package ma

import com.elnonix.manga.libbase.http.HttpRequest

/**
 * The answer to an [ApiRequest], for callers written against plain callbacks: [onSuccess] gets the
 * answer's data (code 1000), [onFailure] the code, the message and whether the network should be
 * checked. Both run on the thread the request ran on (not the main thread).
 */
abstract class ApiCallback : HttpRequest.ResponseListener() {

    abstract fun onSuccess(response: String)

    abstract fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean)

    final override suspend fun success(result: String) = onSuccess(result)

    final override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // No network (-101) goes to onNoNetwork where a caller overrides it, else to onFailure.
        val ownNoNetwork = javaClass.getMethod("onNoNetwork").declaringClass != ApiCallback::class.java
        if (code == -101 && ownNoNetwork) onNoNetwork() else onFailure(code, msg, shouldCheckNetwork)
    }

    /** No network (-101), for callers that tell it apart from other failures. */
    open fun onNoNetwork() {}

    /** The request was cancelled (its screen closed): no answer comes. */
    open fun onCancel() {}
}
