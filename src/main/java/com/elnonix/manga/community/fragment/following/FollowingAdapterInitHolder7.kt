/*
 * Avatar click handler that opens the row user's page through the adapter's listener, passing the
 * user's id and type. It first gets the shared UserViewModel from the app-wide store and stops
 * early when the id equals the signed-in user's id.
 */
package com.elnonix.manga.community.fragment.following

import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import feed.FollowingItem
import unnamed.AppContext

internal class FollowingAdapterInitHolder7(
    private val item: FollowingItem,
    private val adapter: FollowingAdapter
) : (SimpleDraweeView) -> Unit {
    override fun invoke(it: SimpleDraweeView) {
        item.user.id.let { userId ->
            val userViewModel = ViewModelProvider(
                AppContext.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(UserViewModel::class.java)
            // no navigation when the avatar belongs to the signed-in user
            if (userId == userViewModel.userId)
                // Leaves only the let block, which also ends invoke, so the listener is not
                // called.
                return@let
            adapter.listener?.onUserClick(userId, item.user.type)
        }
    }

}
