package com.elnonix.manga.profile.setting

import android.view.View

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.click

import com.elnonix.manga.databinding.DeveloperOptionsActBinding
import kotlinx.coroutines.Dispatchers
import unnamed.AndroidViewUtils
import unnamed.UiUtils

/**
 * Developer options (opened from About by its code): sets the test user group of this account
 * through api/new/user/usergroup/setting, either a reset to the normal group or a chosen country
 * and new or old user.
 */
class DeveloperOptionsActivity :
    BaseActivity<DeveloperOptionsActBinding>(DeveloperOptionsActBinding::inflate) {

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.title = getString(R.string.settings)
    }

    override fun initData() {
    }

    override fun setListener() {
        // The base listeners are registered first, and the ones below are added on top of them.
        super.setListener()
        // Checked (reset to normal) hides the user-state choice and the country; unchecked shows
        // both.
        binding.cbNormal.setOnCheckedChangeListener { _, checked ->
            val shown = if (checked) View.GONE else View.VISIBLE
            binding.rgUserState.visibility = shown
            binding.llCountry.visibility = shown
        }
        UiUtils.setClickCallback(binding.btSave, AccountEditActionListener(this, 2))
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {

    }
}
