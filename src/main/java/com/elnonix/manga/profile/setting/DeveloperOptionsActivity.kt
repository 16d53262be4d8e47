package com.elnonix.manga.profile.setting

import android.view.View

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.DeviceInfoUtils

import unnamed.ActionHandler2
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.CheckedChangeDispatcher
import unnamed.ClickAction
import unnamed.CoinPreferences
import com.elnonix.manga.databinding.DeveloperOptionsActBinding
import unnamed.LanguageCheckedChangeListener
import unnamed.StringResourceIds
import unnamed.UiUtils

class DeveloperOptionsActivity :
    BaseActivity<DeveloperOptionsActBinding>(DeveloperOptionsActBinding::inflate) {

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.title = getString(StringResourceIds.settings)
    }

    override fun initData() {
        binding.tvUdid.text = DeviceInfoUtils.udid
        binding.tvPlus.visibility = View.VISIBLE
        // The hint shows the stored chapter ad pay count, so an empty field still displays the
        // current value.
        binding.etAd.hint = CoinPreferences.chapterAdPayCountPref.toString()

    }

    override fun setListener() {
        // The base listeners are registered first, and the ones below are added on top of them.
        super.setListener()
        // The integer argument selects which action the shared listener performs.
        binding.cbNormal.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 3))
        binding.btnAdFree.apply {
            UiUtils.setClickCallback(this, ActionHandler2(13))
        }
        binding.btSave.apply {
            UiUtils.setClickCallback(this, AccountEditActionListener(this@DeveloperOptionsActivity, 2))
        }
        binding.btnChannel.apply {
            UiUtils.setClickCallback(this, ClickAction(this@DeveloperOptionsActivity, 0))
        }
        binding.tvPlus.apply {
            UiUtils.setClickCallback(this, ClickAction(this@DeveloperOptionsActivity, 1))
        }
        binding.btnAd.apply {
            UiUtils.setClickCallback(this, ClickAction(this@DeveloperOptionsActivity, 2))
        }
        binding.cbLanguage.apply {
            // The stored state is applied before the listener is attached, so restoring it does
            // not fire LanguageCheckedChangeListener.
            setChecked(AppSettings.multiLanguageEnable)
            setOnCheckedChangeListener(LanguageCheckedChangeListener())
        }
        binding.btnLocalCountry.apply {
            UiUtils.setClickCallback(this, ClickAction(this@DeveloperOptionsActivity, 3))
        }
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
