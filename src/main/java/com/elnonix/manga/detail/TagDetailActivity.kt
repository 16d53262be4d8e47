/*
 * Shows one tag's comics as tabs over a pager, one page per filter type of TagPagerAdapter. The
 * companion functions put the tag id, name and flags into the intent; initCustom reads them back,
 * closes the page for a non-positive id, titles the toolbar with the name and links tabs to pages
 * through a TabLayoutMediator. destroy detaches that mediator.
 */
package com.elnonix.manga.detail

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.elnonix.base.common.data.TagInfo
import com.elnonix.manga.libbase.ActivityLauncher
import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityTagDetailBinding
import unnamed.AndroidViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.TagPagerAdapter

class TagDetailActivity : BaseActivity<ActivityTagDetailBinding>(ActivityTagDetailBinding::inflate) {

    private var tabMediator: TabLayoutMediator? = null
    private var pagerAdapter: TagPagerAdapter? = null
    private var isTrending: Boolean = false

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Detaching unlinks the tabs from the pager; nulling the field drops the reference.
        tabMediator?.detach()
        tabMediator = null
    }

    override fun initData() {}

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        // A missing extra falls back to DEFAULT_VALUE, and a null intent gives 0L, so both end at
        // the check below.
        val tagId = intent?.getLongExtra("tag_id", DEFAULT_VALUE.toLong()) ?: 0L
        isTrending = intent?.getBooleanExtra("is_trending", false) ?: false
        // Ids of 0 and below close the page before any pager or tabs are built.
        if (tagId <= DEFAULT_VALUE) {
            finish()
            return
        }
        val tagName = intent?.getStringExtra("tag_name") ?: ""
        toolbar?.title = tagName
        // The pages live in the activity's fragment manager and lifecycle; each receives the same
        // tagId and isTrending.
        pagerAdapter = TagPagerAdapter(
            supportFragmentManager,
            lifecycle,
            tagId,
            isTrending
        )
        binding.vpContainer.adapter = pagerAdapter
        tabMediator = TabLayoutMediator(
            binding.tlTab, binding.vpContainer
        ) { tab: TabLayout.Tab, position: Int ->
            tab.view.isClickable = false
            // Taps on the tab view itself are turned off above; the header is cleared first so a
            // tab whose position is out of range is left with none.
            tab.customView = null
            val adapter = pagerAdapter ?: return@TabLayoutMediator
            // This guard keeps the title lookup within the adapter's tab range.
            if (position !in 0 until adapter.itemCount) return@TabLayoutMediator
            tab.setCustomView(R.layout.item_tab_header)
            val title = tab.customView?.findViewById<TextView>(R.id.title_tab)
            // Each tab's label is the adapter's filterTypes entry at the same position as its
            // page.
            title?.setText(adapter.filterTypes[position])
        }.apply { attach() }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Opens the comics of one tag ([tagId], its name in the title); [mdl]/[et] the tap. */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            tagId: Long,
            tagName: String,
            mdl: String = "",
            et: String = "",
            isTrending: Boolean = false,
            isFromSquare: Boolean = false
        ) {
            // TagDetailFragment reads tag_name and isFromSquare straight from this intent, so
            // these keys must stay the same in both places.
            val intent = Intent(context, TagDetailActivity::class.java)
                .putExtra("tag_id", tagId)
                .putExtra("tag_name", tagName)
                .putExtra("is_trending", isTrending)
                .putExtra("isFromSquare", isFromSquare)
            // mdl and et go to ActivityLauncher together with the intent rather than as extras.
            ActivityLauncher.startActivity(context, intent, mdl, et)
        }

        /** The same for a tag of a list ([TagInfo]); [isFromSquare] opens its comics as a feed. */
        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            tag: TagInfo,
            isTrending: Boolean = false,
            isFromSquare: Boolean = false,
            preMdl: String = "",
            preMdlID: String = ""
        ) = start(context, tag.id, tag.name, preMdl, preMdlID, isTrending, isFromSquare)
    }
}
