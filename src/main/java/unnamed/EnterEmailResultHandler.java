package unnamed;

import android.widget.ImageView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.task.EnterEmailDialog;

/**
 * 输入邮箱对话框的回调。
 * 按 mode 分发：0=文字按钮点击、1=返回图标点击、其他=邮箱提交请求结果处理。
 */
public final class EnterEmailResultHandler implements ValueTransform {
    /**
     * The type of the invoke argument follows mode: 0 takes CustomTextView, 1 takes ImageView,
     * anything else takes APIModel. Any other pairing fails the cast.
     */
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
                // Progress is hidden first, for every response code.
                dialog.hideProgress();
                if (model.isSuccess()) {
                    StringPreference accountEmail = AppSettings.ENTER_EMAIL;
                    // The email saved is the current text of the input field when the response
                    // arrives.
                    String email = String.valueOf(((DialogEnterEmailBinding) dialog.getBinding()).etEmail.getText());
                    Object value = email;
                    DelegatedProperty[] properties = AppSettings.$$delegatedProperties;
                    // Indexes 77 and 78 must match the positions of ENTER_EMAIL and
                    // ENTER_EMAIL_TIME in $$delegatedProperties.
                    accountEmail.setValue(properties[77], (String) value);
                    AppSettings.ENTER_EMAIL_TIME.setValue(properties[78], (long) System.currentTimeMillis());
                    // The shown email is read back from the preference, not taken from the local
                    // variable.
                    dialog.showChangeEmailState(accountEmail.getValue(properties[77]));
                } else if (model.getCode() == 1003) {
                    String string = dialog.getString(R.string.enter_email_incorrect_email_format);
                    dialog.showEmailError(string);
                } else if (model.getCode() == 4001) {
                    String str = model.getMsg();
                    if (str == null) {
                        str = dialog.getString(R.string.error_load_data_network);
                    }
                    ToastUtils.show(str);
                } else if (model.getCode() == 4002) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.108.19", dialog.getPreMdl(), dialog.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    // State 2 keeps the change-email link visible (0) and sets confirm to OK.
                    // State 3 hides the link (8) and turns confirm into change email.
                    dialog.state = 2;
                    ((DialogEnterEmailBinding) dialog.getBinding()).tvHint.setVisibility(8);
                    ((DialogEnterEmailBinding) dialog.getBinding()).tilEmail.setError(dialog.getString(R.string.enter_email_regstered_to_login_or_another));
                    ((DialogEnterEmailBinding) dialog.getBinding()).tvChangeEmail.setVisibility(0);
                    ((DialogEnterEmailBinding) dialog.getBinding()).tvConfirm.setText(dialog.getString(R.string.ok));
                    ((DialogEnterEmailBinding) dialog.getBinding()).tvChangeEmail.setText(dialog.getString(R.string.enter_email_change_email));
                } else if (model.getCode() == 4003) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.108.18", dialog.getPreMdl(), dialog.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    dialog.state = 3;
                    ((DialogEnterEmailBinding) dialog.getBinding()).tvHint.setVisibility(8);
                    ((DialogEnterEmailBinding) dialog.getBinding()).tilEmail.setError(dialog.getString(R.string.enter_email_regstered_to_another));
                    ((DialogEnterEmailBinding) dialog.getBinding()).tvChangeEmail.setVisibility(8);
                    ((DialogEnterEmailBinding) dialog.getBinding()).tvConfirm.setText(dialog.getString(R.string.enter_email_change_email));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
