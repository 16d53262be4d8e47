package com.elnonix.manga.libbase.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * App-wide settings of the square feed, kept in the app's view-model store. The server config that
 * assigns them is not in the tree, so every user is in the plain group: [squareTestGroup] 1 (the
 * banner rows; 3 and 4 are the cover and picture-pager variants) and [squareUserType] 0 (no
 * preference entry; 1 shows the saved-preference dialog, other types the preference loader).
 */
class ConfigViewModel(application: Application) : AndroidViewModel(application) {

    val squareTestGroup = MutableLiveData(1)

    val squareUserType = MutableLiveData(0)
}
