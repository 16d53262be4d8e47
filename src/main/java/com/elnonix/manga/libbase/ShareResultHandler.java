/*
 * Each tapped target is turned into a single JSON result whose channel code comes from the
 * target's package name, and "status" is always 0. The sheet is dismissed on success and after a
 * failed launch.
 */
package com.elnonix.manga.libbase;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;

import unnamed.ShareItem;
import unnamed.UiUtils;

/** Starts the share of a tapped target, reports its channel to the callback, then closes the sheet. */
public final class ShareResultHandler {
    public final ShareFragment fragment;

    public ShareResultHandler(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    public final void onShareEvent(Object item) {
        ShareItem event = (ShareItem) item;
        // A null or wrongly typed item throws before the try block, so the sheet stays open in
        // that case.
        Objects.requireNonNull(event);
        ShareFragment shareFragment = this.fragment;
        try {
            // If starting the intent throws, the code after it is skipped, so no result is
            // reported and the callback stays set.
            UiUtils.startFragmentWithDefaults(shareFragment, event.getIntent(), null, null, 14);
            int channel;
            // Several packages share a code: "com.facebook.orca" and "com.facebook.mlite" both
            // give 1, and "com.facebook.katana" and "com.facebook.lite" both give 10.
            switch (event.getPackageName()) {
                case "com.facebook.mlite":
                    channel = 1;
                    break;
                case "com.whatsapp":
                    channel = 2;
                    break;
                case "jp.naver.line.android":
                    channel = 3;
                    break;
                case "com.instagram.android":
                    channel = 4;
                    break;
                case "sms":
                    channel = 5;
                    break;
                case "com.twitter.android":
                    channel = 11;
                    break;
                case "email":
                    channel = 6;
                    break;
                case "com.facebook.katana":
                    channel = 10;
                    break;
                case "com.facebook.lite":
                    channel = 10;
                    break;
                case "com.facebook.orca":
                    channel = 1;
                    break;
                default:
                    // Any other package, for example an unlisted messenger, is reported as channel
                    // 14.
                    channel = 14;
                    break;
            }
            JSONObject jSONObject = new JSONObject();
            // For WhatsApp the callback receives {"channel":2,"status":0}.
            jSONObject.put("channel", channel);
            jSONObject.put("status", 0);
            ShareFragment.OnShareCallback onShareCallback = shareFragment.getCallback();
            if (onShareCallback != null) {
                String jSONObject2 = jSONObject.toString();
                Objects.requireNonNull(jSONObject2);
                onShareCallback.onShareResult(jSONObject2);
            }
            // Cleared after reporting, so this fragment's callback gets at most one result.
            shareFragment.setCallback(null);
        } catch (Throwable th) {
            if (th instanceof CancellationException) {
                // Cancellation is rethrown and skips the dismiss below; other failures are printed
                // and the sheet is still closed.
                throw (CancellationException) th;
            }
            th.printStackTrace();
        }
        shareFragment.dismissAllowingStateLoss();
    }
}
