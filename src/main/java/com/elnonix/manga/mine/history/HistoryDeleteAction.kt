package com.elnonix.manga.mine.history

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings
import com.elnonix.manga.util.http.showToast

class HistoryDeleteAction(
    private val fragment: HistoryFragment,
    private val deleteAll: Boolean,
    private val deleteData: List<String>,
) {
    suspend fun run() {
        // Database work runs on the IO dispatcher, and the toast and refresh resume on the
        // caller's context.
        withContext(Dispatchers.IO) {
            deleteRecords()
        }
        // If the fragment is detached by now, the records are already changed, but no toast or
        // refresh follows.
        val context = fragment.context ?: return
        context.getString(R.string.delete_success).showToast()
        fragment.refreshMyFragment()
    }

    // hides either every history entry of the current language or only the given comics
    private suspend fun deleteRecords() {
        if (deleteAll) {
            val language = if (AppSettings.language2 < 0) 0 else AppSettings.language2
            AppDatabase.historyDao().clearHistory(language)
        } else {
            // deleteData is used only when deleteAll is false.
            AppDatabase.historyDao().updateHistory(deleteData)
        }
    }
}
