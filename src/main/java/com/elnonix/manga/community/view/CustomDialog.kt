/*
 * Shows a single-choice report dialog whose reasons are loaded from the community database and
 * kept in a list on this singleton for later calls. The chosen reason is held in shared state: it
 * is reset to the first item on each show, updated by item clicks, and handed to the caller's
 * listener when confirm is pressed. Button listeners are wrapped and, for FragmentActivity
 * contexts, registered as lifecycle observers before the dialog is passed to DialogManager.
 */
package com.elnonix.manga.community.view

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.community.R
import com.elnonix.manga.libbase.DialogManager
import dialog.DialogLifecycleObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object CustomDialog {
    private var selectedReport = ""
    private val reportList = ArrayList<String>()
    fun showReportDialog(context: Context, listener: ReportSelectListener) {
        // Report reasons are loaded from the database once and cached
        if (reportList.isEmpty()) {
            // runBlocking holds the calling thread until the IO query finishes; a query that
            // returns nothing leaves the list empty, so the next call queries again.
            runBlocking(Dispatchers.IO) {
                reportList.addAll(CommunityDatabase.get().reportDao().getReport(0))
            }
        }
        if (reportList.isEmpty()) {
            return
        }
        // Matches the checked index 0 below, so confirming without touching an item reports the
        // first reason.
        selectedReport = reportList[0]
        val builder = AlertDialog.Builder(context, R.style.AlertDialog)
        builder.setCancelable(true)
        builder.setTitle(R.string.report_title)
        builder.setSingleChoiceItems(reportList.toTypedArray() as Array<CharSequence?>, 0,
            ReportItemClickListener())
        val positiveListener =
            DialogLifecycleObserver.wrap(ReportConfirmListener(listener))
        val negativeListener =
            DialogLifecycleObserver.wrap(ReportCancelListener())
        builder.setPositiveButton(context.getString(R.string.dlg_confirm), positiveListener)
        builder.setNegativeButton(context.getString(R.string.dlg_cancel), negativeListener)
        val dialog = builder.create()
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(positiveListener)
            context.lifecycle.addObserver(negativeListener)
        }
        DialogManager.show(dialog)
    }

    private class ReportItemClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // which is the clicked position, and it indexes reportList directly because the items
            // array was built from that list in the same order.
            selectedReport = reportList[which]
        }
    }

    interface ReportSelectListener {
        fun onReportSelected(report: String)
    }

    private class ReportConfirmListener(private val listener: ReportSelectListener) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            listener.onReportSelected(selectedReport)
        }
    }

    private class ReportCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
}
