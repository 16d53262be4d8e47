package com.elnonix.manga.increase.invite

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.AppSettings

/*
 * The invite's book requests (the first commit's InviteVM.uploadBook and favoriteComics, on the
 * built InviteViewModel that InviteVM is the Kotlin form of).
 */

/** Sends the picked books for the user's invite code (from the last share answer; "" until one came). */
fun InviteViewModel.uploadBook(selectBook: List<ModelInviteBook>) {
    viewModelScope.launch(Dispatchers.IO) {
        APIBuilder("api/excitationsys/invitecode/books").apply {
            params["code"] = inviteData.value?.data?.inviteCode ?: ""
            params["bookIds"] = selectBook.map { it.bookId ?: "" }
            callback = InviteUploadCallback(this@uploadBook)
        }.post()
    }
}

/** Favourites the books, each with the chapter the user last read (0 with no history). */
fun InviteViewModel.favoriteComics(favorite: List<ModelInviteBook>, preMdl: String, preMdlID: String) {
    viewModelScope.launch(Dispatchers.IO) {
        val list = ArrayList<ModelSubscribeItem>()
        for (book in favorite) {
            val record = AppDatabase.db.comicsHistoryDao().findByMangaId(book.bookId ?: "")
            list.add(ModelSubscribeItem(book.bookId ?: "", record?.readSpeed ?: 0))
        }
        // The rows saved from the answer belong to the user signed in now.
        val userId = AppContext.viewModel(UserViewModel::class.java).getUserId()
        APIBuilder("api/new/user/likeBooks").apply {
            params["channelId"] = 0
            params["sourceType"] = 9
            params["isFirst"] = AppPreferences.isFirst()
            params["sourceContent"] = ""
            params["list"] = list
            params["groupIds"] = ArrayList<String>()
            callback = InviteFavoriteCallback(userId, AppSettings.language, preMdl, preMdlID)
        }.post()
    }
}
