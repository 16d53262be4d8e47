/*
 * Reads a mangaId from a JSON string and opens that manga's detail screen with source type 9.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import java.util.concurrent.CancellationException
import org.json.JSONObject
import com.elnonix.manga.detail.DetailActivity

fun openBookDetailTask(jsonString: String, activity: BaseRewardAdActivity<*>) {
    try {
        val jsonObject = JSONObject(jsonString)
        val mangaId = jsonObject.getString("mangaId")
        DetailActivity.start(activity, mangaId, sourceType = 9)
    } catch (e: Throwable) {
        // Cancellation is rethrown so it still propagates. Bad JSON or a missing mangaId is only
        // printed and swallowed.
        if (e is CancellationException) {
            throw e
        }
        e.printStackTrace()
    }
}
