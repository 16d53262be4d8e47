/*
 * Handles taps in the share dialog by kind: kind 0 notifies the fragment, kind 1 passes the share
 * text to CopyKt.copy, and any other kind passes it to HashUtils.shareWithPackage. Kinds other
 * than 0 build a small JSON result with channel and status, hand it to the fragment's callback,
 * then clear that callback. Unless something throws, every branch ends by dismissing the fragment
 * with state loss allowed, so it closes even after its state was saved.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnonix.manga.libbase.ShareFragment;

import org.json.JSONObject;
import kotlin.text.StringsKt;
import java.util.Objects;

public final class ShareActionListener implements ValueTransform {
    public final int kind;
    public final ShareFragment fragment;

    public ShareActionListener(ShareFragment shareFragment, int kind) {
        this.kind = kind;
        this.fragment = shareFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    ((ImageView) obj).getClass();
                    this.fragment.notifyShareResult();
                    this.fragment.dismissAllowingStateLoss();
                    return UnitValue.INSTANCE;
                case 1: {
                    ((LinearLayout) obj).getClass();
                    String content = this.fragment.getContent();
                    // Null or blank content skips the copy and toast, yet a result is still
                    // reported and the dialog still closes.
                    if (!(content == null || StringsKt.isBlank(content))) {
                        // Content is read a second time; a null on this read is copied as an empty
                        // string.
                        String text = this.fragment.getContent();
                        if (text == null) {
                            text = "";
                        }
                        CopyKt.copy(text);
                        ToastUtils.showShort(com.elnonix.manga.R.string.shop_copy_success);
                    }
                    JSONObject result = new JSONObject();
                    result.put("channel", 12);
                    result.put("status", 0);
                    ShareFragment.OnShareCallback callback = this.fragment.getCallback();
                    if (callback != null) {
                        callback.onShareResult(result.toString());
                    }
                    // Once cleared, later actions on this fragment report nothing unless a
                    // callback is set again.
                    this.fragment.setCallback(null);
                    this.fragment.dismissAllowingStateLoss();
                    return UnitValue.INSTANCE;
                }
                default: {
                    View view = (LinearLayout) obj;
                    Objects.requireNonNull(view);
                    String shareText = this.fragment.getContent();
                    // With no content nothing is shared or reported and the callback is kept, but
                    // the dialog still closes.
                    if (shareText != null) {
                        Context context = view.getContext();
                        Objects.requireNonNull(context);
                        HashUtils.shareWithPackage(context, shareText);
                        JSONObject result = new JSONObject();
                        result.put("channel", 13);
                        result.put("status", 2);
                        ShareFragment.OnShareCallback callback = this.fragment.getCallback();
                        if (callback != null) {
                            callback.onShareResult(result.toString());
                        }
                        this.fragment.setCallback(null);
                    }
                    this.fragment.dismissAllowingStateLoss();
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // JSONObject.put declares a checked JSONException; it is passed on unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
