/*
 * Reads the cached list of service error codes from the database and passes error popups on to
 * openCardsPackage.
 */
package com.elnonix.manga

import android.content.Context
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.openCardsPackage
import java.util.concurrent.CancellationException

object ErrorCodeRouter {
    suspend fun getErrorCodeList(): List<ErrorCodeBean> {
        return try {
            val error = AppDatabase.INSTANCE.cacheDao()
                .getCache("services_exception_code")
            // A missing row or null data gives an empty list, and so does a null parse result.
            if (error?.data != null) {
                CoroutineScopes.withContext(AppDispatchers.background) {
                    error.data.parseErrorCodes()
                } ?: arrayListOf()
            } else  arrayListOf()
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates. Any other
            // error deletes the cached entry and returns an empty list, so the same cached data is
            // not parsed again on the next call.
            if (e is CancellationException) throw e
            e.printStackTrace()
            AppDatabase.INSTANCE.cacheDao().deleteCacheByKey("services_exception_code")
            arrayListOf()
        }
    }

    fun showToast(context: Context, popup: String, title: String, code: Int) {
        openCardsPackage(context, code, 4, popup, title)
    }
}
