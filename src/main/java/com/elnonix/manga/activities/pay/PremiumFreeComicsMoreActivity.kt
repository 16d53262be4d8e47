/*
 * Hosts the premium free comics screen, whose toolbar holds one text menu item titled with the
 * record string. Tapping that item builds an EventLog from this screen's preMdl and preMdlID,
 * opens PremiumFreeComicsRecordActivity with the event's mdl and et as its mdl and mdlID, and only
 * then logs the event. Other screens open this one through start, which hands mdl and mdlID to
 * ActivityNavigator; initData and destroy do nothing.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.content.Intent
import android.view.Menu
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPremiumFreeComicsMoreBinding
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ActivityNavigator
import ab.DisplayUtils

class PremiumFreeComicsMoreActivity :
    BaseActivity<ActivityPremiumFreeComicsMoreBinding>(ActivityPremiumFreeComicsMoreBinding::inflate) {
    override fun supportToolBar(): Boolean = true
    override fun back() {
        finish()
    }

    override fun initCustom() {
        DisplayUtils.setupActivity(this)
        toolbar?.setTitle(R.string.premium_free_comics)
    }

    override fun setListener() {
        super.setListener()
        // This listener returns false for every item, whether it handled the item or not.
        toolbar?.setOnMenuItemClickListener { menu ->
            when (menu.itemId) {
                R.id.menu_text -> {
                    // Navigation runs inside apply, so the new screen receives the event's own mdl
                    // and et values before SideWalkLog records the event.
                    EventLog(1, "2.21.1", preMdl, preMdlID).apply {
                        ActivityNavigator.startActivity(
                            this@PremiumFreeComicsMoreActivity,
                            Intent(
                                this@PremiumFreeComicsMoreActivity,
                                PremiumFreeComicsRecordActivity::class.java
                            ),
                            mdl = mdl,
                            mdlID = et
                        )
                        SideWalkLog.logEvent(this)
                    }
                }
            }

            return@setOnMenuItemClickListener false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            // The shared menu_text layout is reused, so its item gets the record title after
            // inflation.
            menuInflater.inflate(R.menu.menu_text, this)
            findItem(R.id.menu_text)?.setTitle(R.string.record)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initData() {

    }

    override fun destroy() {

    }

    companion object {
        /**
         * Entry point for other screens; mdl and mdlID pass to ActivityNavigator unchanged.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            ActivityNavigator.startActivity(
                context,
                Intent(context, PremiumFreeComicsMoreActivity::class.java), mdl = mdl, mdlID = mdlID
            )
        }
    }
}
