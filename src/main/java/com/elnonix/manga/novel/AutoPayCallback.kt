/*
 * Handles the server's reply to an automatic payment for one ChapterItem. success parses the JSON
 * into a ModelChapterPayResult and branches on its code. The 1200, 1201 and unrecognised-code
 * paths all set the item's state to 2, remove its index from model.downloadedChapters and pass a
 * 1002 ModelResult holding the item to model.chapterResult. Goods on the shared UserViewModel are
 * refreshed for a 1000 novel result and for 1201.
 */
package com.elnonix.manga.novel

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.novel.ModelChapterPayResult
import json.JsonHelper
import reader.ChapterItem
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class AutoPayCallback(
    private val model: NovelReaderViewModel,
    private val item: ChapterItem
) : HttpRequest.ResultCallback() {

    /**
     * The failed attempt is counted only when the item has a detail; a null detail still gets
     * state 2 and the 1002 result. success also lands here for any code it does not handle.
     */
    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        item.apply {
            detail?.apply {
                autoPayFailedCount += 1
            }
            state = 2
            // Inside apply, index resolves to item.index, the same key the success branches
            // remove.
            model.downloadedChapters.remove(index)
            model.chapterResult.i(
                BaseViewModel.ModelResult(
                    1002,
                    item
                )
            )
        }
    }

    override suspend fun success(json: String) {
        // Resolve the target type from the type reference, falling back to the model class
        val genericSuperclass = ChapterPayResultType().javaClass.genericSuperclass
        // ChapterPayResultType's generic superclass is TypeReference<ModelChapterPayResult>, so
        // its first type argument is ModelChapterPayResult. The class literal is used only when no
        // argument is found.
        val type: Type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
            ?: ModelChapterPayResult::class.java
        val result = JsonHelper.gson.fromJson<ModelChapterPayResult>(json, type)
        when (result.code()) {
            // Code 1000 removes the index from downloadedChapters in both cases. Only a novel
            // result updates goods, reports 1001 and exposes the full result on payResultLiveData;
            // any other result just sends 2 to indexLiveData.
            1000 -> {
                model.downloadedChapters.remove(item.index)
                if (result.isNovel()) {
                    ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[UserViewModel::class].updateGoods(result.getGoods(), result.getGiftGoods())
                    model.chapterResult.i(
                        BaseViewModel.ModelResult(
                            1001,
                            item
                        )
                    )
                    model.payResultLiveData.i(result)
                } else {
                    model.indexLiveData.i(2)
                }
            }

            // Code 1200 stores the server's payNum on the detail before marking the balance as not
            // enough. 1201 below does the same marking without payNum, then refreshes goods.
            1200 -> {
                item.apply {
                    detail?.apply {
                        payNum = result.getPayNum()
                    }
                    detail?.markBalanceNotEnough()
                    state = 2
                    model.downloadedChapters.remove(index)
                    model.chapterResult.i(
                        BaseViewModel.ModelResult(
                            1002,
                            item
                        )
                    )
                }
            }

            1201 -> {
                item.apply {
                    detail?.markBalanceNotEnough()
                    state = 2
                    model.downloadedChapters.remove(index)
                    model.chapterResult.i(
                        BaseViewModel.ModelResult(
                            1002,
                            item
                        )
                    )
                }
                ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class].updateGoods(
                    result.getGoods(),
                    result.getGiftGoods()
                )
            }

            else -> {
                // Any other code goes to failure with flag false, using the server_error string
                // when message() is null, so autoPayFailedCount is also incremented.
                failure(
                    result.code(),
                    result.message() ?: BaseApp.instance.getString(R.string.server_error),
                    false
                )
            }
        }
    }
}
