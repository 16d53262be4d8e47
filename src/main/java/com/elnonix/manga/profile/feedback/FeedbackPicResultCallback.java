/*
 * Receives the result of the picture pickers for the feedback chat, read according to the type
 * fixed at construction. Type 0 expects a Uri and uploads it when its path is non-blank. Any other
 * type expects a Boolean success flag and, when true, uploads the Uri the activity already holds.
 */
package com.elnonix.manga.profile.feedback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import kotlin.text.StringsKt;

public final class FeedbackPicResultCallback implements ActivityResultCallback {
    public final int type;
    public final FeedbackImActivity activity;

    public FeedbackPicResultCallback(FeedbackImActivity feedbackImActivity, int type) {
        this.type = type;
        this.activity = feedbackImActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int type = this.type;
        FeedbackImActivity feedbackImActivity = this.activity;
        switch (type) {
            default:
                // A false result, or a true one with no stored Uri, uploads nothing.
                if (((Boolean) result).booleanValue()) {
                    Uri uri = feedbackImActivity.getImageUri();
                    if (uri != null) {
                        feedbackImActivity.uploadPic(uri);
                        break;
                    }
                } else {
                    int requestCode = FeedbackImActivity.requestCode;
                }
                break;
            case 0: {
                Uri uri = (Uri) result;
                int requestCode = FeedbackImActivity.requestCode;
                if (uri != null) {
                    String path = uri.getPath();
                    if (path != null && !StringsKt.isBlank(path)) {
                        feedbackImActivity.uploadPic(uri);
                    }
                }
                break;
            }
        }
    }
}
