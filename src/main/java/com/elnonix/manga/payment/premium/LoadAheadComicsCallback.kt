/*
 * Handles the reply to loading comics for one comic id. A reply is parsed off the main thread,
 * added to the shared list and shown on the main thread. A failure asks the activity to load the
 * same id again.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ApiResultCode

class LoadAheadComicsCallback(
    private val comics: ArrayList<Comic>,
    private val activity: PremiumPayActivity2,
    private val comicId: String,
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, intercept: Boolean) {
        // Retry loading the comics on failure
        activity.loadAheadComics(comicId)
    }

    override suspend fun success(s: String) {
        // Parsing on Dispatchers.Default keeps a large reply from blocking the main thread.
        val result: BaseListViewModel.ModelBaseList<Comic> = withContext(Dispatchers.Default) { parseComics(s) }
        // Appends instead of replacing, so entries already in the caller's list stay and the whole
        // list is shown.
        comics.addAll(result.list)
        withContext(Dispatchers.Main) {
            showComics(comics, activity)
        }
    }
}
