package com.elnonix.manga.dialog

import android.app.Activity
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogSquarePreferencesABinding
import com.elnonix.manga.libbase.OnItemClickListener
import model.LikeItem

/**
 * Follows the picks in the square's preference grid: each tap is logged under its module, and the
 * next button is enabled (reading "next") only while at least one preference is picked, else it
 * reads "skip".
 */
class PreferenceAdapterListener(
    private val binding: DialogSquarePreferencesABinding,
    private val activity: Activity
) : OnItemClickListener<List<LikeItem>> {

    override fun onItemClick(item: List<LikeItem>) = onItemClick(item, "", "")

    override fun onItemClick(item: List<LikeItem>, mdl: String, p: String) {
        if (mdl.isNotEmpty()) {
            SideWalkLog.logEvent(EventLog(1, mdl))
        }
        binding.tvNext.isEnabled = item.isNotEmpty()
        binding.tvNext.text = activity.getString(if (item.isNotEmpty()) R.string.next else R.string.skip)
    }
}
