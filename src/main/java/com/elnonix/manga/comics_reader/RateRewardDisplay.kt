package com.elnonix.manga.comics_reader

import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter.ModelRateReward
import unnamed.ToastUtil

/**
 * Shows the reward's goods value in a toast with the gems icon.
 */
internal suspend fun showRateReward(result: ModelRateReward) {
    ToastUtil.showIconToast(R.drawable.ic_gems_a3, result.goods)
}
