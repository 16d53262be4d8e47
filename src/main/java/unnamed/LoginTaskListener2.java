/*
 * Handles the outcome of a sign-in task for the email login screen. onComplete hides the progress
 * indicator, then shows a dialog pointing the user to another sign-in option, or shows the raw
 * error message and uploads it as a failure log, or reports a plain login failure. onFailure turns
 * any exception into an error task for the activity.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.libbase.login.LoginViewModel;
import kotlin.text.StringsKt;

public final class LoginTaskListener2 implements OnCompleteListener, OnFailureListener {

    public final EmailLoginActivity activity;

    /**
     * Only stored; onFailure takes the same path for every value.
     */
    public final int type;

    public LoginTaskListener2(EmailLoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        this.activity.hideProgress();
        // A successful task here still carries a LoginError whose code picks the dialog.
        if (task.isSuccessful()) {
            LoginError result = (LoginError) task.getResult();
            String message;
            String buttonText;
            switch (result.getCode()) {
                case 1:
                    message = this.activity.getString(StringResources.login_error_provider_google);
                    buttonText = this.activity.getString(StringResources.account_login_google);
                    break;
                case 6:
                    message = this.activity.getString(StringResources.login_error_provider_twitter);
                    buttonText = this.activity.getString(StringResources.account_login_twitter);
                    break;
                case 7:
                    message = this.activity.getString(StringResources.login_error_provider_email);
                    buttonText = this.activity.getString(StringResources.dlg_confirm);
                    break;
                case 14:
                    message = this.activity.getString(StringResources.login_error_provider_facebook);
                    buttonText = this.activity.getString(StringResources.account_login_facebook);
                    break;
                // Unknown codes leave both strings empty; for example, code 3 yields a blank
                // message and falls through to the generic error dialog below.
                default:
                    message = "";
                    buttonText = "";
            }

            if (!StringsKt.isBlank(message)) {
                // Provider dialog: its button text names the suggested sign-in option, and
                // LoginProviderConfirm receives the task and activity.
                UiUtils.showDialog(DialogBuilder.createDialog(this.activity, "", message, buttonText, "", new LoginProviderConfirm(task, this.activity), true));
            } else {
                // Generic path: shows the error's own message with a confirm button and no
                // callback, then sends that same message to the view model's failure log.
                String text = ((LoginError) task.getResult()).getMessage();
                UiUtils.showDialog(DialogBuilder.createDialog(
                        this.activity, "", text, this.activity.getString(
                                StringResources.dlg_confirm), "", null, true
                ));
                this.activity.getViewModel();
                String errorText = ((LoginError) task.getResult()).getMessage();
                this.activity.getViewModel().uploadLoginFailLog(errorText);
            }
        } else {
            // A failed task reports to the activity with no message.
            this.activity.loginFailed((String) null);
        }

    }

    @Override
    public void onFailure(Exception exception) {
        // Each branch prints the stack trace and passes a failed task built from the exception to
        // handleAuthTask.
        switch (this.type)
        {
            case 0:
                exception.printStackTrace();
                this.activity.handleAuthTask(ErrorTasks.fromThrowable(exception));
                return;

            case 1:
            exception.printStackTrace();
            this.activity.handleAuthTask(ErrorTasks.fromThrowable(exception));
            return;

            case 2:
            exception.printStackTrace();
            this.activity.handleAuthTask(ErrorTasks.fromThrowable(exception));
            return;

            default:
            exception.printStackTrace();
            this.activity.handleAuthTask(ErrorTasks.fromThrowable(exception));
        }
    }
}
