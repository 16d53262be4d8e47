/*
 * Deletes two cached featured lists from the database cache, then sets AppPreferences.fv to 3970.
 */
package com.elnonix.manga.main

import com.elnonix.manga.AppDatabase
import unnamed.AppPreferences

internal suspend fun MainViewModel.init() {
    AppDatabase.INSTANCE.cacheDao().deleteByKey("featured_part_new_list")
    AppDatabase.INSTANCE.cacheDao().deleteByKey("featured_recommend_list")
    AppPreferences.fv = 3970
}
