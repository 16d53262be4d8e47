/*
 * Downloads the favorites list from api/new/user/favorite/list and stores it for the current user
 * and channel language. Local reading progress is kept when it is at least as recent as the
 * server's. The user id is "0" when there is no token, and the id and language are captured once
 * at the start and written into every entry. The result starts as retry and becomes success only
 * after the favorites are saved, so a non-1000 code or a parse failure makes WorkManager run the
 * work again.
 */
package com.elnonix.manga.service

import android.content.Context

import androidx.collection.ArrayMap
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.lib.core.FavoriteManga
import unnamed.AppSettings
import com.elnonix.manga.util.EventBusHelper as EventBus
import ua.GsonHolder
import com.elnonix.manga.util.EventTracker
import app.lib.core.base.util.AdLog
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.lib.core.data.db.BookmarkStore
import app.lib.core.feature.recommend.RecommendInfo

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MangaFavoriteSyncWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        var result = Result.retry()
        val tmpUserId = if (AppSettings.token.isBlank()) {
            "0"
        } else {
            AppSettings.userId
        }
        val tmpLanguage = ChannelUtils.channelLanguage()
        AdLog.d(
            "Worker",
            "do MangaFavoriteSyncWorker for $tmpUserId, language is $tmpLanguage"
        )

        val params = ArrayMap<String, Any?>()
        val jsonType = "application/json; charset=utf-8".toMediaType()
        params["type"] = 1
        val value = RequestBody.create(jsonType, GsonHolder.toJson(params))

        val response = EventTracker.getInstance().post(
            0,
            true,
            "api/new/user/favorite/list",
            null,
            value,
            "MangaFavoriteSyncWorker",
            false
        )
        if (response.code == 1000) {
            try {
                val json = JSONObject(response.msg ?: "")
                val listString = json.optString("list")
                val list = GsonHolder.fromJson<List<FavoriteManga>>(listString)
                for (new in list) {
                    val id = new.mangaId
                    // Local progress wins on ties: with a stored readChapterTime of 500 and a
                    // server value of 500 or less, the stored speed, chapter name info and time
                    // replace the server's. A newer server time keeps the server's progress.
                    BookmarkStore.getFavorite(id)?.let { old ->
                        if (old.readChapterTime >= new.readChapterTime) {
                            new.readSpeed = old.readSpeed
                            new.readCpNameInfo = old.readCpNameInfo
                            new.readChapterTime = old.readChapterTime
                        }
                    }
                    new.userId = tmpUserId
                    new.language = tmpLanguage
                }
                BookmarkStore.saveFavorites(tmpUserId, tmpLanguage, list)
                result = Result.success()
                try {
                    // The first recommendation is posted only if the channel language did not
                    // change while the request ran, so it is never posted with an outdated
                    // language.
                    if (tmpLanguage == ChannelUtils.channelLanguage()) {
                        val recommendString = json.optString("recommendList")
                        val recommendList = GsonHolder.fromJson<List<RecommendInfo>>(recommendString)
                        if (recommendList.isNotEmpty()) {
                            val recommendBean = recommendList[0]
                            recommendBean.language = tmpLanguage
                            EventBus.post(recommendBean)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
