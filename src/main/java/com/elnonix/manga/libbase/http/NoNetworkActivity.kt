/*
 * Shows a full-screen notice, inflated from ActivityNoNetworkBinding, with no toolbar. start()
 * opens it from any Context. Tapping ivClose goes through back(), which only finishes this
 * activity, and initCustom sets the status bar style when the screen is built.
 */
package com.elnonix.manga.libbase.http

import android.content.Context
import android.content.Intent
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.databinding.ActivityNoNetworkBinding
import unnamed.setLightStatusBarIfDark

class NoNetworkActivity :
    BaseActivity<ActivityNoNetworkBinding>(ActivityNoNetworkBinding::inflate) {

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NoNetworkActivity::class.java))
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun destroy() {

    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)
    }

    override fun setListener() {
        super.setListener()

        binding.ivClose.click { back() }
    }

    override fun initData() {
    }

    override fun back() {
        finish()
    }
}
