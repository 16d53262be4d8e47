package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.UiUtils

/**
 * The book was taken down (book detail isComics false): it leaves the shelf and a notice closes
 * the reader.
 */
internal fun ComicsReaderBasePresenter.showUnderCarriage() {
    val view = activityRef ?: return
    view.hideProgress()
    view.launch(Dispatchers.IO) { removeFromShelf() }
    val dialog = CustomDialog.createAlertDialog(
        view,
        null,
        view.getString(R.string.under_carriage_content),
        view.getString(R.string.reader_notice_ok),
        null,
        ReaderNoticeListener(view),
        false
    )
    dialog.setCanceledOnTouchOutside(false)
    UiUtils.showDialog(dialog)
}

/**
 * The server's shelf drops the book (api/new/user/unLikeBooks, list of one {mangaId}) and so does
 * the local one (favorite_comics).
 */
internal suspend fun ComicsReaderBasePresenter.removeFromShelf() {
    val list = JSONArray()
    list.put(JSONObject().put("mangaId", mangaId))
    APIBuilder("api/new/user/unLikeBooks").postJsonArray("list", list)
    val userId = ViewModelProvider(
        AppContext.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
    )[UserViewModel::class.java].getUserId()
    AppDatabase.favoriteComicsDao().deleteFavorite(mangaId, userId)
}
