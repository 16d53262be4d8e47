package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LoginHelper

suspend fun CoroutineScope.downloadImageTask(activity: BaseRewardAdActivity, url: String) {
    if (LoginHelper.checkLogin(activity)) {
        // Saving runs on the IO dispatcher, and join keeps the caller suspended until it ends.
        launch(Dispatchers.IO) {
            saveImage(url)
        }.join()
    }
}
