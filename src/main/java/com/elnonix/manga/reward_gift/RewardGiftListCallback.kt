/*
 * Handles the reward-gift list response. On failure it posts an error model with no list. On
 * success it parses the JSON, updates the user's coin balances, replaces the stored reward gifts
 * in the database, and then posts the parsed result to rewardList. The database write happens
 * before the post, so anything that reads the table after the post sees the new rows.
 */
package com.elnonix.manga.reward_gift

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.rewardgift.ModelRewardGiftList
import unnamed.RewardGiftListModel
import com.elnonix.manga.reward_gift.RewardGiftViewModel

class RewardGiftListCallback(val viewModel: RewardGiftViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, urlErrorHandle: Boolean) {
        viewModel.rewardList.postValue(
            RewardGiftListModel(false, code = code, list = null, errorMsg = msg, shouldCheckNetWork = urlErrorHandle))
    }

    override suspend fun success(json: String) {
        // Parsing runs on the Default dispatcher. The LiveData writes below run after it returns
        // (posted: the answer comes on a background thread).
        val result = withContext(Dispatchers.Default) {
            fromJson<ModelRewardGiftList>(json)
        }
        AppContext.run {
            // The UserViewModel comes from a provider whose owner is AppContext, so the offsets go
            // to the instance held by that owner. A null myCoins leaves the balances untouched.
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                .get(UserViewModel::class.java).apply {
                result.myCoins?.run {
                    setOffset(goods, giftGoods)
                }
            }
        }
        // The table is cleared first, so a response whose list is null leaves it empty rather than
        // keeping the old rows.
        AppDatabase.INSTANCE.rewardGiftDao().deleteAll()
        result.list?.let {
            AppDatabase.INSTANCE.rewardGiftDao().insert(it)
        }
        viewModel.rewardList.postValue(
            RewardGiftListModel(list = result))
    }
}
