package com.elnonix.manga.search.search_result

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentSearchResultBinding
import com.elnonix.manga.libbase.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The results of a searched keyword, in two tabs: comics and novels.
 */
class SearchResultFragment : BaseFragment<FragmentSearchResultBinding>(FragmentSearchResultBinding::inflate) {

    private var keyword: String = ""
    private var pendingResume: Boolean = false

    override fun init() {
        val binding = binding ?: return
        binding.vpContainer.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            // A page made later searches the keyword of the moment once it is resumed.
            override fun createFragment(position: Int): Fragment = if (position == 0) {
                SearchComicFragment().apply {
                    keyword = this@SearchResultFragment.keyword
                    pendingRefresh = true
                }
            } else {
                SearchNovelFragment().apply { search(this@SearchResultFragment.keyword) }
            }
        }
        TabLayoutMediator(binding.tabSearch, binding.vpContainer) { tab, position ->
            tab.setText(if (position == 0) R.string.comics else R.string.novel)
        }.attach()
    }

    override fun destroy() {
    }

    fun updateKeyword(keyword: String) {
        // Stored before the pause check, so several calls while paused collapse into one search
        // with the latest keyword on resume.
        this.keyword = keyword
        // While paused, defer the search until the fragment is resumed
        if (isPaused) {
            pendingResume = true
            return
        }
        searchPages()
    }

    override fun onResume() {
        super.onResume()
        if (pendingResume) {
            searchPages()
            // Cleared so later resumes don't repeat the same search.
            pendingResume = false
        }
    }

    /** Hands the keyword to the pages made so far (ViewPager2 tags its pages "f" + position). */
    private fun searchPages() {
        (childFragmentManager.findFragmentByTag("f0") as? SearchComicFragment)?.search(keyword)
        (childFragmentManager.findFragmentByTag("f1") as? SearchNovelFragment)?.search(keyword)
    }
}
