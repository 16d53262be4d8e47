/*
 * Checks the word typed into a confirmation field when the keyboard action fires. On a match it
 * runs the confirm callback and closes the dialog; otherwise it shows an error toast and leaves
 * the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnonix.manga.profile.setting.PrivacyDeleteConfirm;

import com.elnonix.manga.R;

import java.util.Locale;
import java.util.Objects;

public final class DeleteAccountEditorListener implements TextView.OnEditorActionListener {
    public final EditText editText;
    public final Context context;
    public final PrivacyDeleteConfirm confirm;
    public final Dialog dialog;

    public DeleteAccountEditorListener(EditText editText, Context context, PrivacyDeleteConfirm privacyDeleteConfirm, Dialog dialog) {
        this.editText = editText;
        this.context = context;
        this.confirm = privacyDeleteConfirm;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Editable text = this.editText.getText();
        String word = null;
        String input;
        // A null at any step leaves word null. That matches neither accepted word, so the error
        // toast shows.
        if (!(text == null || (input = text.toString()) == null || (input = input.trim()) == null)) {
            Locale locale = Locale.ENGLISH;
            word = input.toLowerCase(locale);
        }
        // The trimmed, lowercased input must equal one of the two resource strings exactly as
        // stored.
        if (Objects.equals(this.context.getString(R.string.delete_privacy), word) || Objects.equals(this.context.getString(R.string.delete), word)) {
            this.confirm.onFinished();
            UiUtils.dismissDialog(this.dialog);
        } else {
            String string = this.context.getString(R.string.account_toast_delete_error);
            ToastUtils.showToast(string);
        }
        return true;
    }
}
