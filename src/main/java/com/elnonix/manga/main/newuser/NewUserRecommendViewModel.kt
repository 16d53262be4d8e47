/*
 * Fetches the new-user recommendation page and lets the user claim a single book, which is then
 * added to their favorites. loadData sends the chosen tags and hands the parsed ModelRec to the
 * inherited liveData. receiveBook claims a book and calls likeBook whether or not the claim
 * succeeds, then reports the claim outcome through resultLiveData. likeBook sends the favorite
 * request and, on code 1000, replaces the local favorite rows for the current user and posts a
 * FavoriteChangeEvent.
 */
package com.elnonix.manga.main.newuser

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.u_2
import androidx.lifecycle.viewModelScope

import bus.EventHub
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.GlobalViewModelOwner
import com.elnonix.manga.libbase.constant.Constant
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.util.EventLogHelp
import unnamed.BaseModel
import json.JsonHelper
import event.FavoriteChangeEvent

import kotlinx.coroutines.launch
import kotlinx.coroutines.s0_2

/**
 * The type argument ModelRec is the payload type of the inherited liveData, which loadData fills;
 * claim results go through resultLiveData instead.
 */
class NewUserRecommendViewModel : BaseViewModel<NewUserRecommendViewModel.ModelRec>() {
    /**
     * Receives only receiveBook outcomes, so claim results never mix with page results on
     * liveData.
     */
    val resultLiveData = u_2<BaseViewModel.ResultData<ModelReceive>>()

    /**
     * The tags list is sent as the "tags" parameter.
     */
    fun loadData(tags:ArrayList<String>){
        viewModelScope.launch(s0_2.b) {
            APIBuilder("api/new/newuser/v1/reader/page").apply {
                addParam(tags,"tags")
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        // The response's code is passed through unchecked, so observers must
                        // inspect it to tell success from a server error.
                        val model = JsonHelper.fromJson<ModelRec>(json)
                        liveData.i(
                            BaseViewModel.ResultData(model.code, model)
                        )
                    }

                    // Failure results carry no model, only the code, message and network flag.
                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        liveData.i(
                            BaseViewModel.ResultData(code, isNetError = isNetError, msg = msg)
                        )
                    }
                }
            }.execute()
        }
    }

    /**
     * 领取书
     */
    fun receiveBook(bookId: String) {
        viewModelScope.launch(s0_2.b) {
            APIBuilder("api/new/newuser/v1/reader/receive").apply {
                addParam(bookId, "bookId")
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        val receive = JsonHelper.fromJson<ModelReceive>(json)
                        // A response that parses but reports failure is routed into this
                        // listener's own failure, so it takes the same path as a network error.
                        if (!receive.isSuccess()) {
                            failure(receive.code, receive.msg ?: "", false)
                            return
                        }
                        // mangaId is excluded from JSON, so it is filled from the request argument
                        // for observers.
                        receive.mangaId = bookId
                        //添加书架
                        likeBook(bookId)
                        resultLiveData.i(BaseViewModel.ResultData(receive.code, receive))
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        //添加书架
                        likeBook(bookId)
                        resultLiveData.i(BaseViewModel.ResultData(isNetError, msg, code, null))
                    }

                }
            }.execute()
        }
    }

    private suspend fun likeBook(bookId: String) {
        // Records a "favorite" analytics event before the request.
        FirebaseAnalytics.getInstance(BaseApp.inst()).a(null, "favorite");
        val list = ArrayList<ModelSubscribeItem>()
        // A local reading record's subscribeType is reused; with no record the item is sent with
        // 0. For example, a record with subscribeType 2 yields ModelSubscribeItem(bookId, 2).
        AppDatabase.db.comicsRecordDao().findByMangaId(bookId)?.run {
            list.add(
                ModelSubscribeItem(
                    bookId,
                    subscribeType
                )
            )
        } ?: list.add(
            ModelSubscribeItem(
                bookId, 0
            )
        )
        // The user id is read before the request so the success callback can assign it to each
        // returned favorite row.
        val result =
            ViewModelProvider(
                GlobalViewModelOwner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
            )
                .get(UserViewModel::class.java)
                .getUserId()

        APIBuilder("api/new/user/likeBooks").apply {
            addParam(0, "channelId")
            addParam(8, "sourceType")
            addParam(Constant.isFirst, "isFirst")
            addParam("", "sourceContent")
            addParam(list, "list")
            addParam(arrayListOf("0"),"groupIds")
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(json: String) {
                    val model = JsonHelper.fromJson<ModelFavoriteResult>(json)
                    // Only code 1000 touches the database or posts the event; any other code
                    // changes nothing locally.
                    if (model.code == 1000) {
                        BaseApp.inst().launchInApp {
                            model.list.forEach {
                                it.userId = result
                                // Deleting the user's existing row for each manga before the bulk
                                // insert keeps one row per manga and user.
                                AppDatabase.db.favoriteComicsDao().delete(it.mangaId, result)
                                // The favorite log marks a book as first when its readCount is 0.
                                EventLogHelp.logFavorite(
                                    bookId = it.mangaId,
                                    bookName = it.name,
                                    state = 1,
                                    location = "",
                                    isFirst = it.readCount == 0,
                                    content = "",
                                    payType = it.isPay
                                )
                            }
                            AppDatabase.db.favoriteComicsDao().insert(model.list)
                            // The event is posted after the insert, so listeners that query
                            // favorites see the new rows.
                            EventHub.post(FavoriteChangeEvent(bookId, true))
                        }
                    }
                }

                override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {

                }
            }
        }.execute()

    }

    /**
     * mangaId is ignored by JSON, and the other two fields default to 0 when absent.
     */
    @JsonClass(generateAdapter = true)
    data class ModelReceive(
        @Json(ignore = true)
        var mangaId: String? = "",
        val freeType: Int = 0,//0获取失败,1免费今日免费次数,2优惠卷
        val freeCps: Int = 0//cps优惠券id freecps >0领取成功
    ): APIModel()

    /**
     * 推荐集合
     */
    @JsonClass(generateAdapter = true)
    data class ModelRec(
        val title: String?="",//推荐标题
        val content: String?="",//推荐文案
        val bookList: List<ModelRecommend>?=null,//讲新列表
        val recommendList: List<ModelRecommend>?=null) : APIModel()
    /**
     * 推荐书
     */
    @JsonClass(generateAdapter = true)
    data class ModelRecommend(
        val name: String = "",
        val bookId: String = "",
        val cover: String?="",
        val tag: String?="",
        val score: Double = 0.0,
        val recommendType:Int = 0 //0普通，1讲新,2最新4推荐
    ) : BaseModel()

}
