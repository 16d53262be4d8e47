package com.elnonix.manga.category

import android.content.Intent
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ActivityCategoryBinding
import unnamed.AndroidViewUtils
import androidx.core.view.OnApplyWindowInsetsListener
import unnamed.ViewIds2
import unnamed.ViewInsetsUtils
import unnamed.WindowUtils

class CategoryActivity : BaseActivity<ActivityCategoryBinding>(ActivityCategoryBinding::inflate) {

    companion object {
        const val initialValue = 0
    }

    override fun initCustom() {
        AndroidViewUtils.applyStatusBar(this, true)
        WindowUtils.setDecorFitsSystemWindows(window, false)
        ViewInsetsUtils.setOnApplyWindowInsetsListener(getBinding().root, InsetsListener(11))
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
