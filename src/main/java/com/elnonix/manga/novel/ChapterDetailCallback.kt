/*
 * Receives the chapter-detail reply to the request made by LoadChapterTask. On failure, it stores
 * the error on the item with state 3, reports it and frees the requested index in
 * model.loadingIndexes. On success, it refreshes the user's goods. It then either copies the
 * detail's ids onto the item and continues with model.loadChapterContent, or, for a non-novel
 * detail, sends 2 to indexLiveData and frees the index.
 */
package com.elnonix.manga.novel

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.novel.ModelChapterDetail
import json.JsonHelper
import org.json.JSONException
import reader.ChapterItem
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ChapterDetailCallback(
    private val model: NovelReaderViewModel,
    private val index: Int,
    private val item: ChapterItem,
    private val initLoad: Boolean
) : HttpRequest.ResultCallback() {

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        item.apply {
            state = 3
            errorCode = code
            errorMsg = msg
            errorFlag = flag
            model.chapterResult.i(
                BaseViewModel.ModelResult(
                    data = item
                )
            )
        }
        // Uses the constructor's index, which is the key LoadChapterTask added, not item.index,
        // which success may overwrite.
        model.loadingIndexes.remove(index)
    }

    @Throws(JSONException::class)
    override suspend fun success(json: String) {
        // Resolve the target type from the type reference, falling back to the model class
        val genericSuperclass = ChapterDetailType().javaClass.genericSuperclass
        val type: Type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
            ?: ModelChapterDetail::class.java
        val detail = JsonHelper.gson.fromJson<ModelChapterDetail>(json, type)
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class].updateGoods(
            detail.getGoods(),
            detail.getGiftGoods()
        )
        // Goods were refreshed before this check, so they change even for a non-novel detail.
        if (detail.isNovel()) {
            item.apply {
                // this. is required because the local detail shadows the item's property.
                // Likewise, this.index is item.index, replaced by the server's value, not the
                // requested index.
                this.detail = detail
                this.index = detail.getIndex()
                chapterId = detail.getId()
                preCpId = detail.getPreCpId()
                nextCpId = detail.getNextCpId()
            }
            model.loadChapterContent(
                0,
                item,
                index,
                initLoad
            )
        } else {
            model.indexLiveData.i(2)
            model.loadingIndexes.remove(index)
        }
    }
}
