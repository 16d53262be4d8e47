/*
 * Parses a JSON string and opens the reader for a manga with source type 9. Any error except
 * cancellation is printed and dropped.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import java.util.concurrent.CancellationException
import org.json.JSONObject
import unnamed.ReaderLauncher

fun openBookReaderTask(jsonString: String, activity: BaseRewardAdActivity<*>) {
    try {
        val jsonObject = JSONObject(jsonString)
        val mangaId = jsonObject.getString("mangaId")
        // Only mangaId is required. For example, {"mangaId":"7"} opens index 1 with chapterId "0".
        val index = jsonObject.optInt("index", 1)
        val chapterId = jsonObject.optString("chapterId", "0")
        ReaderLauncher.start(activity, mangaId, index, chapterId, 9)
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
        e.printStackTrace()
    }
}
