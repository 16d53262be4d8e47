/*
 * Stores a failure message in the presenter's invalidPictures, keeping one JSONArray of messages
 * per chapter index.
 */
package com.elnonix.manga.comics_reader

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException

internal class ImageLoadFailedTask(
    private val presenter: ComicsReaderBasePresenter,
    private val chapterIndex: Int,
    private val msg: JSONObject
) {
    fun run() {
        val pageErrors = presenter.invalidPictures
        try {
            // A negative indexOfKey means no entry yet, so the first message creates the array and
            // later ones append to it.
            if (pageErrors.indexOfKey(chapterIndex) < 0) {
                val array = JSONArray()
                array.put(msg)
                pageErrors.put(chapterIndex, array)
            } else {
                pageErrors[chapterIndex].put(msg)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so it still propagates; any other error is only printed.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }
}
