package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import java.util.concurrent.CancellationException
import org.json.JSONObject
import unnamed.DetailLauncher

fun openBookDetailTask(jsonString: String, activity: BaseRewardAdActivity) {
    try {
        val jsonObject = JSONObject(jsonString)
        // A missing mangaId throws JSONException, which is only printed, so nothing opens.
        val mangaId = jsonObject.getString("mangaId")
        DetailLauncher.start(9, 108, activity, mangaId, null, null, null)
    } catch (e: Throwable) {
        // Cancellation is rethrown so it isn't swallowed with parse errors.
        if (e is CancellationException) {
            throw e
        }
        e.printStackTrace()
    }
}
