package com.elnonix.manga.libbase.constant

import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext

/** The signed-in user's figures as the app last loaded them. */
object UserConstants {
    /** The account's balance (the app-wide UserViewModel's reading goods). */
    @JvmStatic
    fun balance(): Int = AppContext.viewModel(UserViewModel::class.java).readGoods()
}
