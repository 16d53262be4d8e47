/*
 * Runs one of three click actions on the privacy data screen, chosen by the caseId given at
 * construction and invoked with the clicked view. Case 0 opens a web page; case 1 shows a dialog
 * that offers to copy a contact email to the clipboard. Every other caseId shows a bottom popup
 * with two more options. The popup is built once, stored in the activity's popupWindow field and
 * reused on later clicks. Each show dims the activity window to half alpha, and the popup's
 * dismiss listener puts it back to full.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnonix.manga.R;
import com.elnonix.manga.main.WebViewActivity;
import com.elnonix.manga.profile.setting.PrivacyDataActivity;
import com.elnonix.manga.profile.setting.PrivacyDataClickListener;
import java.util.Objects;

public final class PrivacyDataAction implements kotlin.jvm.functions.Function1<View, kotlin.Unit> {
    public final int caseId;
    public final PrivacyDataActivity activity;

    public PrivacyDataAction(PrivacyDataActivity privacyDataActivity, int caseId) {
        this.caseId = caseId;
        this.activity = privacyDataActivity;
    }

    @Override
    public final kotlin.Unit invoke(View view) {
        int i = this.caseId;
        PrivacyDataActivity privacyDataActivity = this.activity;
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        View customTextView = view;
        switch (i) {
            case 0:
                // The clicked view is only checked for null; no case uses it after that.
                Objects.requireNonNull(customTextView);
                // The policy page opens in the app's web screen.
                Intent web = new Intent(privacyDataActivity, WebViewActivity.class)
                        .putExtra("url", "https://h5.storyhub.example/public/app/disclaimer/privacy.html");
                ActivityHelper.startActivity(privacyDataActivity, web, true);
                return unitValue;
            case 1:
                Objects.requireNonNull(customTextView);
                // The email is held in a final local so the button lambda below can capture it.
                final String string = privacyDataActivity.getString(R.string.sidewalk_email);
                // Inflated without a parent; the dialog takes it as its custom view after the
                // email text is set.
                final View inflate = View.inflate(privacyDataActivity, R.layout.dialog_backup_email, null);
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(privacyDataActivity, R.style.AlertDialog);
                // Cancelable, so the dialog can be closed without copying anything.
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle(R.string.reminder);
                alertBuilder.setMessage(R.string.dialog_backup_data);
                // The button is given the same email string that the dialog shows, so it copies
                // the address the user saw.
                alertBuilder.setPositiveButton(R.string.dialog_backup_data_ok, (dialog, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) privacyDataActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The email serves as both the clip's label and its text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(string, string));
                    ToastUtils.showToast(R.string.shop_copy_success);
                });
                TextView textView = (TextView) inflate.findViewById(R.id.tv_email);
                // The email is formatted into the message template and shown in the view under
                // the message, not in the dialog message.
                String string2 = privacyDataActivity.getString(R.string.dialog_backup_data_email, string);
                textView.setText(string2);
                alertBuilder.setView(inflate);
                // create builds the dialog here, and showing it is left to UiUtils.showDialog.
                UiUtils.showDialog(alertBuilder.create());
                return unitValue;
            default:
                Objects.requireNonNull(customTextView);
                // A null field means no popup exists yet. Once it is set, this block is skipped
                // and the same popup, with its listeners, is shown again.
                if (privacyDataActivity.popupWindow == null) {
                    View inflate2 = View.inflate(privacyDataActivity, R.layout.layout_delete_auth, null);
                    // Each row gets its own PrivacyDataClickListener, told apart by the second
                    // argument: 0 for tv_data and 1 for tv_auth.
                    UiUtils.setClickCallback(inflate2.findViewById(R.id.tv_data), new PrivacyDataClickListener(privacyDataActivity, 0));
                    UiUtils.setClickCallback(inflate2.findViewById(R.id.tv_auth), new PrivacyDataClickListener(privacyDataActivity, 1));
                    // Full width, as tall as its content, and focusable (the last argument), so
                    // the popup takes input while it is shown.
                    PopupWindow popupWindow = new PopupWindow(inflate2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    privacyDataActivity.popupWindow = popupWindow;
                    popupWindow.setTouchable(true);
                    PopupWindow popupWindow2 = privacyDataActivity.popupWindow;
                    if (popupWindow2 != null) {
                        popupWindow2.setOutsideTouchable(true);
                    }
                    PopupWindow popupWindow3 = privacyDataActivity.popupWindow;
                    if (popupWindow3 != null) {
                        // A BitmapDrawable over a null bitmap gives the popup a background with no
                        // image.
                        popupWindow3.setBackgroundDrawable(new BitmapDrawable(privacyDataActivity.getResources(), (Bitmap) null));
                    }
                    PopupWindow popupWindow4 = privacyDataActivity.popupWindow;
                    if (popupWindow4 != null) {
                        popupWindow4.setAnimationStyle(R.style.popup_window_bottom_anim);
                    }
                    PopupWindow popupWindow5 = privacyDataActivity.popupWindow;
                    if (popupWindow5 != null) {
                        popupWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    PopupWindow popupWindow6 = privacyDataActivity.popupWindow;
                    if (popupWindow6 != null) {
                        // Dismissal by any path resets the window alpha to 1.0, undoing the dim
                        // applied after each show.
                        popupWindow6.setOnDismissListener(() -> {
                            Window dismissWindow = privacyDataActivity.getWindow();
                            WindowManager.LayoutParams dismissAttributes = dismissWindow.getAttributes();
                            dismissAttributes.alpha = 1.0f;
                            dismissWindow.setAttributes(dismissAttributes);
                        });
                    }
                }
                PopupWindow popupWindow7 = privacyDataActivity.popupWindow;
                if (popupWindow7 != null) {
                    // Anchored to the decor view with bottom gravity and zero offsets, so it sits
                    // against the bottom edge of the screen.
                    popupWindow7.showAtLocation(privacyDataActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                Window window = privacyDataActivity.getWindow();
                Objects.requireNonNull(window);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // An alpha of 0.5 dims the activity window behind the popup; it stays dimmed until
                // the dismiss listener restores 1.0.
                attributes.alpha = 0.5f;
                window.setAttributes(attributes);
                return unitValue;
        }
    }
}
