/*
 * Reads the "recommendList" string from the response and decodes it on Dispatchers.Default. It
 * posts at most the first four recommendations. An empty list or a failure posts nothing.
 */
package com.elnonix.manga.detail

import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.libbase.model.fromJson

class SuggestComicsLoader(private val callback: MutableLiveData<List<ModelMachineRecommend>>) : ApiResultCode() {
    override suspend fun success(result: String) {
        // org.json's getString throws when the key is missing.
        val suggestList = JSONObject(result).getString("recommendList")
        val list = withContext(Dispatchers.Default) { suggestList.fromJson<MutableList<ModelMachineRecommend>>() }
        if (list.isNotEmpty()) {
            // For example, a list of six yields its first four.
            callback.postValue(if (list.size > 4) list.subList(0, 4) else list)
        }
    }

    override suspend fun failure(code: Int, msg: String, isServer: Boolean) {
    }
}
