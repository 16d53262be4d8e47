/*
 * Shows a two-tab pager labelled by R.string.my_booklist and R.string.favorite_booklist, and each
 * tab holds a MyBookListFragment. The adapter's titleIds array sets both the tab count and the
 * labels. A TabLayoutMediator built in initCustom binds the tabs to the pager until destroy
 * detaches it. Tapping create opens PostBookListActivity with request code 1. An OK result for
 * that request refreshes the first tab's fragment and switches back to that tab.
 */
package com.elnonix.manga.activities.booklist

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityBooklistMyBinding
import com.elnonix.manga.fragments.booklist.MyBookListFragment
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AppContext
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import ab.DisplayUtils

class MyBookListActivity : BaseActivity<ActivityBooklistMyBinding>(ActivityBooklistMyBinding::inflate) {

    /**
     * It is kept as a field so the tab configuration and onActivityResult can reach titleIds and
     * item ids after setup.
     */
    private var adapter: MyBookListPagerAdapter? = null

    override fun supportToolBar() = true

    override fun initData() {
    }

    private var tabMediator: TabLayoutMediator? = null

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Detaching unhooks the mediator from the tab layout and the pager, and clearing the field
        // drops the reference.
        tabMediator?.detach()
        tabMediator = null
    }

    override fun initCustom() {
        DisplayUtils.setupActivity(this@MyBookListActivity)
        toolbar?.setTitle(getString(R.string.postinfo_my_bl_mention))
        adapter = MyBookListPagerAdapter(supportFragmentManager, lifecycle)
        binding.run {
            vpContainer.adapter = adapter
            tabMediator = TabLayoutMediator(
                tlTab,
                vpContainer,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    val title = adapter?.run {
                        // The position indexes titleIds, which has exactly getItemCount entries,
                        // so every tab gets a label. If adapter is null, title is null.
                        AppContext.getAppContext().getString(titleIds[position])
                    }
                    tab.setText(title)
                    tab.view.isLongClickable = false
                    // Returning true consumes the long press, so no default long-press handling
                    // runs on the tab.
                    tab.view.setOnLongClickListener {
                        true
                    }
                })
            // The attach call comes after the pager's adapter is set, because
            // TabLayoutMediator.attach throws if the pager has no adapter.
            tabMediator?.attach()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // FragmentStateAdapter tags its fragments "f" + item id
            (supportFragmentManager.findFragmentByTag("f${adapter?.getItemId(0)}") as? MyBookListFragment)?.refreshBooklist()
            // The pager switches to the first tab so the refreshed list is the one on screen.
            binding.vpContainer.currentItem = 0
        }
    }

    override fun setListener() {
        super.setListener()
        binding.run {
            tvCreate.setOnClickListener(ClickListenerWrapper<android.view.View> {
                // Request code 1 must match the check in onActivityResult, or the refresh never
                // runs.
                ActivityNavigator.startActivityForResult(
                    this@MyBookListActivity,
                    Intent(this@MyBookListActivity, PostBookListActivity::class.java),
                    1
                )
            })
        }
    }

    class MyBookListPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        val titleIds = intArrayOf(R.string.my_booklist, R.string.favorite_booklist)
        override fun createFragment(position: Int): Fragment {
            // Position 0 gets false and position 1 gets true.
            return MyBookListFragment.getInstance(position > 0)
        }

        /**
         * The count is tied to titleIds, so adding a title adds a tab as well.
         */
        override fun getItemCount() = titleIds.size
    }
}
