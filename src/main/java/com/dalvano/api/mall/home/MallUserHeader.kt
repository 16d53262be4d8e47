package com.dalvano.api.mall.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import android.content.Intent
import unnamed.AppContext
import unnamed.setClickCallback

/**
 * The user strip at the top of each mall tab: avatar and name while logged in, the log-in button
 * while logged out, and the premium mark (selected for a premium plan). [onLogin] runs before the
 * login screen opens (for request code 1, whose result the tab logs).
 */
internal class MallUserHeader(
    private val fragment: Fragment,
    private val avatar: SimpleDraweeView,
    private val name: TextView,
    private val login: View,
    private val plus: ImageView,
) {
    fun observe(onLogin: () -> Unit = {}) {
        val userViewModel = AppContext.viewModel(UserViewModel::class.java)
        userViewModel.loggedIn.observe(fragment) { loggedIn ->
            login.visibility = if (loggedIn) View.GONE else View.VISIBLE
            name.visibility = if (loggedIn) View.VISIBLE else View.GONE
            plus.visibility = if (loggedIn) View.VISIBLE else View.GONE
        }
        userViewModel.userInfo.observe(fragment) { info ->
            ImageLoader.load(avatar, info?.avatar ?: "")
            name.text = info?.nickName
        }
        userViewModel.coinInfo.observe(fragment) { coinInfo ->
            plus.isSelected = coinInfo.coinType > 0
        }
        loginOpens(onLogin)
    }

    /** The log-in button opens the login screen (for result 1), [onLogin] first. */
    fun loginOpens(onLogin: () -> Unit = {}) {
        login.setClickCallback {
            onLogin()
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(Intent(it.context, LoginActivity::class.java), 1)
        }
    }
}
