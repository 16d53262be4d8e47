/*
 * Handles callbacks for an email-entry dialog, dispatching on the mode fixed at construction: 0
 * switches the dialog to its input state, 1 navigates back, and any other mode interprets a
 * submission response. Every path returns UnitValue.INSTANCE.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.R;
import com.elnonix.manga.task.EnterEmailDialog;

/**
 * 输入邮箱对话框的回调。
 * 按 mode 分发：0=文字按钮点击、1=返回图标点击、其他=邮箱提交请求结果处理。
 */
public final class EnterEmailResultHandler implements ValueTransform {
    public final int mode;
    public final EnterEmailDialog dialog;

    public EnterEmailResultHandler(EnterEmailDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object arg) {
        EnterEmailDialog dialog = this.dialog;
        switch (this.mode) {
            case 0: {
                // The argument must be a CustomTextView, or the cast throws before the dialog
                // changes.
                CustomTextView view = (CustomTextView) arg;
                dialog.showInputState();
                return UnitValue.INSTANCE;
            }
            case 1: {
                ImageView icon = (ImageView) arg;
                dialog.back();
                return UnitValue.INSTANCE;
            }
            default: {
                APIModel model = (APIModel) arg;
                // Progress is hidden first, so it disappears for every response code, including
                // codes with no branch below, which otherwise change nothing.
                dialog.hideProgress();
                if (model.isSuccess()) {
                    // The entered text and the current time are saved before the state switch,
                    // because that switch reads the email back from the saved setting.
                    AppSettings.setEnterEmail(String.valueOf(dialog.getBinding().etEmail.getText()));
                    AppSettings.setEnterEmailTime(System.currentTimeMillis());
                    // The shown email is read back from the preference.
                    dialog.showChangeEmailState(AppSettings.getEnterEmail());
                } else if (model.getCode() == 1003) {
                    String string = dialog.getString(R.string.enter_email_incorrect_email_format);
                    dialog.showEmailError(string);
                } else if (model.getCode() == 4001) {
                    String msg = model.getMsg();
                    // A null server message falls back to the network-error string, so the toast
                    // always has text to show.
                    if (msg == null) {
                        msg = dialog.getString(R.string.error_load_data_network);
                    }
                    ToastUtils.show(msg);
                } else if (model.getCode() == 4002) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.108.19", dialog.getPreMdl(), dialog.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    // State 2 hides the content text, puts the error on tilEmail, shows tvChange
                    // with the change-email label and relabels the submit button as ok.
                    dialog.setState(2);
                    dialog.getBinding().tvContent.setVisibility(View.GONE);
                    dialog.getBinding().tilEmail.setError(dialog.getString(R.string.enter_email_regstered_to_login_or_another));
                    dialog.getBinding().tvChange.setVisibility(View.VISIBLE);
                    dialog.getBinding().tvSubmit.setText(dialog.getString(R.string.ok));
                    dialog.getBinding().tvChange.setText(dialog.getString(R.string.enter_email_change_email));
                } else if (model.getCode() == 4003) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.108.18", dialog.getPreMdl(), dialog.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    // Unlike code 4002, this state hides tvChange, leaves its text untouched and
                    // gives the change-email label to the submit button itself.
                    dialog.setState(3);
                    dialog.getBinding().tvContent.setVisibility(View.GONE);
                    dialog.getBinding().tilEmail.setError(dialog.getString(R.string.enter_email_regstered_to_another));
                    dialog.getBinding().tvChange.setVisibility(View.GONE);
                    dialog.getBinding().tvSubmit.setText(dialog.getString(R.string.enter_email_change_email));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
