package com.elnonix.manga.download;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.BuildersKt;
import unnamed.ObjectUtils;

public final class NetworkChangeHandler {
    public final DownLoadService service;

    public NetworkChangeHandler(DownLoadService downLoadService) {
        this.service = downLoadService;
    }

    public final void onNetworkChange(int networkType) {
        DownLoadService downLoadService = this.service;
        if (networkType == 1) {
            Job job = downLoadService.networkJob;
            if (job != null) {
                job.cancel(null);
            }
            DownLoadService downLoadService2 = this.service;
            downLoadService2.networkJob = CoroutineScopes.launch(downLoadService2.scope, null, null, new DownLoadService$netWorkChangeCallback$1$onNetworkChange$1(downLoadService2, null), 3);
            return;
        }
        if (networkType != 2) {
            DownLoadPresenter downLoadPresenter = downLoadService.mDownLoadServicePresenter;
            if (downLoadPresenter == null) {
                ObjectUtils.throwUninitializedProperty("mDownLoadServicePresenter");
                throw null;
            }
            downLoadPresenter.breakAll();
            return;
        }
        DownLoadPresenter downLoadPresenter2 = downLoadService.mDownLoadServicePresenter;
        if (downLoadPresenter2 == null) {
            ObjectUtils.throwUninitializedProperty("mDownLoadServicePresenter");
            throw null;
        }
        if (downLoadPresenter2.allowMobileNetwork) {
            return;
        }
        DownLoadPresenter downLoadPresenter3 = this.service.mDownLoadServicePresenter;
        if (downLoadPresenter3 != null) {
            downLoadPresenter3.breakAll();
        } else {
            ObjectUtils.throwUninitializedProperty("mDownLoadServicePresenter");
            throw null;
        }
    }
}
