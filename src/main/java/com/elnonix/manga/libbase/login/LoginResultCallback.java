/*
 * Callback with three behaviors picked by type. Type 0 and any type other than 0 or 1 take a
 * ResultInfo. On the default code, its payload string is used to sign in with FirebaseAuth in an
 * IO coroutine; otherwise the screen's onLoginFailed gets the message. Type 0 serves
 * EmailLoginActivity and the others LoginActivity. Type 1 handles the submit tap on the email
 * screen: it validates email, password and, in sign-up mode, the confirmation. It then either logs
 * in through LoginViewModel.loginComicsService or encrypts the password and asks the view model to
 * send a code.
 */
package com.elnonix.manga.libbase.login;

import com.google.firebase.auth.FirebaseAuth;
import com.garrorel.AESUtil;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils2;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DispatcherProvider;
import unnamed.EmailLoginBinding;
import kotlinx.coroutines.CoroutineScope;
import unnamed.ResultInfo;
import unnamed.StringResources;
import unnamed.UnitValue;
import unnamed.du1;

public final class LoginResultCallback implements du1 {
    public final int type;
    /**
     * Cast to EmailLoginActivity for types 0 and 1 and to LoginActivity otherwise, so it must
     * match type.
     */
    public final BaseActivity activity;

    public LoginResultCallback(BaseActivity baseActivity, int i10) {
        this.type = i10;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i10 = this.type;
        BaseActivity baseActivity = this.activity;
        switch (i10) {
            case 0:
                EmailLoginActivity emailLoginActivity = (EmailLoginActivity) baseActivity;
                ResultInfo result = (ResultInfo) obj;
                int i11 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                if (result.isDefaultCode()) {
                    // The payload is cast to String; a null payload becomes "" and is still passed
                    // to the Firebase sign-in.
                    String str = (String) result.payload;
                    if (str == null) {
                        str = "";
                    }
                    FirebaseAuth firebaseAuth = emailLoginActivity.getFirebaseAuth();
                    // Without a FirebaseAuth a successful result is dropped silently, with neither
                    // sign-in nor failure message.
                    if (firebaseAuth != null) {
                        DispatcherProvider coroutineDispatcher = AppDispatchers.dispatcher;
                        emailLoginActivity.launch(IoDispatcherHolder.io, new EmailLoginActivity$firebaseAuth$2$1(firebaseAuth, str, emailLoginActivity, null));
                    }
                } else {
                    emailLoginActivity.onLoginFailed(result.message);
                }
                return unitValue;
            case 1:
                EmailLoginActivity emailLoginActivity2 = (EmailLoginActivity) baseActivity;
                ((CustomTextView) obj).getClass();
                int i12 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                // Both branches set the same sourcePage before validating, then check fields in
                // order and stop at the first failure, clearing each earlier field's error once it
                // passes.
                if (emailLoginActivity2.isLoginMode) {
                    emailLoginActivity2.sourcePage = "2.16.2";
                    if (AppUtils2.isValidEmail(emailLoginActivity2.getEmailInput())) {
                        ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilEmail.setError("");
                        if (EmailLoginActivity.isInvalidPassword(emailLoginActivity2.getPasswordInput())) {
                            emailLoginActivity2.showPasswordLengthError();
                        } else {
                            ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilPassword.setError("");
                            emailLoginActivity2.showProgress();
                            // Mask 13 is binary 1101, so loginComicsService replaces its first,
                            // third and fourth string arguments with null but keeps the password,
                            // whose bit 0x20 is clear; login type 7 and the email pass through
                            // unchanged.
                            LoginViewModel.loginComicsService(emailLoginActivity2.getViewModel(), null, 7, null, null, emailLoginActivity2.getEmailInput(), emailLoginActivity2.getPasswordInput(), 13);
                        }
                    } else {
                        ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilEmail.setError(emailLoginActivity2.getString(StringResources.email_error_email_format));
                    }
                } else {
                    emailLoginActivity2.sourcePage = "2.16.2";
                    if (AppUtils2.isValidEmail(emailLoginActivity2.getEmailInput())) {
                        ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilEmail.setError("");
                        if (EmailLoginActivity.isInvalidPassword(emailLoginActivity2.getPasswordInput())) {
                            emailLoginActivity2.showPasswordLengthError();
                        } else {
                            ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilPassword.setError("");
                            // Sign-up also needs the re-entered password to match exactly; equals
                            // is case-sensitive.
                            if (!emailLoginActivity2.getPasswordInput().equals(emailLoginActivity2.getPasswordReInput())) {
                                ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilPasswordConfirm.setError(emailLoginActivity2.getString(StringResources.email_password_match));
                            } else {
                                ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilPasswordConfirm.setError("");
                                String emailInput = emailLoginActivity2.getEmailInput();
                                // Only the result of encryptWithRandomKey reaches the view model;
                                // the email is sent as typed.
                                String encryptWithRandomKey = AESUtil.INSTANCE.encryptWithRandomKey(emailLoginActivity2.getPasswordInput());
                                emailLoginActivity2.showProgress();
                                LoginViewModel viewModel = emailLoginActivity2.getViewModel();
                                // A null encryption result throws here, after progress is already
                                // shown.
                                encryptWithRandomKey.getClass();
                                LaunchScope scope = CoroutineScopes.viewModelScope(viewModel);
                                DispatcherProvider coroutineDispatcher2 = AppDispatchers.dispatcher;
                                // sendCode is launched straight in the view model scope and does
                                // not touch loginJob, so it neither cancels nor is cancelled by a
                                // running loginComicsService request.
                                CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new LoginViewModel$sendCode$1(emailInput, encryptWithRandomKey, viewModel, null), 2);
                            }
                        }
                    } else {
                        ((EmailLoginBinding) emailLoginActivity2.getBinding()).tilEmail.setError(emailLoginActivity2.getString(StringResources.email_error_email_format));
                    }
                }
                return unitValue;
            default:
                LoginActivity loginActivity = (LoginActivity) baseActivity;
                ResultInfo result2 = (ResultInfo) obj;
                int i13 = LoginActivity.DEFAULT_CODE;
                // Same handling as type 0, applied to LoginActivity.
                if (result2.isDefaultCode()) {
                    String str2 = (String) result2.payload;
                    if (str2 == null) {
                        str2 = "";
                    }
                    FirebaseAuth firebaseAuth2 = loginActivity.getFirebaseAuth();
                    if (firebaseAuth2 != null) {
                        DispatcherProvider coroutineDispatcher3 = AppDispatchers.dispatcher;
                        loginActivity.launch(IoDispatcherHolder.io, new LoginActivity$firebaseAuth$2$1(firebaseAuth2, str2, loginActivity, null));
                    }
                } else {
                    loginActivity.onLoginFailed(result2.message);
                }
                return unitValue;
        }
    }
}
