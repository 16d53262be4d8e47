/*
 * Turns a tap on the fragment's view-all text into navigation. It reads the activity-scoped
 * ExchangeBookFreeVM, which the fragment also fills its list from, so both use the same code
 * summary.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.increase.free_code.FreeCodeDetailAct
import com.elnonix.manga.libbase.BaseActivity
import android.content.Intent
import com.elnonix.manga.libbase.model.GsonUtil
import unnamed.ActivityNavigator

/**
 * Logs the "view all" click and opens the free code detail page with the serialized code.
 */
class ExchangeBookFreeDetailLauncher(
    private val fragment: ExchangeBookFreeInReaderFragment,
    private val view: CustomTextView
) {
    suspend fun launch() {
        // Nothing is logged or opened when the fragment is detached or its host is not a
        // BaseActivity.
        val ac = fragment.activity as? BaseActivity<*> ?: return
        val log = EventLog(1, "2.8.90", ac.preMdl, ac.preMdlID)
        SideWalkLog.logEvent(log)
        // The click event is already logged here, even when codeSummary is null and no page opens.
        val model = ViewModelProvider(ac)
            .get(ExchangeBookFreeVM::class.java).codeSummary ?: return
        val json = GsonUtil.toJson(model)
        val intent = Intent(view.context, FreeCodeDetailAct::class.java)
            .putExtra("code", model.exchangeCode).putExtra("response", json)
        ActivityNavigator.startActivity(view.context, intent, log.mdl, log.et)
    }
}
