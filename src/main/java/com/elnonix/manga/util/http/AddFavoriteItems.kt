/*
 * Turns a JSON array of comic ids into subscribe items, flagging each one by whether the current
 * user already has it as a favorite. It then posts them with the app variation as the only group
 * id. An error while parsing or querying stops the loop but keeps the items built so far, and no
 * request is sent when none were built.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import java.util.concurrent.CancellationException
import org.json.JSONArray
import unnamed.AppPreferences
import unnamed.AppContext

internal suspend fun addFavoriteItems(jsonString: String) {
    val subItems: MutableList<ModelSubscribeItem> = ArrayList()
    try {
        val jsonArray = JSONArray(jsonString)
        for (i in 0 until jsonArray.length()) {
            val comicId = jsonArray.get(i).toString()
            // Each id is looked up for the current user. A stored row gives flag 0 and none gives
            // 1, so ids ["5","7"] with only 5 saved yield (5,0) and (7,1).
            val oldItem = AppDatabase.favoriteComicsDao().getFavorite(comicId, AppContext.viewModel(UserViewModel::class.java).getUserId())
            subItems.add(
                ModelSubscribeItem(
                    comicId,
                    if (oldItem != null) 0 else 1
                )
            )
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
    if (subItems.isEmpty()) return


    if (AppPreferences.currentIndex() >= 0) {
        AppPreferences.currentIndex()
    }
    val groupIds: MutableList<String?> = ArrayList()
    groupIds.add(BaseApp.get().variation.toString())
    val request = HttpApiBuilder("api/new/user/likeBooks")
    val jsonBuilder = request.params
    jsonBuilder["channelId"] = 0
    jsonBuilder["sourceType"] = 9
    jsonBuilder["isFirst"] = AppPreferences.isFirst()
    jsonBuilder["sourceContent"] = ""
    jsonBuilder["list"] = subItems
    jsonBuilder["groupIds"] = groupIds
    request.post()
}
