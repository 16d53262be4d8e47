package com.elnonix.manga.main

import com.elnonix.manga.AppDatabase
import unnamed.CoinPreferences
import unnamed.ViewUtils

internal suspend fun MainViewModel.init() {
    ViewUtils.clearCache(AppDatabase.cacheDao, "featured_part_new_list")
    ViewUtils.clearCache(AppDatabase.cacheDao, "featured_recommend_list")
    // Set after the two featured list caches are cleared.
    CoinPreferences.featureVersionPref = 3970
}
