package com.elnonix.manga.detail

import android.widget.TextView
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

    /**
     * Detaching stops the tab layout from following the pager after destroy.
     */
    override fun destroy() {
        tabMediator?.detach()
        tabMediator = null
    }

    override fun initData() {}

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        val tagId = intent?.getLongExtra("tag_id", DEFAULT_VALUE.toLong()) ?: 0L
        isTrending = intent?.getBooleanExtra("is_trending", false) ?: false
        // A missing tag_id reads as 0, as does a null intent. Zero or a negative id closes the
        // screen before any pager is built.
        if (tagId <= DEFAULT_VALUE) {
            finish()
            return
        }
        val tagName = intent?.getStringExtra("tag_name") ?: ""
        toolbar?.title = tagName
        pagerAdapter = TagPagerAdapter(
            supportFragmentManager,
            lifecycle,
            tagId,
            isTrending
        )
        binding.viewPager.adapter = pagerAdapter
        tabMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.view.isClickable = false
            // The old header is cleared first, so an early return below leaves a blank tab rather
            // than a stale title.
            tab.customView = null
            val adapter = pagerAdapter ?: return@TabLayoutMediator
            // This guard keeps getPageTitle within the adapter's tab range.
            if (position !in 0 until adapter.tabCount) return@TabLayoutMediator
            tab.setCustomView(R.layout.item_tab_header)
            val title = tab.customView?.findViewById<TextView>(R.id.title_tab)
            title?.setText(adapter.getPageTitle(position))
        }.apply { attach() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
