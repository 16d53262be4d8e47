package com.elnonix.manga.reward_gift

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ComicUtils
import unnamed.RewardGiftListModel
import com.elnonix.manga.reward_gift.RewardGiftViewModel

class RewardGiftListCallback(val viewModel: RewardGiftViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String?, urlErrorHandle: Boolean) {
        viewModel.rewardListLiveData.value =
            RewardGiftListModel(false, code = code, list = null, errorMsg = msg, shouldCheckNetWork = urlErrorHandle)
    }

    override suspend fun success(json: String?) {
        // Parsing runs on the COMPUTATION dispatcher. The LiveData writes below run after it
        // returns.
        val result = withContext(AppDispatchers.COMPUTATION) {
            parseRewardGiftList(json)
        }
        // This refreshes the shared UserViewModel coin offsets from myCoins. When myCoins is null,
        // it is skipped.
        AppContext.run {
            ComicUtils.getINSTANCE(BaseApp.getApp()).let {
                ViewModelProvider(this, it).get(UserViewModel::class.java)
            }.apply {
                result.myCoins?.run {
                    setOffset(goods, giftGoods)
                }
            }
        }
        // The table is cleared before the insert, so it holds only the latest list. A null list
        // leaves it empty.
        AppDatabase.INSTANCE.rewardGiftDao().deleteAll()
        result.list?.let {
            AppDatabase.INSTANCE.rewardGiftDao().insert(it)
        }
        // The list is published only after the database write.
        viewModel.rewardListLiveData.value =
            RewardGiftListModel(list = result)
    }
}
