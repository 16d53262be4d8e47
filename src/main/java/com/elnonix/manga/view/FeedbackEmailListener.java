/*
 * Handles the confirm click of a dialog that collects an email address. It validates the trimmed
 * input, stores it in settings, starts submitting it with userId in the background, and then hides
 * the dialog.
 */
package com.elnonix.manga.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.util.KeyboardUtils;
import com.elnonix.manga.util.DisplayUtil;

import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;
import unnamed.AppSettings;
import unnamed.ToastUtils;
import unnamed.StringResourceIds;

public final class FeedbackEmailListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final Dialog callback;
    public final String userId;

    public FeedbackEmailListener(EditText editText, Dialog callback, String userId) {
        this.editText = editText;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Editable text = this.editText.getText();
        String enteredEmail = "";
        String raw;
        // A missing Editable or text leaves the email empty, which the blank check below reports
        // as an empty-email toast.
        if (!(text == null || (raw = text.toString()) == null)) {
            enteredEmail = StringsKt.trim((CharSequence) raw).toString();
        }
        if (StringsKt.isBlank(enteredEmail)) {
            ToastUtils.show(StringResourceIds.account_feedback_empty_email);
        } else if (!DisplayUtil.isValidEmail(enteredEmail)) {
            ToastUtils.show(StringResourceIds.feedback_email_error);
        } else {
            KeyboardUtils.hideKeyboard(this.editText);
            AppSettings.setUserEmail(enteredEmail);
            // The email is copied into a final local so the lambda can capture it.
            final String email = enteredEmail;
            // Launched from the application-wide instance on the IO dispatcher, so submission can
            // continue after the dialog is hidden. The success toast below appears as soon as
            // submission starts, not when it completes.
            BaseAppCompanion.INSTANCE.getInstance().launch(Dispatchers.getIO(), (scope, continuation) -> FeedbackEmailSubmitKt.submitFeedbackEmail(scope, this.userId, email, continuation));
            ToastUtils.show(StringResourceIds.account_feedback_submit_success);
            this.callback.hide();
        }
    }
}
