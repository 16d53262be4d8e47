/*
 * Parses an ad-lookup response and returns a URL to the JavaScript interface under the same
 * requestId. It returns the ad URL when code is 1000 and the URL is non-blank; otherwise failure
 * falls back to the original requestUrl.
 */
package unnamed

import com.elnonix.manga.util.http.CustomJavaScriptInterface
import org.json.JSONObject

class AdUrlCallback(
    private val jsInterface: CustomJavaScriptInterface,
    private val baseUrl: String,
    private val requestId: Int,
    private val requestUrl: String,
) : ApiResultCode.ApiCallback() {
    override suspend fun success(body: String) {
        JSONObject(body).let {
            val code = it.optInt("code", -1000)
            val adUrl = it.optString("url")
            val msg = it.optString("msg", body)
            // A response such as {"code":1000,"url":""} still falls back, because a blank URL is
            // routed to failure.
            if (code == 1000) {
                if (adUrl.isNotBlank()) {
                    CustomJavaScriptInterface.loadResultUrl(jsInterface, baseUrl, adUrl, requestId)
                } else {
                    failure(code, msg, false)
                }
            } else {
                failure(code, msg, false)
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, showError: Boolean) {
        CustomJavaScriptInterface.loadResultUrl(jsInterface, baseUrl, requestUrl, requestId)
    }
}
