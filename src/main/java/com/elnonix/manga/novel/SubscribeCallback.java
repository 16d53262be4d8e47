package com.elnonix.manga.novel;

import com.elnonix.manga.R;

import unnamed.AppContext;

import la.EventBus;

import ma.ApiCallback;

import unnamed.ApiResponse;
import ua.GsonHolder;

import kotlin.jvm.internal.Intrinsics;

import vb.NovelSubscribeEvent;

/**
 * Handles the unLikeNovels response from subscribe.
 */
public final class SubscribeCallback extends ApiCallback.HttpCallback {
    public final long novelId;
    public final NovelDetailViewModel viewModel;

    @Override
    public final void onSuccess(String result) {
        ApiResponse apiResponse = GsonHolder.gson.fromJson(result, new SubscribeResultTypeToken().getType());
        Intrinsics.g(apiResponse, "gson.fromJson(json, genericType<T>())");
        // Only code 1000 counts as success. Any other code is passed to onError with a null
        // message replaced by "" and isNetworkError false.
        if (apiResponse.getCode() == 1000) {
            EventBus.INSTANCE.post(new NovelSubscribeEvent(novelId, false));
            viewModel.getSubscribeResult().postValue(AppContext.getContext().getString(R.string.novel_subscribe_success));
            return;
        }
        int code = apiResponse.getCode();
        String msg = apiResponse.getMsg();
        onError(code, msg == null ? "" : msg, false);
    }

    public SubscribeCallback(long novelId, NovelDetailViewModel viewModel) {
        this.novelId = novelId;
        this.viewModel = viewModel;
    }

    @Override
    public final void onError(int code, String msg, boolean isNetworkError) {
        // Observers get the server message, which may be empty, in the same stream as the success
        // text.
        viewModel.getSubscribeResult().postValue(msg);
    }
}
