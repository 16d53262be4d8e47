package unnamed

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.profile.ChangeLanguageDialog

/**
 * A tap in the language picker: [position] 0 is the close button, 1 to 5 the options English,
 * French, Indonesian, Portuguese and Spanish, each switching to its language type (0, 5, 1, 6, 7).
 */
class LanguageOptionClickAction(private val dialog: ChangeLanguageDialog, private val position: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        if (position == 0) {
            dialog.finish()
            return
        }
        // The option's event, numbered as the screen logs its options on opening (2.118.1 to 2.118.5).
        SideWalkLog.logEvent(EventLog(1, "2.118.$position", dialog.preMdl, dialog.preMdlID))
        dialog.restart(LANGUAGE_TYPES[position - 1])
    }

    companion object {
        private val LANGUAGE_TYPES = intArrayOf(0, 5, 1, 6, 7)
    }
}
