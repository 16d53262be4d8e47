/*
 * Maps each id in app.experimentIdsLibra to its string in the JSON response and hands the map to
 * Libra.loadSortExperiment; failures do nothing.
 */
package com.elnonix.manga.libbase

import com.beldelio.libra.Libra
import com.elnonix.manga.libbase.http.HttpRequest
import org.json.JSONObject

class LibraSortExperimentCallback(private val app: BaseApp): HttpRequest.ResponseListener() {

    override suspend fun success(response: String) {
        val json = JSONObject(response)
        // Ids missing from the body get an empty string, and the LinkedHashMap keeps the id list's
        // order.
        Libra.loadSortExperiment(
            app,
            app.experimentIdsLibra.fold(LinkedHashMap<Int, String>(app.experimentIdsLibra.size), operation = { map, it ->
                map[it] = json.optString(it.toString(), "")
                map
            })
        )
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {}

}
