/*
 * Click handler for a follow toggle on a following-feed row: it gets the shared UserViewModel from
 * the app-wide store, reports a follow change for the row's user to the adapter's listener when
 * signed in, and otherwise opens the login screen.
 */
package com.elnonix.manga.community.fragment.following

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import feed.FollowingItem
import unnamed.AppContext

internal class FollowingAdapterInitHolder1(
    private val adapter: FollowingAdapter,
    private val item: FollowingItem
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        val userViewModel = ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(UserViewModel::class.java)
        if (userViewModel.isLogin) {
            // Sends 0 when item.user.isLike is already true and 1 otherwise; isLike itself is left
            // unchanged here.
            adapter.listener?.onFollow(item.user.id, if (item.user.isLike) 0 else 1, false)
        } else {
            LoginActivity.start(it.context)
        }
    }

}
