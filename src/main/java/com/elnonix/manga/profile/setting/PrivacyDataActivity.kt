package com.elnonix.manga.profile.setting

import android.widget.PopupWindow
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import com.elnonix.manga.databinding.ActivityPrivacyDataBinding
import unnamed.StringResourceIds
import unnamed.PrivacyDataAction
import unnamed.setClickCallback

class PrivacyDataActivity : BaseActivity<ActivityPrivacyDataBinding>(ActivityPrivacyDataBinding::inflate) {

    companion object {
        const val defaultType = 0
    }

    var popupWindow: PopupWindow? = null

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.privacy_and_data)
    }

    override fun destroy() {
    }

    override fun setListener() {
        super.setListener()
        // One PrivacyDataAction type serves all three rows, and only the index 0, 1 or 2 tells
        // them apart, so each index must stay paired with its own row.
        binding.tvDataCollection.setClickCallback(PrivacyDataAction(this, 0))
        binding.tvPersonBackup.setClickCallback(PrivacyDataAction(this, 1))
        binding.tvDeleteAuth.setClickCallback(PrivacyDataAction(this, 2))
    }

    override fun back() {
        // Back just closes this screen; nothing is handed back to the caller.
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initData() {
    }
}
