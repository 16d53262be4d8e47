package com.elnonix.manga.search.search_result

import com.elnonix.manga.libbase.BaseFragment

import com.elnonix.manga.databinding.FragmentSearchResultBinding

class SearchResultFragment : BaseFragment<FragmentSearchResultBinding>(FragmentSearchResultBinding::inflate) {

    private var keyword: String = ""
    private var pendingResume: Boolean = false

    fun updateKeyword(keyword: String) {
        // Stored before the pause check, so several calls while paused collapse into one search
        // with the latest keyword on resume.
        this.keyword = keyword
        // While paused, defer the search until the fragment is resumed
        if (isPaused) {
            pendingResume = true
            return
        }
        binding?.fragmentContainer?.getFragment<SearchComicFragment>()?.search(keyword)
    }

    override fun onResume() {
        super.onResume()
        if (pendingResume) {
            binding?.fragmentContainer?.getFragment<SearchComicFragment>()?.search(keyword)
            // Cleared so later resumes don't repeat the same search.
            pendingResume = false
        }
    }

    override fun onLazyLoad() {
    }

    override fun onLazyRelease() {
    }
}
