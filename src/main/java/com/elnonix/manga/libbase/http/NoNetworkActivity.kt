package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityNoNetworkBinding
import unnamed.addClickCallback
import unnamed.setLightStatusBarIfDark

class NoNetworkActivity :
    BaseActivity<ActivityNoNetworkBinding>(ActivityNoNetworkBinding::inflate) {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * This screen has no toolbar; the close icon and back are the ways out.
     */
    override fun supportToolBar(): Boolean {
        return false
    }

    override fun destroy() {

    }

    override fun initCustom() {
        setLightStatusBarIfDark(isBlackStyle = true)
    }

    override fun setListener() {
        super.setListener()

        binding.ivClose.addClickCallback { back() }
    }

    override fun initData() {
    }

    /**
     * Back and the close icon both just finish this screen.
     */
    override fun back() {
        finish()
    }
}
