package com.elnonix.manga.mine.download;

import org.greenrobot.eventbus.ThreadMode;

import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DownloadEventBus;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.MutableLiveData;
import unnamed.ProgressEvent;
import org.greenrobot.eventbus.Subscribe;

public final class DownloadViewModel extends BaseViewModel {
    public final MutableLiveData downloadActions;
    public final MutableLiveData downloadStatus;

    public DownloadViewModel() {
        // Registered at construction and unregistered in onCleared, so events reach this model
        // only while it lives.
        DownloadEventBus.register(this);
        this.downloadActions = new MutableLiveData();
        this.downloadStatus = new MutableLiveData();
    }

    public final void initData() {
        CoroutineScopes.launch(CoroutineScopes.viewModelScope(this), IoDispatcherHolder.IO, null, new DownloadViewModel$initData$1(this, null), 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void controllerDownLoadAction(ProgressEvent progressEvent) {
        progressEvent.getClass();
        // postValue delivers on the main thread, and several posts made before delivery collapse
        // into the latest event.
        this.downloadActions.postValue(progressEvent);
    }

    @Override
    public final void onCleared() {
        DownloadEventBus.unregister(this);
        super.onCleared();
    }
}
