/*
 * Like-button click handler that updates the button, the item and the server in one pass. A
 * signed-out user is sent to login, and an offline user gets a toast with nothing changed.
 * Otherwise the view's selected flag and item.isLike are both flipped, the count moves by one, a
 * praise request is queued with the new selected state, and the button text is redrawn from the
 * new count.
 */
package com.elnonix.manga.community.fragment.following

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import feed.FollowingItem
import unnamed.ToastUtil
import util.CoinFormatter
import unnamed.AppContext

internal class FollowingAdapterInitHolder5(
    private val adapter: FollowingAdapter,
    private val item: FollowingItem
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        val userViewModel = ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(UserViewModel::class.java)
        if (userViewModel.isLogin) {
            if (NetworkUtils.isConnected()) {
                // refresh state
                it.isSelected = !it.isSelected

                it.clearAnimation()
                // Clearing first lets the shared likeAnimation restart even if an earlier run is
                // still going.
                it.startAnimation(adapter.likeAnimation)
                // refresh data
                item.isLike = !item.isLike
                // Example: likeCount 5 with isLike now true becomes 6, and a second tap sets
                // isLike false and returns it to 5.
                if (item.isLike) item.likeCount++
                else item.likeCount--
                // request
                CommunityService.enqueuePraise(
                    ModelPraise(1, item.id, it.isSelected, item.user.id, item.id)
                )
                // refresh UI

                it.text = CoinFormatter.format(item.likeCount)
            } else {
                ToastUtil.showToast(R.string.error_no_network)
            }
        } else {
            LoginActivity.start(it.context)
        }
    }

}
