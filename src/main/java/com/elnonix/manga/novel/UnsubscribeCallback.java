/*
 * Handles the response to the like request that NovelDetailViewModel.subscribe sends. The body is
 * parsed as an ApiResponse, and code 1000 counts as success. On success, a NovelSubscribeEvent for
 * the novel with true goes out on the event bus, and the unsubscribe-success string is posted to
 * the view model's subscribeResult. Any other code goes to onFailure with the server's error
 * message, or an empty string when that message is null, so each response yields exactly one
 * posted message.
 */
package com.elnonix.manga.novel;

import com.elnonix.manga.R;

import unnamed.AppContext;

import com.elnonix.manga.util.EventBusHelper;

import ma.ApiCallback;

import unnamed.ApiResponse;
import ua.GsonHolder;

import kotlin.jvm.internal.Intrinsics;

import events.NovelSubscribeEvent;
import org.jetbrains.annotations.NotNull;

public final class UnsubscribeCallback extends ApiCallback {
    public final long novelId;
    public final NovelDetailViewModel viewModel;

    @Override
    public final void onSuccess(@NotNull String result) {
        ApiResponse apiResponse = GsonHolder.gson.fromJson(result, new UnsubscribeResultTypeToken().getType());
        Intrinsics.checkNotNullExpressionValue(apiResponse, "gson.fromJson(json, genericType<T>())");
        if (apiResponse.getCode() == 1000) {
            EventBusHelper.INSTANCE.post(new NovelSubscribeEvent(novelId, true));
            viewModel.getSubscribeResult().postValue(AppContext.getContext().getString(R.string.novel_unsubscribe_success));
            return;
        }
        int code = apiResponse.getCode();
        String msg = apiResponse.getErrorMsg();
        onFailure(code, msg == null ? "" : msg, false);
    }

    public UnsubscribeCallback(long novelId, NovelDetailViewModel viewModel) {
        super(true);
        this.novelId = novelId;
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(int code, @NotNull String msg, boolean isNetworkError) {
        viewModel.getSubscribeResult().postValue(msg);
    }
}
