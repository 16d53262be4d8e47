package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

internal class OnlineTimeConfigCallback(
    private val isFirst: Boolean,
    private val viewModel: OnlineTimeVewModel
): ApiResultCode() {

    override suspend fun success(json: String) {
        val model = withContext(Dispatchers.Default) {
            fromJson<OnlineTimeVewModel.ModelOnlineTimeConfig>(json)
        }
        // The first request always resets the view model. Later ones reset only when isCanRead is
        // 0.
        // reset sets LiveData and stops the timer, which only the main thread may do.
        withContext(Dispatchers.Main) {
            if (!isFirst) {
                if (model.isCanRead == 0) {
                    viewModel.reset()
                }
            } else {
                viewModel.reset()
            }
        }
        // Posted after any reset, whatever code the reply carries.
        viewModel.configLiveData.postValue(model)
    }

    override suspend fun failure(code: Int, msg: String, isNet: Boolean) {
        // Failure posts an empty config holding only code and msg, and never resets.
        viewModel.configLiveData.postValue(OnlineTimeVewModel.ModelOnlineTimeConfig().apply {
            this.code = code
            this.msg = msg
        })
    }
}
