/*
 * Applies the server's answer to a request that subscribes or unsubscribes a comic's notices.
 * success parses the reply on the IO dispatcher. On code 1000 it logs an event when subValue is
 * set, writes subscribeValue to the favorite comics table and posts a ModelSubscribeBook. Any
 * other code is routed to failure. Both paths post the same model type to subscribeResultLiveData,
 * so observers tell them apart by the code it carries.
 */
package com.elnonix.manga.profile.setting

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class NotificationSubscribeCallback(
    private val subValue: String,
    private val pageValue: String,
    private val sourceValue: String,
    private val bookIndex: String,
    private val subscribeValue: Int,
    private val viewModel: NotificationViewModel,
    private val bookName: String,
) : ApiResultCode() {
    /**
     * The posted model keeps the requested subscribeValue even on failure, so observers get it
     * next to the error code.
     */
    override suspend fun failure(code: Int, msg: String, isAlert: Boolean) {
        viewModel.subscribeResultLiveData.postValue(
            NotificationViewModel.ModelSubscribeBook(
                bookIndex,
                subscribeValue,
                bookName,
                msg,
                code
            )
        )
    }

    override suspend fun success(result: String) {
        val data = withContext(Dispatchers.IO) {
            fromJson<APIModel>(result)
        }
        if (data.code == 1000) {
            // An empty subValue skips only the event log; the database write and the posted result
            // still happen.
            if (subValue.isNotEmpty()) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.8.85",
                        pageValue,
                        sourceValue,
                        p = "p14=$bookIndex|||p16=$subValue"
                    )
                )
            }

            // The comic's notice subscription on the local shelf follows the server's answer, given
            // only with 1000.
            AppDatabase.favoriteComicsDao().updateSubscribe(subscribeValue, bookIndex)
            viewModel.subscribeResultLiveData.postValue(
                NotificationViewModel.ModelSubscribeBook(
                    bookIndex,
                    subscribeValue,
                    bookName,
                    data.msg,
                    data.code
                )
            )
        } else {
            // A null server message falls back to the generic network error string.
            failure(
                data.code, data.msg
                    ?: AppContext.application().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }
}
