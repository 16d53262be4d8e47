package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException
import unnamed.EntranceHelper
import unnamed.UserPreferences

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
    // coroutineScope returns only after the work launched in it finishes, and its scope is also
    // passed to LikeBooksCallback.
    coroutineScope {
        if (subscribe) {
            FirebaseAnalytics.getInstance(AppContext.context()).a(null, "favorite")
            //参数
            val subscribeItem = arrayListOf<ModelSubscribeItem>()
            subscribeItem.add(ModelSubscribeItem(bookId, subscribeEpisode))
            val entryPoint = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java).getUserId()
            val entrance = EntranceHelper.getEntrance()

            // The user id and entrance are read before the request is sent and are passed to the
            // callback.
            APIBuilder("api/new/user/likeBooks")
                .add("channelId", 0)
                .add("sourceType", loadCount)
                .add("isFirst", UserPreferences.isFirst())
                .apply {
                    // sourceContent is sent only when from is non-null.
                    from?.let {
                        add("sourceContent", it)
                    }
                }
                .add("list", subscribeItem)
                .add("groupIds", mutableListOf<Int>())
                .callback(LikeBooksCallback(this@subscribeChange, mdl, mdlID, needShowAutoFavorite, this, needSubscribeBook, isBack, entryPoint, entrance, waitFreeLeftTime))
                .post()
        } else {
            //参数
            val bookListJson = JSONArray()
            // Cancellation is rethrown so the coroutine still stops. Any other failure is only
            // printed, and the unlike request then goes out with an empty list.
            try {
                JSONObject().apply {
                    put("mangaId", bookId)
                }.let {
                    bookListJson.put(it)
                }

            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }

            APIBuilder("api/new/user/unLikeBooks")
                .callback(UnlikeBooksCallback(this@subscribeChange, mdl, mdlID, needShowAutoFavorite))
                .postNormalWithJsonArray("list", bookListJson)
        }
    }
}
