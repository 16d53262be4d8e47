/*
 * Requests store goods recommendations for a given mall type, sending mallType to the store
 * endpoint with a callback bound to this view model, and exposes replies and the coins count as
 * LiveData.
 */
package com.dalvano.api.mall.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ResultInfo

class MallViewModel : BaseViewModel<ModelMallRecommend>() {
    /** Each reply of api/store/goods/recommend, posted by [MallLoadDataCallback]. */
    val resultData = MutableLiveData<ResultInfo>()

    /** The coins count that the mall's toolbar counter follows. */
    val coinsCount = MutableLiveData<Int>()

    fun loadData(mallType: Int) {
        // The block runs on the main thread within viewModelScope, so it is tied to this view
        // model's lifetime.
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/store/goods/recommend")
            builder.params["mallType"] = mallType
            builder.callback = MallLoadDataCallback(this@MallViewModel)
            builder.post()
        }
    }
}
