/*
 * Builds and shows the preference dialog on the main thread, then records that it was shown. The
 * dialog is stored on fragment.dialog. Its next button asks the fragment's view model to reload
 * the feed with true.
 */
package com.elnonix.manga.feed

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogSquarePreferencesBBinding
import com.elnonix.manga.square.SquareFragment
import ja.ClickListenerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The square's preference entry for user types other than 1: the second preference dialog
 * (dialog_square_preferences_b). Close dismisses it; next dismisses it and refreshes the feed.
 */
class PreferenceLoader(private val fragment: SquareFragment, private val activity: Activity) {

    suspend fun load() = withContext(Dispatchers.Main) {
        // If the activity is finishing or the fragment's binding is gone, it returns before any
        // view or dialog is created and before the event is logged.
        if (activity.isFinishing || fragment.binding == null) return@withContext
        val binding = DialogSquarePreferencesBBinding.bind(
            View.inflate(activity, R.layout.dialog_square_preferences_b, null)
        )
        val dialog = Dialog(activity, R.style.preferenceCustomDialog)
        dialog.setContentView(binding.root)
        binding.ivClose.setOnClickListener(ClickListenerWrapper<View> { dialog.dismiss() })
        binding.tvNext.setOnClickListener(ClickListenerWrapper<View> {
            dialog.dismiss()
            fragment.vm?.loadData(true)
        })
        fragment.dialog = dialog
        // A show that throws is swallowed; the event below is logged either way.
        try {
            dialog.show()
        } catch (ignored: Exception) {
        }
        SideWalkLog.logEvent(EventLog(4, "2.65.2"))
    }
}
