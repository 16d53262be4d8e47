package com.elnonix.manga.category

import android.content.Context
import android.content.Intent
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ActivityCategoryBinding
import unnamed.ViewIds2
import unnamed.WindowUtils

class CategoryActivity : BaseActivity<ActivityCategoryBinding>(ActivityCategoryBinding::inflate) {

    companion object {
        const val initialValue = 0

        /**
         * Opens the genre page with categoryName selected (an empty name keeps the first genre).
         */
        @JvmStatic
        fun start(context: Context, categoryName: String) {
            context.startActivity(
                Intent(context, CategoryActivity::class.java).putExtra("categoryName", categoryName)
            )
        }

        /** The form the link router calls: list is the genre named by the link. */
        @JvmStatic
        fun startCategory(context: Context, list: String) = start(context, list)
    }

    override fun initCustom() {
        WindowUtils.setStatusBar(this, true)
        WindowUtils.setDecorFitsSystemWindows(window, false)
        // Drawn edge to edge: the fragment pads its top for the status bar, the page pads its
        // bottom for the navigation bar. The insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        // A missing extra counts as empty, so the fragment keeps its own default keyword.
        val categoryName = intent.getStringExtra("categoryName") ?: ""
        val categoryFragment = CategoryFragment()
        if (categoryName.isNotEmpty()) {
            categoryFragment.setKeyword(categoryName)
        }
        supportFragmentManager.beginTransaction().replace(ViewIds2.fl_container, categoryFragment).commit()
    }

    override fun initData() {
    }

    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the stored intent so later reads of intent see these extras, not the ones the
        // activity was started with.
        setIntent(intent)
        val categoryName = intent.getStringExtra("categoryName") ?: ""
        if (categoryName.isNotEmpty()) {
            // Only an existing CategoryFragment is updated, and an empty or missing name leaves
            // its current keyword as it is.
            val fragment = supportFragmentManager.findFragmentById(ViewIds2.fl_container)
            if (fragment is CategoryFragment) {
                fragment.setKeyword(categoryName)
            }
        }
    }
}
