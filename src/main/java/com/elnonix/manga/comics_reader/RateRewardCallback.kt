/*
 * Parses the rate-reward reply and shows the reward only for the success code, on the main
 * dispatcher. Parsing stays on the caller's dispatcher. Failures are ignored.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

/** The answer to the rate reward (api/new/rewards/score/receive): code 1000 shows the gems won. */
class RateRewardCallback : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, throwable: Boolean) {}

    override suspend fun success(body: String) {
        val model = fromJson<ComicsReaderBasePresenter.ModelRateReward>(body)
        if (model.code == 1000) {
            withContext(Dispatchers.Main) {
                showRateReward(model)
            }
        }
    }
}
