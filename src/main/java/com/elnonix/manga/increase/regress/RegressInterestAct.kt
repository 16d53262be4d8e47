package com.elnonix.manga.increase.regress

import android.view.KeyEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogManager
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.util.UIUtil
import databinding.ActRegressInterestBinding
import settings.WaitFreeSettings

class RegressInterestAct :
    BaseActivity<ActRegressInterestBinding>(ActRegressInterestBinding::inflate) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    private var adapter: RegressAdapter? = null

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initView() {
        UIUtil.setupWindow(this)

        SideWalkLog.onEvent(EventLog(2, "2.111", source, sourcePos))

        // The layout request is posted, so it runs after initView returns, once the grid and
        // adapter below are attached.
        binding.rvInterest.post {
            binding.rvInterest.requestLayout()
        }
        adapter = RegressAdapter(source, sourcePos)
        binding.rvInterest.layoutManager = GridLayoutManager(this, 2)
        binding.rvInterest.adapter = adapter
    }

    override fun initData() {

    }

    override fun loadData() {
        adapter?.apply {
            // Both lists are cleared first so a repeated load neither duplicates genres nor keeps
            // earlier selections.
            interests.clear()
            selectedInterests.clear()

            // Both branches hold the same eight genres. Value 1 only moves the Action group ahead
            // of the Romance group.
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
            notifyDataSetChanged()
        }
    }

    override fun initListeners() {
        // The adapter is created in initView. If it is still null here, no item listener is
        // attached.
        adapter?.apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(item: Any?, mdl: String, p: String) {
                    // The item is read as a selection count. Any non-Number item throws
                    // ClassCastException.
                    val selected = (item as Number).toInt()
                    binding.tvNext.apply {
                        // Any count above zero enables the button. At zero it is disabled and
                        // shows select_at_least_3.
                        isEnabled = selected > 0
                        setText(getString(if (selected > 0) R.string.apply else R.string.select_at_least_3))
                    }

                    SideWalkLog.onEvent(EventLog(1, mdl, source, sourcePos))
                }
            }
        }
        DialogManager.setClickListener(binding.tvNext) {
            SideWalkLog.onEvent(EventLog(1, "1.16.23", source, sourcePos))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed so this page cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun back() {
        finish()
    }
}
