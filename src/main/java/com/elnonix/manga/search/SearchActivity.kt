package com.elnonix.manga.search

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivitySearch2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.search.search_home.SearchHomeFragment
import com.elnonix.manga.search.search_recommend.SearchRecommendFragment
import com.elnonix.manga.search.search_result.SearchResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.BaseListModel
import unnamed.DialogBuilder
import unnamed.SearchHistory

/**
 * The search screen: a search box over three pages in one container. The search home (hot
 * searches, rankings, categories, specials, with the search history above it) shows while the
 * box is empty, the type-ahead suggestions while the user types, and the comic and novel results
 * once a keyword is searched (from the keyboard's search key, a history keyword, a suggestion or
 * "keep searching"). The three pages share this screen's [SearchViewModel].
 */
class SearchActivity : BaseActivity<ActivitySearch2Binding>(ActivitySearch2Binding::inflate) {

    companion object {
        const val STATE_HOME = 1
        const val STATE_RECOMMEND = 2
        const val STATE_RESULT = 3

        private const val TAG_HOME = "search_home"
        private const val TAG_RECOMMEND = "search_recommend"
        private const val TAG_RESULT = "search_result"

        /**
         * Opens the search screen (brought to the front if it is open) with the tapping screen's
         * event module and event id as its source.
         */
        @JvmStatic
        fun startActivity(context: Context, mdl: String, et: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // No keyword: the search opens on its home.
            intent.putExtra("keyword", null as String?)
            ActivityNavigator.startActivity(context, intent, false, mdl, et)
        }

        /** Hides the soft keyboard that [view]'s window shows. */
        @JvmStatic
        fun hideSoftInput(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SearchViewModel::class.java]
    }

    val historyAdapter = SearchHistoryAdapter()

    /** The page shown: [STATE_HOME], [STATE_RECOMMEND] or [STATE_RESULT]. */
    var state = 0
        private set

    override fun supportToolBar() = false

    override fun initCustom() {
        // The status bar placeholder takes the status bar's height; the pages keep clear of the
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Without a status bar the placeholder is gone (a 0 height would stretch it in the
            // ConstraintLayout).
            binding.statusBar.layoutParams = binding.statusBar.layoutParams.apply { height = top }
            binding.statusBar.visibility = if (top > 0) View.VISIBLE else View.GONE
            binding.mainContainer.setPaddingRelative(
                binding.mainContainer.paddingStart, binding.mainContainer.paddingTop,
                binding.mainContainer.paddingEnd, bottom
            )
            insets
        }
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
        historyAdapter.refPage = preMdl
        historyAdapter.refSource = preMdlID
        binding.ivClear.visibility = View.GONE
        switchState(STATE_HOME, "")
    }

    override fun initData() {
        // The stored history of the content language, newest first; every change to it comes
        // back here.
        viewModel.listData.observe(this) { data ->
            @Suppress("UNCHECKED_CAST")
            val list = (data as? BaseListModel<SearchHistory>)?.list ?: return@observe
            historyAdapter.items.clear()
            historyAdapter.items.addAll(list)
            historyAdapter.notifyDataSetChanged()
            updateHistoryVisibility()
        }
        viewModel.initView()
        // A keyword handed over by the opening screen is searched at once.
        intent.getStringExtra("keyword")?.takeIf { it.isNotBlank() }?.let {
            binding.etSearch.setText(it)
            searchKeyword(it)
        }
    }

    override fun setListener() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A null editable does nothing.
                val text = editable?.toString() ?: return
                // Text shows the clear button and the suggestions; an empty box hides it, drops
                // any pending suggestion request, empties the suggestions and goes back home.
                if (text.isNotBlank()) {
                    binding.ivClear.visibility = View.VISIBLE
                    switchState(STATE_RECOMMEND, "")
                } else {
                    binding.ivClear.visibility = View.GONE
                    viewModel.recommendJob?.cancel()
                    viewModel.searchResultLiveData.value = BaseListModel(code = 0)
                    switchState(STATE_HOME, "")
                }
                // Runs for both blank and non-blank text and passes on the trimmed query.
                viewModel.searchHomeLiveData.value = text.trim()
            }
        })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword(binding.etSearch.text.toString())
                true
            } else {
                false
            }
        }
        ViewClickHelper.click(binding.ivClear) {
            binding.etSearch.setText("")
            setInputFocus(true)
        }
        ViewClickHelper.click(binding.ivBack) { back() }
        ViewClickHelper.click(binding.tvCancel) { finish() }
        historyAdapter.listener = object : SearchHistoryAdapter.OnHistoryActionListener {
            override fun onItemSelected(keyword: String) {
                // The keyword is written into the search box before the search starts, so the
                // box shows what was searched.
                binding.etSearch.setText(keyword)
                setInputFocus(false)
                searchKeyword(keyword)
            }

            override fun onItemDelete(item: SearchHistory) {
                // The adapter has taken the row out; the stored keyword goes too.
                viewModel.searchHistory.remove(item)
                lifecycleScope.launch(Dispatchers.IO) {
                    AppDatabase.searchHistoryDao().del(item)
                }
                updateHistoryVisibility()
            }

            override fun onClearAll() {
                DialogBuilder.createConfirmDialog(
                    this@SearchActivity,
                    "",
                    getString(R.string.clear_history_confirm),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    SearchClearHistoryListener(this@SearchActivity),
                    true
                ).show()
            }
        }
    }

    /** Searches [keyword] (trimmed): the results page shows it; a blank keyword does nothing. */
    fun searchKeyword(keyword: String) {
        val text = keyword.trim()
        if (text.isEmpty()) return
        hideSoftInput(binding.etSearch)
        binding.etSearch.clearFocus()
        switchState(STATE_RESULT, text)
    }

    /** The same as [searchKeyword]. */
    fun search(keyword: String) = searchKeyword(keyword)

    /** Stores [keyword] at the front of the search history (see SearchViewModel.updateSearchHistory). */
    fun saveSearchHistory(keyword: String) {
        viewModel.updateSearchHistory(keyword)
    }

    /** Empties the search box, which brings back the search home. */
    fun resetSearch() {
        binding.etSearch.setText("")
    }

    /** Focuses the search box and shows the keyboard, or takes the focus away and hides it. */
    fun setInputFocus(focus: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (focus) {
            binding.etSearch.requestFocus()
            imm?.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        } else {
            binding.etSearch.clearFocus()
            imm?.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
        }
    }

    /** The same as [setInputFocus]. */
    fun setInputActive(active: Boolean) = setInputFocus(active)

    /**
     * Shows the page of [newState] in the container (each page is made once and then shown or
     * hidden); the results page searches [keyword]. The history shows on the home page only.
     */
    fun switchState(newState: Int, keyword: String) {
        val tag = when (newState) {
            STATE_RECOMMEND -> TAG_RECOMMEND
            STATE_RESULT -> TAG_RESULT
            else -> TAG_HOME
        }
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        var page = fm.findFragmentByTag(tag)
        if (page == null) {
            page = createPage(newState)
            transaction.add(R.id.main_container, page, tag)
        } else {
            transaction.show(page)
        }
        for (other in listOf(TAG_HOME, TAG_RECOMMEND, TAG_RESULT)) {
            if (other != tag) fm.findFragmentByTag(other)?.let { transaction.hide(it) }
        }
        transaction.commitNowAllowingStateLoss()
        state = newState
        if (newState == STATE_RESULT) {
            (page as? SearchResultFragment)?.updateKeyword(keyword)
        }
        updateHistoryVisibility()
    }

    private fun createPage(state: Int): Fragment = when (state) {
        STATE_RECOMMEND -> SearchRecommendFragment()
        STATE_RESULT -> SearchResultFragment()
        else -> SearchHomeFragment()
    }

    private fun updateHistoryVisibility() {
        val show = state == STATE_HOME && historyAdapter.items.isNotEmpty()
        binding.frHistory.visibility = if (show) View.VISIBLE else View.GONE
        binding.vHistory.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Back from the suggestions or the results empties the box (the home shows); from the home it closes. */
    override fun back() {
        if (state != STATE_HOME) {
            resetSearch()
        } else {
            finish()
        }
    }

    override fun destroy() {
    }
}
