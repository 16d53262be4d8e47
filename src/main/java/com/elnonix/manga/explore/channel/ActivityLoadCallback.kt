/*
 * Parses the activity list response and fills two FreeVm streams: freeItemsData gets the
 * subscribed items, and activityListData gets the full list, which is re-sorted unless isFreeItem
 * is set. Each ordering chains stable sorts, so the last comparator is the primary key and earlier
 * ones only break ties. A code other than 1000, like a request failure, goes to onFailure, which
 * hands an error result to activityListData.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import jsonutil.JsonUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ActivityLoadCallback(
    private val vm: FreeVm,
    private val isFreeItem: Boolean
) : HttpRequest.ResponseCallback() {
    override suspend fun onFailure(code: Int, error: String, network: Boolean) {
        vm.activityListData.i(
            BaseListViewModel.ModelListResult(
            error = error,
            code = code,
            isNetError = network
        ))
    }

    override suspend fun onSuccess(result: String) {
        // Reads the type argument from the token's generic superclass and uses the raw
        // ModelBaseList class when no argument is found.
        val genericSuperclass = ActivityListTypeToken().javaClass.genericSuperclass
        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: BaseListViewModel.ModelBaseList::class.java
        val list = JsonUtil.moshi.adapter<BaseListViewModel.ModelBaseList<FreeVm.ModelFreeItem>>(
            type
        ).fromJson(result) as BaseListViewModel.ModelBaseList<FreeVm.ModelFreeItem>
        if (list.code == 1000) {
            // Sold-out-unreceived items end up last, and items that tie on that are ordered newest
            // subTimestamp first.
            vm.freeItemsData.i(
                list.list.filter {
                    it.isSub
                }.sortedWith(ActivitySubTimeComparator<FreeVm.ModelFreeItem>()).sortedWith(
                    ActivityReceivableComparator<FreeVm.ModelFreeItem>()
                ).toMutableList()
            )
            if (!isFreeItem) {
                // The result puts sold-out-unreceived items last, then unreceived before received,
                // then larger freeTimestamp minus freeTime, then higher sales percentage.
                val sortList = list.list.asSequence().sortedWith(
                    ActivitySalesPercentComparator<FreeVm.ModelFreeItem>()
                ).sortedWith(
                    ActivityRemainingTimeComparator<FreeVm.ModelFreeItem>()
                ).sortedWith(
                    ActivityReceivedComparator<FreeVm.ModelFreeItem>()
                ).sortedWith(
                    ActivityReceivableSortComparator<FreeVm.ModelFreeItem>()
                )
                list.list = sortList.toList()
            }
            vm.activityListData.i(BaseListViewModel.ModelListResult(list.list))
        } else {
            onFailure(list.code, list.msg ?: "", false)
        }
    }
}
