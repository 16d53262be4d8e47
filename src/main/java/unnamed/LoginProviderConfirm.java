package unnamed;

import com.google.android.gms.tasks.Task;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.libbase.view.CustomDialog;

/**
 * The confirm of the email screen's "this account signs in with another provider" dialog
 * (`LoginTaskListener2`): it starts the login of that provider, the error's code (1 Google,
 * 6 Twitter, 11 LINE, 14 Facebook). This is case 5 of the left-out merged `ValueHolder`.
 */
public final class LoginProviderConfirm implements CustomDialog.DialogListener {

    public final Task task;

    public final EmailLoginActivity activity;

    public LoginProviderConfirm(Task task, EmailLoginActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loginByType(((LoginError) task.getResult()).getCode(), "");
    }

    @Override
    public void cancel() {
    }
}
