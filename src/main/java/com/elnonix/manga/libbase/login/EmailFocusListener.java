/*
 * Checks the email field of the email login screen whenever its focus changes. Once a non-blank
 * address loses focus, a badly formed one gets a format error on the input layout. A well-formed
 * one clears that error and asks the view model to check it. In every case the sign button state
 * is recomputed at the end.
 */
package com.elnonix.manga.libbase.login;

import android.text.Editable;
import android.view.View;

import com.elnonix.manga.libbase.R;
import com.elnonix.manga.util.DisplayUtil;

import unnamed.StringUtil;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final EmailLoginActivity activity;

    public EmailFocusListener(EmailLoginActivity emailLoginActivity) {
        this.activity = emailLoginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        String email;
        EmailLoginActivity emailLoginActivity = this.activity;
        Editable text = emailLoginActivity.getBinding().etEmail.getText();
        if (text == null || (email = text.toString()) == null) {
            email = "";
        }
        if (!hasFocus && !StringUtil.isBlank(email)) {
            int checkType = 1;
            // Set for every non-blank address that loses focus, before the format test, so an
            // invalid address also marks a login as pending.
            emailLoginActivity.setLoginPending(true);
            if (DisplayUtil.isValidEmail(email)) {
                emailLoginActivity.getBinding().tilEmail.setError("");
                LoginViewModel viewModel = emailLoginActivity.getViewModel();
                if (!emailLoginActivity.isLoginMode()) {
                    checkType = 2;
                }
                // Check the email at most once every two seconds
                long currentTimeMillis = System.currentTimeMillis();
                long lastCheckTime = viewModel.getLastCheckTime();
                // lastCheckTime is 0 until the first check and only advances when a check runs;
                // e.g. last check at 10000 ms and blur at 11500 ms gives 1500 < 2000, so no
                // request is sent.
                if (lastCheckTime == 0L || currentTimeMillis - lastCheckTime >= 2000L) {
                    viewModel.setLastCheckTime(currentTimeMillis);
                    viewModel.checkEmail(email, checkType);
                }
            } else {
                emailLoginActivity.getBinding().tilEmail.setError(emailLoginActivity.getString(R.string.email_error_email_format));
            }
        }
        emailLoginActivity.updateSignButtonState();
    }
}
