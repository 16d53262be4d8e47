/*
 * Receives Facebook login results for two screens, chosen by type: 0 casts the activity to
 * EmailLoginActivity and any other value to LoginActivity. A success turns the access token into a
 * FacebookAuthCredential. When the activity has a FirebaseAuth, it then shows progress and
 * launches the Firebase sign-in coroutine on the IO dispatcher. An error is wrapped in an already
 * completed Task holding an AuthTaskResult and passed to that screen's failure handler, while a
 * cancellation changes nothing.
 */
package com.elnonix.manga.libbase.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.Dispatchers;
import unnamed.AuthTaskResult;
import unnamed.DispatcherProvider;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final int type;
    /**
     * Must match type, since each branch casts it; a LoginActivity passed with type 0 would throw
     * ClassCastException.
     */
    public final BaseActivity activity;

    public FacebookLoginCallback(BaseActivity baseActivity, int i10) {
        this.type = i10;
        this.activity = baseActivity;
    }

    private final void dismissProgress() {
    }

    private final void hideKeyboard() {
    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        int i10 = this.type;
        BaseActivity baseActivity = this.activity;
        switch (i10) {
            case 0:
                String str = loginResult.getAccessToken().getToken();
                EmailLoginActivity emailLoginActivity = (EmailLoginActivity) baseActivity;
                FacebookAuthCredential facebookAuthCredential = new FacebookAuthCredential(str);
                int i11 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                FirebaseAuth firebaseAuth = emailLoginActivity.getFirebaseAuth();
                // With no FirebaseAuth the token is dropped: no progress, no error and no sign-in.
                if (firebaseAuth != null) {
                    emailLoginActivity.showProgress();
                    DispatcherProvider coroutineDispatcher = AppDispatchers.dispatcher;
                    emailLoginActivity.launch(IoDispatcherHolder.io, new EmailLoginActivity$firebaseAuth$1$1(firebaseAuth, facebookAuthCredential, emailLoginActivity, null));
                    return;
                }
                return;
            default:
                String str2 = loginResult.getAccessToken().getToken();
                LoginActivity loginActivity = (LoginActivity) baseActivity;
                FacebookAuthCredential facebookAuthCredential2 = new FacebookAuthCredential(str2);
                int i12 = LoginActivity.DEFAULT_CODE;
                FirebaseAuth firebaseAuth2 = loginActivity.getFirebaseAuth();
                if (firebaseAuth2 != null) {
                    loginActivity.showProgress();
                    DispatcherProvider coroutineDispatcher2 = AppDispatchers.dispatcher;
                    loginActivity.launch(IoDispatcherHolder.io, new LoginActivity$firebaseAuth$1$1(firebaseAuth2, facebookAuthCredential2, loginActivity, null));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onError(FacebookException facebookException) {
        Task forResult;
        int i10 = this.type;
        BaseActivity baseActivity = this.activity;
        switch (i10) {
            case 0:
                EmailLoginActivity emailLoginActivity = (EmailLoginActivity) baseActivity;
                String message = facebookException.getMessage();
                // A null exception message becomes an empty string, so AuthTaskResult gets
                // non-null text.
                if (message == null) {
                    message = "";
                }
                // Tasks.forResult yields a task that is already complete, letting the Facebook
                // failure reach the activity's Task-taking failure handler with the exception
                // message and code -1.
                forResult = Tasks.forResult(new AuthTaskResult(message, -1));
                forResult.getClass();
                int i11 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                emailLoginActivity.onLoginFailedTask(forResult);
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) baseActivity;
                String message2 = facebookException.getMessage();
                if (message2 == null) {
                    message2 = "";
                }
                forResult = Tasks.forResult(new AuthTaskResult(message2, -1));
                forResult.getClass();
                int i12 = LoginActivity.DEFAULT_CODE;
                // LoginActivity's handler here is handleLoginTask, while EmailLoginActivity's is
                // onLoginFailedTask.
                loginActivity.handleLoginTask(forResult);
                return;
        }
    }

    @Override
    public final void onCancel() {
        // Both screens ignore a cancelled Facebook login.
        int i10 = this.type;
    }
}
