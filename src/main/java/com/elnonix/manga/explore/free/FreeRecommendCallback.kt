/*
 * Handles the response to receiving a recommendation. Parsed on AppDispatchers.io, it updates
 * recommendResult.recommend in place and hands recommendResult to receiveRecommendResult; failure
 * passes recommendResult along with the code and message.
 */
package com.elnonix.manga.explore.free

import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class FreeRecommendCallback(
    val recommendResult: FreeVm.ModelRecommendResult, val vm: FreeVm,
    val recommend: FreeVm.ModelFreeRecommend
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, errMsg: Boolean) {
        vm.receiveRecommendResult.i(ResultInfo(msg, errMsg, code, recommendResult))
    }

    override suspend fun success(result: String) {
        val data = withContext(AppDispatchers.io) {
            result.fromJson<FreeVm.ModelReceiveResult>()
        }
        // Codes 1000 and 1102 mark the recommendation received, store receiveData and add one to
        // receiveCount, so a count of 2 becomes 3.
        if (data.code == 1000 || data.code == 1102) {
            recommendResult.recommend.received = true
            recommendResult.recommend.receiveData = data.data
            recommendResult.recommend.receiveCount++
            vm.receiveRecommendResult.i(ResultInfo(data = recommendResult))
        } else if (data.code == 1109) {
            // Code 1109 sets the count to the maxCount of the recommend constructor argument and
            // leaves received unchanged.
            recommendResult.recommend.receiveCount = recommend.maxCount
            vm.receiveRecommendResult.i(ResultInfo(code = data.code, data = recommendResult))
        } else {
            var errorMsg = data.msg
            if (errorMsg == null) {
                errorMsg = ""
            }
            failure(data.code, errorMsg, false)
        }
    }
}
