/*
 * Replays requests that were cached in the local store and removes each one once the server
 * answers with code 1000. It loads the entries for the current channel language, or those with a
 * null or 0 language when no channel language is set. Method 1 is sent as a GET, and method 0 as a
 * POST with the stored name/value pairs as a JSON body. Entries that fail stay for a later run,
 * and a completed run returns success.
 */
package com.elnonix.manga.service

import android.content.Context

import androidx.collection.ArrayMap
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.elnonix.manga.RequestUrlCacheDao

import ua.GsonHolder
import com.elnonix.manga.util.EventTracker
import app.lib.core.base.util.AdLog
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.lib.core.data.db.BookmarkStore

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class RequestApiWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        AdLog.d("Worker", "do RequestApiWorker")
        val urlCaches =
            BookmarkStore.requestUrlCacheDao!!.queryBuilder().let {
                if (ChannelUtils.hasChannelLanguage()) {
                    it.where(
                        RequestUrlCacheDao.Properties.Language.eq(ChannelUtils.channelLanguage())
                    )
                } else {
                    it.whereOr(
                        RequestUrlCacheDao.Properties.Language.isNull(),
                        RequestUrlCacheDao.Properties.Language.eq(0)
                    )
                }.build().list()
            }

        for (urlCache in urlCaches) {
            val url = urlCache.url
            val params = ArrayMap<String, String>()
            val jsonType = "application/json; charset=utf-8".toMediaType()
            // Any other method value matches neither branch, so that entry is never sent and stays
            // cached.
            when (urlCache.method) {
                // GET
                1 -> {
                    if (EventTracker.getInstance().get(0, url, true, "", false).code == 1000) {
                        BookmarkStore.removeRequestUrlCache(urlCache)
                    }
                }
                // POST with the cached parameters as a JSON body
                0 -> {
                    for (it in urlCache.params) {
                        val key = it.name
                        // Parameters with a null value are left out of the body instead of being
                        // sent as null.
                        it.value?.let { value ->
                            params[key] = value
                        }
                    }
                    val body = RequestBody.create(jsonType, GsonHolder.toJson(params))
                    if (EventTracker.getInstance().post(0, true, url, null, body, "", false).code == 1000) {
                        BookmarkStore.removeRequestUrlCache(urlCache)
                    }
                }
            }
        }
        return Result.success()
    }
}
