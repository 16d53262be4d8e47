package com.elnonix.manga.mine.history

import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ActionCallback
import unnamed.AppSettings
import unnamed.StringResourceIds
import unnamed.ToastUtils

/**
 * The confirmed removal of the selected history entries of [fragment]: they are hidden from the
 * history (all of the current language when every loaded entry is selected), a toast confirms it
 * and the shelf leaves edit mode.
 */
class HistoryDeleteAction(private val fragment: HistoryFragment) : ActionCallback, CustomDialog.DialogListener {

    override fun confirm() {
        val selectedList = ArrayList(fragment.adapter.selectedItems)
        // When every loaded entry is selected, the delete is flagged as delete-all. Equal sizes
        // count as all, even when both are zero.
        val deleteAll = fragment.adapter.items.size == selectedList.size
        fragment.launch(Dispatchers.Main) { run(deleteAll, selectedList) }
    }

    /** The confirm dialog's yes. */
    override fun onConfirm() = confirm()

    override fun cancel() {
    }

    suspend fun run(deleteAll: Boolean, deleteData: List<String>) {
        // Database work runs on the IO dispatcher, and the toast and refresh resume on the
        // caller's context.
        withContext(Dispatchers.IO) {
            deleteRecords(deleteAll, deleteData)
        }
        // If the fragment is detached by now, the records are already changed, but no toast or
        // refresh follows.
        val context = fragment.context ?: return
        ToastUtils.show(context.getString(StringResourceIds.delete_success))
        fragment.refreshMyFragment()
    }

    // hides either every history entry of the current language or only the given comics
    private suspend fun deleteRecords(deleteAll: Boolean, deleteData: List<String>) {
        if (deleteAll) {
            val language = if (AppSettings.language < 0) 0 else AppSettings.language
            AppDatabase.historyDao().clearHistory(language)
        } else {
            // deleteData is used only when deleteAll is false.
            AppDatabase.historyDao().updateHistory(deleteData)
        }
    }
}
