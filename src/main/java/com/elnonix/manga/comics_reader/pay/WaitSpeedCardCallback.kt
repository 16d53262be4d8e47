/*
 * Turns the response to a wait-speed-card request into LiveData updates on ComicsPayViewModel, and
 * each result carries the chapter the request was for.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.comics_reader.ModelChapterDetail
import unnamed.ApiResultCode
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class WaitSpeedCardCallback(
    val chapter: ModelChapterDetail,
    val viewModel: ComicsPayViewModel,
) : ApiResultCode() {

    /**
     * A failure still posts a status result, built with 0L and the chapter.
     */
    override suspend fun failure(code: Int, msg: String, showMsg: Boolean) {
        viewModel.autoPayStatus.postValue(
            ResultInfo(msg, showMsg, code, ComicsPayViewModel.ModelUseSpeedCardResult(0L, chapter))
        )
    }

    override suspend fun success(result: String) {
        val ret = fromJson<ComicsPayViewModel.ModelUseSpeedCardResult>(result)
        ret.chapter = chapter
        viewModel.autoPayStatus.postValue(ResultInfo(ret.code, ret, ret.msg ?: ""))

        // Besides the status, codes 1224 to 1226, and 1000 with a positive waitFreeTime, also post
        // the chapter to payResult.
        if (ret.code == 1224 || ret.code == 1225 || ret.code == 1226 || (ret.code == 1000 && ret.waitFreeTime > 0)) {
            viewModel.payResult.postValue(chapter)
        }
    }
}
