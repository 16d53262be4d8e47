package dailysign

import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.profile.task.DailySignDialog
import qc.DailySignItem

/** A tap on an unclaimed day: the dialog's listener signs it (mdl is the day's event position). */
class AdapterClickCallback(private val dialog: DailySignDialog) : ItemClickListener<DailySignItem> {
    override fun onItemClick(item: DailySignItem, mdl: String, p: String) {
        dialog.listener?.onSign(item, mdl)
    }
}
