/*
 * Starts the invite API requests and exposes their outcomes as LiveData. getBook posts the entered
 * code to the info endpoint, and loadData posts the source type to the share endpoint. Each method
 * builds its request and attaches a callback that receives this view model. It then posts the
 * request from a coroutine on the IO dispatcher in the view model scope, which is cancelled when
 * the view model is cleared. Both methods return before any response arrives and set no LiveData
 * themselves.
 */
package com.elnonix.manga.increase.invite;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.elnonix.manga.libbase.http.APIBuilder;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import lib.manga.app.data.reward.DataResult;

public final class InviteViewModel extends BaseViewModel<Object> {

    public final MutableLiveData<Object> bookData = new MutableLiveData<>();
    /** The user's own invite data (api/excitationsys/invitecode/share). */
    public final MutableLiveData<DataResult<ModelInvite>> inviteData = new MutableLiveData<>();
    /** The books behind an entered invite code (api/excitationsys/invitecode/info). */
    public final MutableLiveData<DataResult<ModelInvite>> loadingState = new MutableLiveData<>();
    public ArrayList selectedBooks;
    /** The answer to the picked books' upload (InviteBookRequests' uploadBook). */
    public final MutableLiveData<APIModel> uploadResult = new MutableLiveData<>();

    public final void getBook(String guideBooks) {
        APIBuilder builder = new APIBuilder("api/excitationsys/invitecode/info");
        builder.getParams().put("code", guideBooks);
        // The callback is given this view model, so it can publish the response to the fields
        // above.
        builder.setCallback(new InviteBookCallback(this));
        // post is a suspending call that receives the coroutine's continuation. Launching on the
        // IO dispatcher keeps the network call off the main thread.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> builder.post(continuation));
    }

    /**
     * page is passed to the job unchanged, as the share's source type.
     */
    public final void loadData(int page) {
        APIBuilder builder = new APIBuilder("api/excitationsys/invitecode/share");
        builder.getParams().put("sourceType", page);
        // This uses a different callback class from getBook, so share responses are handled
        // separately from code-info responses.
        builder.setCallback(new InviteLoadCallback(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> builder.post(continuation));
    }
}
