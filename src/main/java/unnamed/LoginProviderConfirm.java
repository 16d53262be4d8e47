package unnamed;

import com.google.android.gms.tasks.Task;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.view.CustomDialog;

/**
 * The confirm of the email screen's "this account signs in with another provider" dialog
 * (`LoginTaskListener2`): it starts the login of that provider, the error's code (1 Google,
 * 6 Twitter, 11 LINE, 14 Facebook). This is case 5 of the left-out merged `ValueHolder`; its
 * default case is the same confirm of the login screen's dialog (`LoginTaskListener`).
 */
public final class LoginProviderConfirm implements CustomDialog.DialogListener {

    public final Task task;

    public final EmailLoginActivity activity;

    public final LoginActivity loginActivity;

    public LoginProviderConfirm(Task task, EmailLoginActivity activity) {
        this.task = task;
        this.activity = activity;
        this.loginActivity = null;
    }

    public LoginProviderConfirm(Task task, LoginActivity loginActivity) {
        this.task = task;
        this.activity = null;
        this.loginActivity = loginActivity;
    }

    @Override
    public void onConfirm() {
        int code = ((LoginError) task.getResult()).getCode();
        if (activity != null) {
            activity.loginByType(code, "");
        } else {
            loginActivity.loginByType(code);
        }
    }

    @Override
    public void cancel() {
    }
}
