/*
 * Reconciles the view model's tags after a reply: a successful parsed reply leaves the list empty,
 * while an unsuccessful reply or a failure replaces its contents with the tags this callback was
 * built with.
 */
package com.elnonix.manga.increase.newuser5

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.main.newuser5.NewUserRec5ViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class SettingTagsCallback(
    val viewModel: NewUserRec5ViewModel,
    val tags: List<String>
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) {
            fromJson<APIModel>(result)
        }
        // Note the negation: the tags are restored only when the reply is not a success.
        if (!model.isSuccess) {
            viewModel.tags.clear()
            viewModel.tags.addAll(tags)
        } else {
            viewModel.tags.clear()
        }
    }

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.tags.clear()
        viewModel.tags.addAll(tags)
    }

}
