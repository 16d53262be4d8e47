/*
 * Hosts a two-page pager with a tab bar above it, and drives one edit-and-select mode through the
 * activity-scoped ShortDramaViewModel, which its page fragments also read. init sets up the pager,
 * the tab titles and the edit button, then observes editMode and selectedIds. The button only
 * flips editMode. The observers then update the tab bar, swipe input, button label and the host
 * MainView. getCurrentItemCount reads the list behind the visible page, so the selection observer
 * can report totals against it.
 */
package com.elnonix.manga.short_drama.favorite

import android.view.View
import androidx.fragment.app.activityViewModels
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.FragmentShortDramaFavoriteBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.short_drama.ShortDramaViewModel
import unnamed.StringResourceIds
import unnamed.TabPagerAdapter2
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.MainView

internal class ShortDramaFavoriteFragment :
    BaseFragment<FragmentShortDramaFavoriteBinding>(FragmentShortDramaFavoriteBinding::inflate) {

    /**
     * Order follows pager positions: 0 is favorites and 1 is history. Any later position finds no
     * title through getOrNull, so its tab text stays unset.
     */
    private val tabTitles = listOf(
        StringResourceIds.tab_favorites,
        StringResourceIds.tab_history
    )

    val viewModel by activityViewModels<ShortDramaViewModel>()

    override fun init() {
        binding?.let {
            val viewPager = it.innerViewPager
            SideWalkLog.logEvent(EventLog(2, "2.126"))
            viewPager.adapter = TabPagerAdapter2(this)
            viewPager.isUserInputEnabled = true
            TabLayoutMediator(it.innerTabLayout, viewPager) { tab, position ->
                tabTitles.getOrNull(position)?.let { redId ->
                    tab.text = getString(redId)
                }
            }.attach()

            if (tabPosition != 0) {
                viewPager.post { it.innerViewPager.setCurrentItem(tabPosition, false) }
            }
            it.ivEdit.setOnClickListener {
                // A null editMode counts as false, so the first tap turns edit mode on.
                val editMode = viewModel.editMode.value ?: false
                viewModel.updateEditState(!editMode)
            }
        }

        viewModel.editMode.observe(this) { edit ->
            binding?.let {
                it.ivEdit.setText(
                    if (edit) StringResourceIds.cancel else StringResourceIds.edit
                )
                // Hiding the tabs and blocking swipes while editing keeps the user on one page.
                // This means getCurrentItemCount keeps measuring the list being selected from.
                it.innerTabLayout.visibility = if (edit) View.GONE else View.VISIBLE
                it.innerViewPager.isUserInputEnabled = !edit
            }
            // The tab host's edit bar (its delete) shows while editing.
            (activity as? MainView)?.updateSelectMode(0, edit)
        }
        viewModel.selectedIds.observe(this) { selectedIds ->
            (activity as? MainView)?.updateDeleteState(selectedIds.size, getCurrentItemCount(), true)
            binding?.let {
                // An empty selection resets the label to Edit even while editMode is still true.
                if (selectedIds.isEmpty()) {
                    it.ivEdit.text = getString(StringResourceIds.edit)
                } else {
                    // With ids selected but the visible list empty (count 0), edit mode is
                    // switched off instead of showing Cancel.
                    if (getCurrentItemCount() <= 0) {
                        viewModel.updateEditState(false)
                    } else {
                        it.ivEdit.text = getString(StringResourceIds.cancel)
                    }
                }
            }
        }
    }

    private var tabPosition = 0
    fun getCurrentItemCount(): Int {
        // A null binding counts as not favorite, so homeData is read. Page 0 reads dramaList,
        // every other page reads homeData, and a null LiveData value gives 0.
        val favorite = binding?.run { innerViewPager.currentItem == 0 } ?: false
        val data = if (favorite) {
            viewModel.dramaList
        } else {
            viewModel.homeData
        }.value
        return data?.size ?: 0
    }

    override fun onVisibleLoad() {
        // ViewPager2 tags its page fragments with "f" + item position
        val currentFragment = childFragmentManager
            .findFragmentByTag("f${binding?.innerViewPager?.currentItem ?: 0}")
        (currentFragment as? BaseFragment<*>)?.safeAfterInit()
    }

    override fun destroy() {

    }

}
