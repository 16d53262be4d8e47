/*
 * For each id in app.experimentIdsAdJust that is a key in the JSON response, hands that key's
 * string value to Libra.loadExperiment; failures do nothing.
 */
package com.elnonix.manga.libbase

import com.beldelio.libra.Libra
import com.elnonix.manga.libbase.http.HttpRequest
import org.json.JSONObject

class AdJustExperimentCallback(private val app: BaseApp): HttpRequest.ResponseListener() {

    override suspend fun success(response: String) {
        app.experimentIdsAdJust.forEach {
            // With an empty id list the body is never parsed.
            val json = JSONObject(response)
            if (json.has(it.toString())) {
                Libra.loadExperiment(app, it, json.optString(it.toString()))
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {}

}
