/*
 * Gets UserViewModel from AppContext.store with the Android factory for BaseApp, so every caller
 * shares the instance kept in that store.
 */
package com.elnonix.manga.explore.premium.test

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext

internal object UserViewModelInitializer : Function0<UserViewModel> {
  override fun invoke(): UserViewModel = ViewModelProvider(
    AppContext.store,
    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst()),
  )[UserViewModel::class.java]
}
