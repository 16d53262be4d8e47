package report

import android.content.Context
import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.view.CustomDialog
import dialog.ReportChoiceListener

/**
 * The community's report dialog. The tree holds no list of report causes (the community init
 * stores none), so the dialog asks the user to confirm and the cause sent is the dialog's own
 * text, the report's kind.
 */
object ReportHelper {

    fun showReportDialog(context: Context, listener: ReportChoiceListener) {
        val cause = context.getString(R.string.report_content)
        DialogUtils.showDialog(
            DialogUtils.createConfirmDialog(
                context, context.getString(R.string.report), cause,
                context.getString(R.string.report), context.getString(R.string.cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() = listener.onChoice(cause)

                    override fun cancel() {
                    }
                }, true
            )
        )
    }
}
