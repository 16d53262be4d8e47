package com.elnonix.manga.detail;

import org.json.JSONObject;

import unnamed.ApiResultCode;
import unnamed.Continuation2;
import unnamed.ResultInfo;
import kotlin.text.StringsKt;
import unnamed.UnitValue;

/**
 * Short-link result handler; success and failure both build share text and post the result, so the
 * UI gets an answer either way.
 */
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
    public final Object success(String str, Continuation2 continuation) {
        try {
            ResultInfo shareRef = this.shareRef;
            String optString = new JSONObject(str).optString("url");
            // A missing or blank "url" keeps whatever shortUrl the payload already had.
            if (optString != null && !StringUtils2.isBlank(optString)) {
                DetailViewModel.ComicsShare comicsShare = (DetailViewModel.ComicsShare) shareRef.payload;
                if (comicsShare != null) {
                    comicsShare.shortUrl = optString;
                }
            }
            DetailViewModel.ComicsShare share = (DetailViewModel.ComicsShare) shareRef.payload;
            if (share != null) {
                String modelShareFormat = this.shareFormat;
                String shortUrl = ((DetailViewModel.ComicsShare) shareRef.payload).shortUrl;
                // A "%@" placeholder is replaced by the short URL, otherwise it is appended: "Read
                // %@ now" gives "Read abc now", and "Read: " gives "Read: abc".
                String shareText = StringUtils2.contains(modelShareFormat, "%@", false) ? StringExtKt.replace(modelShareFormat, "%@", shortUrl) : modelShareFormat.concat(shortUrl);
                share.shareText = shareText;
            }
            viewModel.suggestComicsLive.postValue(shareRef);
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object failure(int code, String msg, boolean flag, Continuation2 continuation) {
        ResultInfo shareRef = this.shareRef;
        DetailViewModel.ComicsShare share = (DetailViewModel.ComicsShare) shareRef.payload;
        if (share != null) {
            String modelShareFormat = this.shareFormat;
            String shortUrl = ((DetailViewModel.ComicsShare) shareRef.payload).shortUrl;
            // On failure the text is built from the existing shortUrl.
            String shareText = StringUtils2.contains(modelShareFormat, "%@", false) ? StringExtKt.replace(modelShareFormat, "%@", shortUrl) : modelShareFormat.concat(shortUrl);
            share.shareText = shareText;
        }
        viewModel.suggestComicsLive.postValue(shareRef);
        return UnitValue.INSTANCE;
    }

    // rethrows checked exceptions (e.g. from JSON parsing) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
