/*
 * Handles two clicks on the email verification screen, chosen by type: type 0 runs the primary
 * action for the activity's current mode, and any other type resends a code. The primary action
 * does one of four things: resends the verification email, validates a new password and starts a
 * reset, navigates through the router held in AppUtils3, or submits a six-character code for
 * registration. Requests are launched as coroutines on the IO dispatcher in the view model's scope
 * after showProgress, and the handler returns the unit value on every path.
 */
package com.elnonix.manga.libbase.login;

import android.text.Editable;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.ErrorCodeRouter;

import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils3;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DispatcherProvider;
import unnamed.EmailVerifyBinding;
import com.elnonix.manga.libbase.login.EmailVerifyViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import unnamed.StringResources;
import unnamed.StringUtil;
import unnamed.UnitValue;
import unnamed.ViewUtils;
import unnamed.du1;

public final class EmailVerifyClickHandler implements du1 {
    public final int type;
    public final EmailVerifyActivity activity;

    public EmailVerifyClickHandler(EmailVerifyActivity emailVerifyActivity, int i10) {
        this.type = i10;
        this.activity = emailVerifyActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i10 = this.type;
        EmailVerifyActivity emailVerifyActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i10) {
            case 0:
                int i11 = EmailVerifyActivity.defaultValue;
                ((CustomTextView) obj).getClass();
                // Modes 0 and 1 both resend the verification email, 2 resets the password, 3
                // navigates and 4 registers; any other mode does nothing.
                int i12 = emailVerifyActivity.mode;
                if (i12 != 0) {
                    if (i12 != 1) {
                        if (i12 != 2) {
                            if (i12 != 3) {
                                if (i12 == 4) {
                                    StringBuilder sb2 = emailVerifyActivity.codeBuilder;
                                    // Registration fires only with exactly six collected
                                    // characters; with five, the tap does nothing and no error is
                                    // shown.
                                    if (sb2.length() == 6) {
                                        emailVerifyActivity.showProgress();
                                        EmailVerifyViewModel viewModel = emailVerifyActivity.getViewModel();
                                        String str = emailVerifyActivity.email;
                                        String str2 = emailVerifyActivity.password;
                                        String sb3 = sb2.toString();
                                        // Email and password must be non-null here, or getClass
                                        // throws before the coroutine starts.
                                        str.getClass();
                                        str2.getClass();
                                        LaunchScope scope = CoroutineScopes.viewModelScope(viewModel);
                                        DispatcherProvider coroutineDispatcher = AppDispatchers.dispatcher;
                                        CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new EmailVerifyViewModel$register$1(str, str2, sb3, viewModel, null), 2);
                                    }
                                }
                            } else {
                                ErrorCodeRouter errorCodeRouter = AppUtils3.appSettings;
                                // When no router is set, the tap is silently ignored.
                                if (errorCodeRouter != null) {
                                    ViewUtils.navigate(errorCodeRouter, emailVerifyActivity, 10, null, null, null, 252);
                                }
                            }
                        } else {
                            // The reset is keyed by the activity's userId, not its email.
                            String str3 = emailVerifyActivity.userId;
                            Editable text = ((EmailVerifyBinding) emailVerifyActivity.getBinding()).etInput.getText();
                            String str4;
                            if (text == null || (str4 = text.toString()) == null) {
                                str4 = "";
                            }
                            // Accepts input that is non-blank, has no spaces (its length is
                            // unchanged after removing them) and is at least six long: "abc 1234"
                            // is 8 long but 7 without spaces, so it is rejected, as is "abc12" at
                            // length 5.
                            if (!StringUtil.isBlank(str4) && str4.length() == StringExtKt.replace(str4, " ", "").length() && str4.length() >= 6) {
                                emailVerifyActivity.showProgress();
                                EmailVerifyViewModel viewModel2 = emailVerifyActivity.getViewModel();
                                LaunchScope scope2 = CoroutineScopes.viewModelScope(viewModel2);
                                DispatcherProvider coroutineDispatcher2 = AppDispatchers.dispatcher;
                                CoroutineScopes.launch(scope2, IoDispatcherHolder.io, null, new EmailVerifyViewModel$resetPassword$1(str3, str4, viewModel2, null), 2);
                            } else {
                                ((EmailVerifyBinding) emailVerifyActivity.getBinding()).tilInput.setError(emailVerifyActivity.getString(StringResources.email_must_be_6));
                            }
                        }
                    } else {
                        emailVerifyActivity.sendVerificationEmail();
                    }
                } else {
                    emailVerifyActivity.sendVerificationEmail();
                }
                return unitValue;
            default:
                int i13 = EmailVerifyActivity.defaultValue;
                ((CustomTextView) obj).getClass();
                emailVerifyActivity.showProgress();
                ((EmailVerifyBinding) emailVerifyActivity.getBinding()).tvResend.setEnabled(false);
                Editable text2 = ((EmailVerifyBinding) emailVerifyActivity.getBinding()).etInput.getText();
                if (text2 != null) {
                    // Clearing the input drops any code typed before the resend.
                    text2.clear();
                }
                EmailVerifyViewModel viewModel3 = emailVerifyActivity.getViewModel();
                String str6 = emailVerifyActivity.email;
                String str7 = emailVerifyActivity.password;
                str6.getClass();
                str7.getClass();
                LaunchScope scope3 = CoroutineScopes.viewModelScope(viewModel3);
                DispatcherProvider coroutineDispatcher3 = AppDispatchers.dispatcher;
                CoroutineScopes.launch(scope3, IoDispatcherHolder.io, null, new EmailVerifyViewModel$sendCode$1(str6, str7, viewModel3, null), 2);
                return unitValue;
        }
    }
}
