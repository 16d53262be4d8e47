/*
 * Relays download progress to the UI. The constructor registers the model on DownloadEventBus, and
 * onCleared unregisters it. Each ProgressEvent the bus delivers on the main thread is posted to
 * downloadActions. initData starts its load on the IO dispatcher in this model's viewModelScope.
 */
package com.elnonix.manga.mine.download;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewModel;
import unnamed.CoroutineScopes;
import unnamed.DownloadEventBus;
import unnamed.IoDispatcherHolder;
import unnamed.MutableLiveData;
import unnamed.ProgressEvent;
import unnamed.Subscribe;

public final class DownloadViewModel extends BaseViewModel {
    public final MutableLiveData downloadActions;
    public final MutableLiveData downloadStatus;

    public DownloadViewModel() {
        DownloadEventBus.register(this);
        this.downloadActions = new MutableLiveData();
        this.downloadStatus = new MutableLiveData();
    }

    public final void initData() {
        CoroutineScopes.launch(CoroutineScopes.viewModelScope(this), IoDispatcherHolder.IO, null, new DownloadViewModel$initData$1(this, null), 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void controllerDownLoadAction(ProgressEvent progressEvent) {
        // getClass() throws NullPointerException on a null event, so a null event never reaches
        // downloadActions.
        progressEvent.getClass();
        this.downloadActions.postValue(progressEvent);
    }

    @Override
    public final void onCleared() {
        // Unregistering before super.onCleared stops the bus from delivering events to a cleared
        // model.
        DownloadEventBus.unregister(this);
        super.onCleared();
    }
}
