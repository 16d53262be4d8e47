package com.dalvano.api.mall.benefits

import kotlinx.coroutines.withContext
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import com.dalvano.api.mall.R
import com.elnonix.manga.libbase.model.fromJson

/**
 * Handles the special-benefits load: publishes the parsed model and starts a countdown to the next
 * activity start.
 */
class SpecialLoadCallback(private val viewModel: SpecialViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) {
        viewModel.data.postValue(ResultInfo(msg, showError, code, null))
    }

    override suspend fun success(data: String) {
        // JSON parsing runs on the background dispatcher; the LiveData writes below run after it
        // returns.
        val model = withContext(Dispatchers.IO) {
            data.fromJson<ModelSpecial>()
        }
        val big = model.bigActivity
        when (model.code) {
            1000 -> {
                viewModel.data.postValue(ResultInfo(1000, model, ""))
                big.apply { index = 0 }
                viewModel.currentSpecial.postValue(big)
                // Milliseconds until the current big activity begins, e.g. beginTime 5000 ms ahead
                // gives 5000.
                var countdown =
                    big.beginTime - System.currentTimeMillis()
                if (countdown > 0) {
                    viewModel.apply {
                        letTimeBegin.postValue(countdown)
                        untilNextTime.postValue(countdown)
                    }
                } else {
                    // The current activity has already begun, so count down to the next one
                    // instead.
                    countdown = model.nextBigActivity.beginTime -
                            System.currentTimeMillis()
                    // If both start times are past, the countdown values keep whatever they held
                    // before.
                    if (countdown > 0) {
                        viewModel.apply {
                            letTimeBegin.postValue(countdown)
                            untilNextTime.postValue(countdown)
                        }
                    }
                }
            }
            else -> {
                // Any code other than 1000 is reported as a failure without showing an error.
                failure(
                    model.code,
                    model.msg
                        ?: AppContext.getContext().getString(R.string.error_load_data_network),
                    false
                )
            }
        }
    }
}
