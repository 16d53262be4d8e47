/*
 * Reacts to the result of a login Task for a LoginActivity. onComplete hides the progress
 * indicator and, on success, reads a LoginError result: four known codes open a dialog naming the
 * provider, with a button handled by LoginProviderConfirm. Other codes show the raw message,
 * upload a failure log and, when a login source is set, log an event naming the provider.
 * Unsuccessful tasks and onFailure calls both end in onLoginFailed with the exception message.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.login.LoginViewModel;
import kotlin.text.StringsKt;

public final class LoginTaskListener implements OnFailureListener, OnCompleteListener {

    /**
     * Only onFailure reads this, and all its branches act alike.
     */
    public final int mode;
    public final LoginActivity activity;

    public LoginTaskListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        int requestCode = LoginActivity.requestCode;
        LoginActivity loginActivity = this.activity;
        // Progress is hidden first, before either the success or the failure branch runs.
        loginActivity.hideProgress();
        if (task.isSuccessful()) {
            // A successful task still carries a LoginError, and its code picks the
            // provider-specific dialog below.
            int errorCode = ((LoginError) task.getResult()).getCode();
            String str = "";
            String buttonLabel = "";
            // Code 1 maps to the Google texts, 14 to Facebook, 6 to Twitter, and 7 to the email
            // message with a plain confirm button; any other code leaves both strings empty.
            if (errorCode != 1) {
                if (errorCode != 14) {
                    if (errorCode != 6) {
                        if (errorCode != 7) {
                        } else {
                            str = loginActivity.getString(StringResources.login_error_provider_email);
                            buttonLabel = loginActivity.getString(StringResources.dlg_confirm);
                        }
                    } else {
                        str = loginActivity.getString(StringResources.login_error_provider_twitter);
                        buttonLabel = loginActivity.getString(StringResources.account_login_twitter);
                    }
                } else {
                    str = loginActivity.getString(StringResources.login_error_provider_facebook);
                    buttonLabel = loginActivity.getString(StringResources.account_login_facebook);
                }
            } else {
                str = loginActivity.getString(StringResources.login_error_provider_google);
                buttonLabel = loginActivity.getString(StringResources.account_login_google);
            }
            // A non-empty message means one of the four known codes matched. Only then is the
            // dialog button wired to the task through LoginProviderConfirm.
            if (!StringsKt.isBlank(str)) {
                UiUtils.showDialog(DialogBuilder.createDialog(loginActivity, "", str, buttonLabel, "", new LoginProviderConfirm(task, loginActivity), true));
                return;
            }
            // Fallback for unmatched codes: the result's own message with a confirm button that
            // has no click handler.
            UiUtils.showDialog(DialogBuilder.createDialog(loginActivity, "", ((LoginError) task.getResult()).getMessage(), loginActivity.getString(StringResources.dlg_confirm), "", null, true));
            loginActivity.getViewModel();
            // The same message is passed to the view model's failure log upload.
            loginActivity.getViewModel().uploadLoginFailLog(((LoginError) task.getResult()).getMessage());
            // The event is logged only when the activity has a non-blank login source; otherwise
            // the method just returns.
            if (!StringsKt.isBlank(loginActivity.loginSource)) {
                int loginType = loginActivity.loginType;
                // loginType selects the provider name for the event; unlisted types, such as 7,
                // are logged as "0".
                switch (loginType) {
                    case 1:
                        str = "google";
                        break;
                    default:
                        str = "0";
                        break;
                    case 6:
                        str = "twitter";
                        break;
                    case 10:
                        str = "appleID";
                        break;
                    case 11:
                        str = "line";
                        break;
                    case 12:
                        str = "tiktok";
                        break;
                    case 13:
                        str = "snapchat";
                        break;
                    case 14:
                        str = "facebook";
                        break;
                }
                // The provider name is passed to ReaderUtils.concatThree between the "p8=" and
                // "|||p108=false" pieces; for loginType 6 that middle piece is "twitter".
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, loginActivity.loginSource, loginActivity.getPreMdl(), loginActivity.getPreMdlID(), null, 0L, 0L, ReaderUtils.concatThree("p8=", str, "|||p108=false"), 112, null));
                return;
            }
            return;
        }
        // Unsuccessful tasks are passed to onLoginFailed with the failure's message.
        loginActivity.onLoginFailed(task.getException() != null ? task.getException().getMessage() : null);
    }

    @Override
    public void onFailure(Exception exc) {
        int i = this.mode;
        LoginActivity loginActivity = this.activity;
        // Every mode takes the same path: the stack trace is printed, and the exception's message
        // is shown.
        switch (i) {
            case 0: {
                int requestCode = LoginActivity.requestCode;
                exc.printStackTrace();
                loginActivity.onLoginFailed(exc.getMessage());
                return;
            }
            case 1: {
                int requestCode = LoginActivity.requestCode;
                exc.printStackTrace();
                loginActivity.onLoginFailed(exc.getMessage());
                return;
            }
            case 2: {
                int requestCode = LoginActivity.requestCode;
                exc.printStackTrace();
                loginActivity.onLoginFailed(exc.getMessage());
                return;
            }
            default: {
                int requestCode = LoginActivity.requestCode;
                exc.printStackTrace();
                loginActivity.onLoginFailed(exc.getMessage());
                return;
            }
        }
    }
}
