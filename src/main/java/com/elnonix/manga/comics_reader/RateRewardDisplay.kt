package com.elnonix.manga.comics_reader

import com.elnonix.manga.R
import unnamed.ToastUtils

/** Shows the reward's gems in a toast with the gems icon. */
internal fun showRateReward(result: ComicsReaderBasePresenter.ModelRateReward) {
    ToastUtils.showIconToast(R.drawable.ic_reader_gems, result.goods)
}
