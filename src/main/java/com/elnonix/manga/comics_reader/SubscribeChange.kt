/*
 * Sends a shelf add or remove request for the presenter's current book and brings local state in
 * line with the server's reply. subscribeChange picks the endpoint from the subscribe flag, builds
 * the body, and attaches a listener whose success or failure method handles the reply after the
 * request is posted. An accepted add replaces this user's stored row for the book; an accepted
 * remove deletes it. A refused reply or a failed request goes to revertSubscribe, which sets the
 * book detail, the presenter, the adapter and the screen back to the state before the request.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.SubscribeEvent
import unnamed.ToastUtils

/**
 * Adds the book to the shelf (api/new/user/likeBooks) or removes it (api/new/user/unLikeBooks).
 * The presenter has already changed the local state; a refused request puts it back. On success
 * the shelf row is written (favorite_comics) or removed, and subscribeEpisode is the chapter read
 * so far. needShowAutoFavorite asks for the toast, needSubscribeBook tells the screen.
 */
suspend fun ComicsReaderBasePresenter.subscribeChange(
    subscribe: Boolean,
    subscribeEpisode: Int,
    mdl: String,
    mdlID: String,
    needShowAutoFavorite: Boolean,
    needSubscribeBook: Boolean,
    isBack: Boolean,
    waitFreeLeftTime: Long?
) {
    // The user id is read once, before the request, and captured by both callbacks, so the row
    // written or deleted belongs to the user at call time.
    val userId = ViewModelProvider(
        AppContext.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
    )[UserViewModel::class.java].getUserId()
    val presenter = this
    if (subscribe) {
        FirebaseAnalytics.getInstance(AppContext.context()).logEvent("favorite", null)
        // The list holds a single item that pairs this book with the episode passed in.
        val list = arrayListOf(ModelSubscribeItem(mangaId, subscribeEpisode))
        val request = APIBuilder("api/new/user/likeBooks")
        request.params["channelId"] = 0
        // Falls back to 9 when activityRef gives no value.
        request.params["sourceType"] = activityRef?.sourceType ?: 9
        request.params["isFirst"] = AppConfig.isFirstTimeLike
        // Null or empty source content leaves the key out of the request.
        activityRef?.sourceContent?.takeIf { it.isNotEmpty() }?.let { request.params["sourceContent"] = it }
        request.params["list"] = list
        request.params["groupIds"] = ArrayList<String>()
        request.callback = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                val answer = fromJson<ModelFavoriteResult>(result)
                // A reply that parses but is not successful is handled like a failed request: the
                // book goes back to unsubscribed.
                if (!answer.isSuccess) {
                    presenter.revertSubscribe(false, answer.msg)
                    return
                }
                // Cleared only after an accepted add, so a refused first add still sends the same
                // isFirst value on the next try.
                AppConfig.isFirstTimeLike = false
                val detail = presenter.bookDetail
                // Missing detail gives an empty name and cover; a negative stored language becomes
                // 0 (for example, -1 becomes 0); a null waitFreeLeftTime becomes 0L.
                val favorite = FavoriteComics(
                    mangaId = presenter.mangaId,
                    name = detail?.mangaName ?: "",
                    cover = detail?.mangaCover ?: "",
                    readSpeed = subscribeEpisode,
                    chapterId = presenter.chapterId,
                    readChapterTime = System.currentTimeMillis(),
                    userId = userId,
                    language = if (unnamed.AppPrefs.language >= 0) unnamed.AppPrefs.language else 0,
                    isWaitFree = detail?.isWaitFree == true,
                    waitFreeLeftTime = waitFreeLeftTime ?: 0L,
                    isSub = true
                )
                // Any existing row for this book and user is deleted first, so the inserted row
                // replaces it.
                AppDatabase.favoriteComicsDao().deleteFavorite(presenter.mangaId, userId)
                AppDatabase.favoriteComicsDao().insert(favorite)
                if (needShowAutoFavorite) {
                    ToastUtils.show(com.elnonix.manga.R.string.reader_added_to_shelf)
                }
                if (needSubscribeBook) {
                    // The screen is told on the main dispatcher, as in revertSubscribe.
                    withContext(Dispatchers.Main) {
                        presenter.activityRef?.subscribeChanged(SubscribeEvent(presenter.mangaId, true))
                    }
                }
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                presenter.revertSubscribe(false, msg)
            }
        }
        request.post()
    } else {
        // The remove body is a JSON array of objects that carry only mangaId, posted under the
        // "list" key.
        val array = JSONArray()
        array.put(JSONObject().put("mangaId", mangaId))
        val request = APIBuilder("api/new/user/unLikeBooks")
        request.callback = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                val answer = fromJson<ModelFavoriteResult>(result)
                // A refused remove puts the book back to subscribed.
                if (!answer.isSuccess) {
                    presenter.revertSubscribe(true, answer.msg)
                    return
                }
                // A successful remove only drops the local row; it shows no toast and sends no
                // screen event.
                AppDatabase.favoriteComicsDao().deleteFavorite(presenter.mangaId, userId)
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                presenter.revertSubscribe(true, msg)
            }
        }
        request.postJsonArray("list", array)
    }
}

/** Puts the shelf state back after a refused request and says why. */
private suspend fun ComicsReaderBasePresenter.revertSubscribe(subscribed: Boolean, message: String?) {
    // All four state updates run together on the main dispatcher. A null or empty message shows no
    // toast.
    withContext(Dispatchers.Main) {
        bookDetail?.isFavorites = subscribed
        isSubscribed = subscribed
        adapter.subscribed = subscribed
        activityRef?.subscribeChanged(SubscribeEvent(mangaId, subscribed))
        if (!message.isNullOrEmpty()) ToastUtils.show(message)
    }
}
