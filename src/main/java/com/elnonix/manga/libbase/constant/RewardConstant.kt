package com.elnonix.manga.libbase.constant

import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext

/** The user's rewards (balances and gifts) as the user center gives them. */
object RewardConstant {

    /** Asks the user center again, so that balances changed by an unlock show. */
    fun refresh() {
        AppContext.viewModel(UserViewModel::class.java).refreshUser()
    }
}
