package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.main.WebViewActivity;
import com.elnonix.manga.profile.setting.PrivacyDataActivity;
import com.elnonix.manga.profile.setting.PrivacyDataClickListener;

/**
 * Handles one of three actions on the privacy page, chosen by caseId: 0 opens the policy page, 1
 * shows the backup dialog, and any other value shows the delete popup.
 */
public final class PrivacyDataAction implements ValueTransform {
    public final int caseId;
    public final PrivacyDataActivity activity;

    public PrivacyDataAction(PrivacyDataActivity privacyDataActivity, int i) {
        this.caseId = i;
        this.activity = privacyDataActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        PrivacyDataActivity privacyDataActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        CustomTextView customTextView = (CustomTextView) obj;
        switch (i) {
            case 0:
                int policyDefaultType = PrivacyDataActivity.defaultType;
                // The getClass() calls act as null checks: a null view throws NullPointerException
                // before any UI is opened.
                customTextView.getClass();
                int webViewDefaultType = WebViewActivity.defaultType;
                WebViewLauncher.start(28, privacyDataActivity, "https://h5.storyhub.example/public/app/disclaimer/privacy.html", null, null, null);
                return unitValue;
            case 1:
                int backupDefaultType = PrivacyDataActivity.defaultType;
                customTextView.getClass();
                final String string = privacyDataActivity.getString(StringResourceIds.sidewalk_email);
                final View inflate = View.inflate(privacyDataActivity, LayoutRes.dialog_backup_email, null);
                AlertBuilder alertBuilder = new AlertBuilder(privacyDataActivity, ResourceIds2.AlertDialog);
                DialogParams dialogParams = (DialogParams) alertBuilder.params;
                dialogParams.recycleOnMeasure = true;
                dialogParams.title = dialogParams.context.getText(StringResourceIds.reminder);
                dialogParams.message = dialogParams.context.getText(StringResourceIds.dialog_backup_data);
                // The listener is given the same email string that the dialog shows, so the button
                // acts on the address the user saw.
                DialogClickListener dialogClickListener = new DialogClickListener(string, 2);
                DialogLifecycleObserver dialogLifecycleObserver = new DialogLifecycleObserver();
                dialogLifecycleObserver.listener = dialogClickListener;
                alertBuilder.setPositiveButton(StringResourceIds.dialog_backup_data_ok, dialogLifecycleObserver);
                TextView textView = (TextView) inflate.findViewById(ViewIds2.tv_email);
                // The email is formatted into the message template and shown in the footer view,
                // not in the dialog message.
                String string2 = privacyDataActivity.getString(StringResourceIds.dialog_backup_data_email, string);
                textView.setText(string2);
                dialogParams.footerView = inflate;
                AlertHost create = alertBuilder.create();
                // The same observer handles the positive button and is added to the activity
                // lifecycle, after the dialog is created.
                privacyDataActivity.getLifecycle().a(dialogLifecycleObserver);
                UiUtils.showDialog(create);
                return unitValue;
            default:
                int deleteDefaultType = PrivacyDataActivity.defaultType;
                customTextView.getClass();
                // The popup is built once and kept on the activity, so later taps reuse it with
                // the listeners set here.
                if (privacyDataActivity.popupWindow == null) {
                    View inflate2 = View.inflate(privacyDataActivity, LayoutRes.layout_delete_auth, null);
                    UiUtils.setClickCallback(inflate2.findViewById(ViewIds2.tv_data), new PrivacyDataClickListener(privacyDataActivity, 0));
                    UiUtils.setClickCallback(inflate2.findViewById(ViewIds2.tv_auth), new PrivacyDataClickListener(privacyDataActivity, 1));
                    // The popup is full width and wraps its height; focusable is true, so it takes
                    // key input while shown.
                    PopupWindow popupWindow = new PopupWindow(inflate2, -1, -2, true);
                    privacyDataActivity.popupWindow = popupWindow;
                    popupWindow.setTouchable(true);
                    PopupWindow popupWindow2 = privacyDataActivity.popupWindow;
                    if (popupWindow2 != null) {
                        popupWindow2.setOutsideTouchable(true);
                    }
                    PopupWindow popupWindow3 = privacyDataActivity.popupWindow;
                    if (popupWindow3 != null) {
                        // An empty background drawable is still set, because on older platform
                        // versions outside touches only dismiss a popup that has a background.
                        popupWindow3.setBackgroundDrawable(new BitmapDrawable(privacyDataActivity.getResources(), (Bitmap) null));
                    }
                    PopupWindow popupWindow4 = privacyDataActivity.popupWindow;
                    if (popupWindow4 != null) {
                        popupWindow4.setAnimationStyle(ResourceIds2.popup_window_bottom_anim);
                    }
                    PopupWindow popupWindow5 = privacyDataActivity.popupWindow;
                    if (popupWindow5 != null) {
                        popupWindow5.setSoftInputMode(16);
                    }
                    PopupWindow popupWindow6 = privacyDataActivity.popupWindow;
                    if (popupWindow6 != null) {
                        popupWindow6.setOnDismissListener(new PopupDismissListener(privacyDataActivity, 1));
                    }
                }
                PopupWindow popupWindow7 = privacyDataActivity.popupWindow;
                if (popupWindow7 != null) {
                    // The popup is anchored to the decor view with bottom gravity and no offset,
                    // so it slides up from the screen's bottom edge.
                    popupWindow7.showAtLocation(privacyDataActivity.getWindow().getDecorView(), 80, 0, 0);
                }
                Window window = privacyDataActivity.getWindow();
                window.getClass();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The whole activity window is dimmed to half opacity behind the popup. This runs
                // on every show, including reuse.
                attributes.alpha = 0.5f;
                window.setAttributes(attributes);
                return unitValue;
        }
    }
}
