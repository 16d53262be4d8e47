/*
 * Downloads the image at a URL for a logged-in user on the IO dispatcher and suspends until it
 * finishes. Otherwise it opens the login screen and downloads nothing.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext

suspend fun CoroutineScope.downloadImageTask(activity: BaseRewardAdActivity<*>, url: String) {
    // A guest is sent to the login first and saves nothing.
    if (AppContext.viewModel(UserViewModel::class.java).isLogin().also { if (!it) loginTask(activity) }) {
        // Because of join, the caller resumes only after downloadImage returns, not as soon as the
        // job starts.
        launch(Dispatchers.IO) {
            downloadImage(url)
        }.join()
    }
}
