/*
 * Completes a short-URL request for a comic share. Both outcomes fill the share text of the
 * ComicsShare payload held in shareRef and post shareRef to the view model's shareLive, so
 * observers get a value whether or not the request worked. Only success can replace the short URL
 * first. A null payload skips the text but is still posted.
 */
package com.elnonix.manga.detail;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import unnamed.ApiResultCode;
import unnamed.ResultInfo;

public final class ShareUrlCallback extends ApiResultCode {
    public final ResultInfo shareRef;
    public final String shareFormat;
    public final DetailViewModel viewModel;

    public ShareUrlCallback(ResultInfo shareRef, String shareFormat, DetailViewModel viewModel) {
        this.shareRef = shareRef;
        this.shareFormat = shareFormat;
        this.viewModel = viewModel;
    }

    @Override
    public final Object success(String result, Continuation<? super Unit> continuation) {
        try {
            ResultInfo shareRef = this.shareRef;
            String url = new JSONObject(result).optString("url");
            // optString gives an empty string when "url" is absent, and a blank or absent value
            // keeps the short URL already in the payload.
            if (url != null && !url.trim().isEmpty()) {
                DetailViewModel.ComicsShare comicsShare = (DetailViewModel.ComicsShare) shareRef.payload;
                if (comicsShare != null) {
                    comicsShare.setShortUrl(url);
                }
            }
            fillShareText();
            // postValue lets this run off the main thread; observers receive the value on the main
            // thread.
            viewModel.getShareLive().postValue(shareRef);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // A malformed response makes JSONObject throw before anything is posted, so that error
            // reaches the caller instead.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object failure(int code, String msg, boolean flag, Continuation<? super Unit> continuation) {
        fillShareText();
        viewModel.getShareLive().postValue(shareRef);
        return Unit.INSTANCE;
    }

    private void fillShareText() {
        DetailViewModel.ComicsShare share = (DetailViewModel.ComicsShare) shareRef.payload;
        if (share != null) {
            String shortUrl = share.getShortUrl();
            // Example: format "Read at %@!" with short URL "abc" gives "Read at abc!"; format
            // "Read: " has no marker, so the URL is appended, giving "Read: abc".
            String shareText = shareFormat.contains("%@") ? shareFormat.replace("%@", shortUrl) : shareFormat.concat(shortUrl);
            share.setShareText(shareText);
        }
    }

    // rethrows checked exceptions (e.g. from JSON parsing) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
