/*
 * Callback run against PremiumFreeComicsRecordActivity after a record-list load succeeds. It stops
 * the refresh animation, replaces the adapter's rows on a refresh or appends them for a later
 * page, then sets load mode 1 when hasNextPage is true and 0 otherwise.
 */
package com.elnonix.manga.activities.pay

import com.elnonix.manga.model.pay.ModelPremiumFreeComicsRecord

class LoadSucceededAction(
    private val activity: PremiumFreeComicsRecordActivity,
    private val refresh: Boolean,
    private val list: List<ModelPremiumFreeComicsRecord>,
    private val hasNextPage: Boolean
) :
    Function0<Unit> {

    override operator fun invoke(): Unit = activity.run {
        binding.srlContainer.finishRefresh()
        if (refresh) {
            adapter.setData(list)
        } else {
            adapter.addData(list)
        }
        adapter.setLoadMode(if (hasNextPage) 1 else 0)
        return@run Unit
    }
}
