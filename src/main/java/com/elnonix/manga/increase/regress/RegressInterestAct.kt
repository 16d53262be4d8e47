/*
 * Shows a two-column grid of genre names, lets the user pick genres and sends the picks on to
 * RegressGiftAct. initCustom builds the adapter. loadData fills the adapter's two lists.
 * setListener links the adapter's click callback to the Next button, and the button to the next
 * screen. All three share the adapter field, and loadData and setListener reach it through ?., so
 * they do nothing until initCustom has created it.
 */
package com.elnonix.manga.increase.regress

import android.view.KeyEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import android.content.Intent
import com.elnonix.manga.libbase.ViewClickHelper as DialogManager
import com.elnonix.manga.libbase.ItemClickListener as OnItemClickListener
import com.elnonix.manga.libbase.util.DensityUtil as UIUtil
import databinding.ActRegressInterestBinding
import unnamed.AppPrefs as WaitFreeSettings

class RegressInterestAct :
    BaseActivity<ActRegressInterestBinding>(ActRegressInterestBinding::inflate) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    private var adapter: RegressInterestAdapter? = null

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        UIUtil.setupWindow(this)

        // Logs one event when the page is set up, tagged with the same preMdl and preMdlID pair
        // that every event logged here carries.
        SideWalkLog.logEvent(EventLog(2, "2.111", preMdl, preMdlID))

        binding.rvInterest.post {
            binding.rvInterest.requestLayout()
        }
        // The adapter is given the same preMdl and preMdlID pair, so it can tag the clicks it
        // reports.
        adapter = RegressInterestAdapter(preMdl, preMdlID)
        binding.rvInterest.layoutManager = GridLayoutManager(this, 2)
        binding.rvInterest.adapter = adapter
    }

    override fun initData() {
        loadData()
    }

    /**
     * Rebuilds both lists from scratch, so calling it again never duplicates genres and also drops
     * any earlier selection. Both branches add the same eight genres and differ only in order:
     * preferenceType 1 puts Action first, and any other value puts Romance first.
     */
    fun loadData() {
        adapter?.apply {
            interests.clear()
            selectedInterests.clear()

            if (WaitFreeSettings.preferenceType == 1) {
                interests.addAll(
                    listOf(
                        "Action", "Eastern Fantasy", "Apocalypse", "Harem", "Romance",
                        "Boys' Love", "Eastern Romance", "Drama"
                    )
                )
            } else {
                interests.addAll(
                    listOf(
                        "Romance", "Boys' Love", "Eastern Romance", "Drama", "Action",
                        "Eastern Fantasy", "Apocalypse", "Harem"
                    )
                )
            }
            // The whole grid is redrawn because every position may have changed.
            notifyDataSetChanged()
        }
    }

    override fun setListener() {
        adapter?.apply {
            listener = object : OnItemClickListener<Any?> {
                override fun onItemClick(item: Any?, mdl: String, p: String) {
                    // The item is taken as the number of genres now selected, so an item that is
                    // not a Number would throw here.
                    val selected = (item as Number).toInt()
                    binding.tvNext.apply {
                        // A count of three or more enables the button. Below three it is disabled and
                        // shows select_at_least_3.
                        isEnabled = selected >= 3
                        setText(getString(if (selected >= 3) R.string.apply else R.string.select_at_least_3))
                    }

                    // Each click is logged with the mdl string the adapter passes into the
                    // callback.
                    SideWalkLog.logEvent(EventLog(1, mdl, preMdl, preMdlID))
                }
            }
        }
        DialogManager.bindClick(binding.tvNext) {
            SideWalkLog.logEvent(EventLog(1, "1.16.23", preMdl, preMdlID))
            // The chosen genres are the tags the gift page asks its books for.
            startActivity(Intent(this, RegressGiftAct::class.java).putStringArrayListExtra("tags", adapter?.selectedInterests))
            // Finishing removes this page, so coming back from the gift page does not return here.
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed so this page cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Unlike the hardware back key, which onKeyDown swallows, this hook does close the page.
     */
    override fun back() {
        finish()
    }

    override fun destroy() {
    }
}
