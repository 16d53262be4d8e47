/*
 * Handles the response to the special-page load. success parses the JSON on a background
 * dispatcher and, for code 1000, posts the model, publishes its big activity with index reset to
 * 0, and starts a countdown. The countdown targets the current big activity's start if it is still
 * ahead, otherwise the next one's. If both starts have passed, the countdown values are left as
 * they were. Other codes go through failure with showError false.
 */
package com.dalvano.api.mall.benefits

import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.AppDispatchers
import unnamed.ApiResultCode
import unnamed.BenefitsViewModel
import unnamed.ResultInfo
import unnamed.StringResourceIds2

class SpecialLoadCallback(private val viewModel: BenefitsViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) {
        viewModel.result.value = ResultInfo(code, null, msg, showError)
    }

    override suspend fun success(data: String) {
        val model = withContext(AppDispatchers.background) {
            data.fromJson<ModelSpecial>()
        }
        val big = model.bigActivity
        when (model.code) {
            1000 -> {
                viewModel.result.value = ResultInfo(data = model)
                // This resets the index on the model's own bigActivity object before it is
                // published.
                big.apply { index = 0 }
                viewModel.bigActivity.value = big
                // A beginTime 10000 ms ahead of now gives 10000, and both countdownTime and
                // countdown get that value.
                var countdown =
                    big.beginTime - System.currentTimeMillis()
                if (countdown > 0) {
                    viewModel.apply {
                        countdownTime.value = countdown
                        this.countdown.value = countdown
                    }
                } else {
                    // Reached when the current activity has already started (countdown of 0 or
                    // less).
                    countdown = model.nextBigActivity.beginTime -
                            System.currentTimeMillis()
                    if (countdown > 0) {
                        viewModel.apply {
                            countdownTime.value = countdown
                            this.countdown.value = countdown
                        }
                    }
                }
            }
            else -> {
                failure(
                    model.code,
                    model.msg
                        ?: AppContext.context().getString(StringResourceIds2.error_load_data_network),
                    false
                )
            }
        }
    }
}
