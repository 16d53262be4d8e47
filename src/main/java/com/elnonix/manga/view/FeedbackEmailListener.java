package com.elnonix.manga.view;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.elnonix.manga.libbase.BaseAppCompanion;

import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;
import unnamed.AppSettings;
import unnamed.AppUtils2;
import unnamed.ToastUtils;
import unnamed.SkeletonScreen;
import unnamed.StringResourceIds;

public final class FeedbackEmailListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final SkeletonScreen callback;
    public final String userId;

    public FeedbackEmailListener(EditText editText, SkeletonScreen callback, String userId) {
        this.editText = editText;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Editable text = this.editText.getText();
        String str = "";
        String raw;
        // Null text is treated as an empty string, so it ends at the empty-email message.
        if (!(text == null || (raw = text.toString()) == null)) {
            str = StringUtils2.trim(raw).toString();
        }
        if (StringUtils2.isBlank(str)) {
            ToastUtils.show(StringResourceIds.account_feedback_empty_email);
        } else if (!AppUtils2.isValidEmail(str)) {
            ToastUtils.show(StringResourceIds.feedback_email_error);
        } else {
            AppUtils2.hideKeyboard(this.editText);
            AppSettings.userEmail.setValue(AppSettings.delegatedProperties[49], str);
            // The submit runs in the app-wide scope, so it outlives the dialog. The success toast
            // appears without waiting for it to finish.
            BaseAppCompanion.getInstance().launch(IoDispatcherHolder.dispatcher, new CustomProgressDialog$createFeedbackEmailDialog$confirmListener$1$1(this.userId, str, null));
            ToastUtils.show(StringResourceIds.account_feedback_submit_success);
            this.callback.hide();
        }
    }
}
