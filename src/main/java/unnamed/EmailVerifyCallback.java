/*
 * Handles several EmailVerifyActivity events behind one ValueTransform, chosen by kind. Kind 0 is
 * the back button. Kind 1 opens a numeric keypad popup. Kind 2 handles a verification result. Kind
 * 3 handles a send-code response. Any other kind handles a resend result. Every branch returns
 * UnitValue.INSTANCE. Results drive the activity's mode, its visible view groups, its countdown
 * timers and its toasts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnonix.manga.libbase.login.EmailVerifyActivity;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.libbase.model.ModelTime;

public final class EmailVerifyCallback implements ValueTransform {
    public final EmailVerifyActivity activity;
    public final int kind;

    public EmailVerifyCallback(EmailVerifyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        final EmailVerifyActivity activity = this.activity;

        switch (kind) {
            case 0:
                final ImageView backButton = (ImageView) value;
                final int defaultValue0 = EmailVerifyActivity.defaultValue;
                // getClass() throws NullPointerException on a null view, so a null argument fails
                // here before back() runs.
                backButton.getClass();

                activity.back();
                return unit;
            case 1:
                final ConstraintLayout rootLayout = (ConstraintLayout) value;
                final int defaultValue1 = EmailVerifyActivity.defaultValue;
                rootLayout.getClass();

                // The popup is built once and cached in activity.popupWindow. Later clicks only
                // show it again at the bottom of popupParent.
                if (activity.popupWindow == null) {
                    final View popupView = View.inflate(activity, LayoutRes3.popup_number_edit, null);

                    popupView.findViewById(ToolbarIds.tv_num).setVisibility(View.GONE);
                    // The kind numbers passed to EmailVerifyClickListener do not follow the button
                    // digits. btn0 uses 8, btn1 uses 10, btn2 to btn9 use 0 to 7, and the OK
                    // button uses 9.
                    popupView.findViewById(ToolbarIds.btn0).setOnClickListener(new EmailVerifyClickListener(activity, 8));
                    popupView.findViewById(ToolbarIds.btn1).setOnClickListener(new EmailVerifyClickListener(activity, 10));
                    popupView.findViewById(ToolbarIds.btn2).setOnClickListener(new EmailVerifyClickListener(activity, 0));
                    popupView.findViewById(ToolbarIds.btn3).setOnClickListener(new EmailVerifyClickListener(activity, 1));
                    popupView.findViewById(ToolbarIds.btn4).setOnClickListener(new EmailVerifyClickListener(activity, 2));
                    popupView.findViewById(ToolbarIds.btn5).setOnClickListener(new EmailVerifyClickListener(activity, 3));
                    popupView.findViewById(ToolbarIds.btn6).setOnClickListener(new EmailVerifyClickListener(activity, 4));
                    popupView.findViewById(ToolbarIds.btn7).setOnClickListener(new EmailVerifyClickListener(activity, 5));
                    popupView.findViewById(ToolbarIds.btn8).setOnClickListener(new EmailVerifyClickListener(activity, 6));
                    popupView.findViewById(ToolbarIds.btn9).setOnClickListener(new EmailVerifyClickListener(activity, 7));
                    // The count text is removed and the delete key is made invisible but keeps its
                    // space. The OK button is relabelled with the del string and takes that role.
                    popupView.findViewById(ToolbarIds.btn_del).setVisibility(View.INVISIBLE);

                    final TextView okButton = (TextView) popupView.findViewById(ToolbarIds.btn_ok);
                    okButton.setText(activity.getString(StringResources.del));

                    EmailVerifyClickListener listener = new EmailVerifyClickListener(activity, 9);
                    okButton.setOnClickListener(listener);

                    // The popup spans the full width and wraps its content. It is created as
                    // focusable but made non-focusable just below, and it accepts touches both
                    // inside and outside.
                    activity.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                    PopupWindow window = activity.popupWindow;
                    window.setTouchable(true);

                    window = activity.popupWindow;
                    if (window != null) {
                        window.setOutsideTouchable(true);
                    }

                    window = activity.popupWindow;
                    if (null != window) {
                        window.setFocusable(false);
                    }

                    window = activity.popupWindow;
                    if (null != window) {
                        // Sets an empty BitmapDrawable as the popup's background.
                        window.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
                    }
                }

                PopupWindow window = activity.popupWindow;
                if (null != window) {
                    window.showAtLocation(((ActivityEmailVerifyBinding) activity.getBinding()).popupParent, Gravity.BOTTOM, 0, 0);
                }

                return unit;
            case 2:
                final ResultInfo info2 = (ResultInfo) value;
                final int defaultValue2 = EmailVerifyActivity.defaultValue;

                activity.hideProgress();

                // On the default code, the success toast depends on mode. Mode 2 shows succeeded,
                // and any other mode shows email_signup_success.
                if (info2.isDefaultCode()) {
                    if (2 == activity.mode) {
                        activity.onVerifySuccess();

                        int message2 = StringResources.succeeded;
                        ToastUtils.showToastRes(message2);
                    } else {
                        activity.onVerifySuccess();

                        int message2 = StringResources.email_signup_success;
                        ToastUtils.showToastRes(message2);
                    }
                } else {
                    int code2 = info2.code;

                    // Codes from 4000 to 4999 are shown as a toast with the inline error hidden.
                    // Any other failure, such as 1403, shows its message inline in errorText
                    // instead.
                    if (4000 <= code2 && code2 < 5000) {
                        final TextView messageTextView2 = ((ActivityEmailVerifyBinding) activity.getBinding()).errorText;
                        messageTextView2.setVisibility(View.GONE);
                        String message2 = info2.message;
                        ToastUtils.showToast(message2);
                    } else {
                        ((ActivityEmailVerifyBinding) activity.getBinding()).errorText.setVisibility(View.VISIBLE);

                        final TextView textView2 = ((ActivityEmailVerifyBinding) activity.getBinding()).errorText;
                        textView2.setText(info2.message);
                    }
                }

                return unit;
            case 3:
                final APIModel model3 = (APIModel) value;
                final int defaultValue3 = EmailVerifyActivity.defaultValue;

                activity.hideProgress();

                // Code 1000 means the code was sent. Mode becomes 1, the verify group replaces the
                // input group, the tips text names activity.email, and the activity's countdown
                // starts. The action button is disabled until that countdown runs out.
                if (model3.getCode() == 1000) {
                    activity.mode = 1;

                    ((ActivityEmailVerifyBinding) activity.getBinding()).inputGroup.setVisibility(View.GONE);
                    ((ActivityEmailVerifyBinding) activity.getBinding()).verifyGroup.setVisibility(View.VISIBLE);
                    ((ActivityEmailVerifyBinding) activity.getBinding()).feedbackGroup.setVisibility(View.GONE);

                    final TextView label3 = ((ActivityEmailVerifyBinding) activity.getBinding()).tipsText;
                    String tips = activity.getString(StringResources.email_verify_your_email_tips, activity.email);
                    label3.setText(tips);

                    activity.countDownTimer.start();

                    ((ActivityEmailVerifyBinding) activity.getBinding()).actionButton.setEnabled(false);
                    ((ActivityEmailVerifyBinding) activity.getBinding()).actionButton.setAllCaps(false);
                    ((ActivityEmailVerifyBinding) activity.getBinding()).errorText.setVisibility(View.GONE);
                } else {
                    // Code 1403 switches to mode 3 with the feedback group and an enabled,
                    // all-caps feedback button. The server message is still shown as a toast
                    // afterwards, as it is for every code other than 1000.
                    if (model3.getCode() == 1403) {
                        activity.mode = 3;

                        ((ActivityEmailVerifyBinding) activity.getBinding()).inputGroup.setVisibility(View.GONE);
                        ((ActivityEmailVerifyBinding) activity.getBinding()).verifyGroup.setVisibility(View.GONE);
                        ((ActivityEmailVerifyBinding) activity.getBinding()).feedbackGroup.setVisibility(View.VISIBLE);

                        final TextView button3 = ((ActivityEmailVerifyBinding) activity.getBinding()).actionButton;
                        String feedbackText = activity.getString(StringResources.load_data_error_feedback_email);
                        button3.setText(feedbackText);
                        ((ActivityEmailVerifyBinding) activity.getBinding()).actionButton.setEnabled(true);
                        ((ActivityEmailVerifyBinding) activity.getBinding()).actionButton.setAllCaps(true);
                        ((ActivityEmailVerifyBinding) activity.getBinding()).errorText.setVisibility(View.GONE);
                    }

                    String message3 = model3.getMsg();

                    // A null message is shown as an empty toast rather than skipped.
                    if (message3 == null) {
                        message3 = "";
                    }

                    ToastUtils.showToast(message3);
                }

                return unit;
            default:
                final ResultInfo info4 = (ResultInfo) value;
                final int defaultValue4 = EmailVerifyActivity.defaultValue;

                activity.hideProgress();

                int code4 = info4.code;
                // Code 1000 stores the payload's ttlTime, using 0 when there is no payload. It
                // then disables resend and starts an EmailVerifyCountDownTimer in mode 1 for that
                // many units.
                if (code4 == 1000) {
                    final ModelTime payload4 = (ModelTime) info4.payload;
                    activity.ttlTime = payload4 == null ? 0L : payload4.ttlTime;

                    ((ActivityEmailVerifyBinding) activity.getBinding()).resendButton.setEnabled(false);

                    final long ttlTime4 = activity.ttlTime;
                    new EmailVerifyCountDownTimer(activity, ttlTime4, 1).start();
                } else if (4000 <= code4 && code4 < 5000) {
                    final ModelTime payload4 = (ModelTime) info4.payload;
                    activity.limitTime = payload4 == null ? 0L : payload4.limitTime;

                    ((ActivityEmailVerifyBinding) activity.getBinding()).limitGroup.setVisibility(View.VISIBLE);
                    ((ActivityEmailVerifyBinding) activity.getBinding()).limitText.setText(activity.message);

                    ((ActivityEmailVerifyBinding) activity.getBinding()).actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableResources.ic_clock_verification_white, 0, 0, 0
                    );

                    final TextView countdownButton4 = ((ActivityEmailVerifyBinding) activity.getBinding()).actionButton;
                    countdownButton4.setText(EmailVerifyActivity.formatHourClock(activity.limitTime));

                    final long limitTime4 = activity.limitTime;
                    new EmailVerifyCountDownTimer(activity, limitTime4, 0).start();
                } else if (code4 == 1403) {
                    ((ActivityEmailVerifyBinding) activity.getBinding()).errorText.setVisibility(View.VISIBLE);
                    ((ActivityEmailVerifyBinding) activity.getBinding()).errorText.setText(info4.message);
                } else {
                    ToastUtils.showToast(info4.message);
                }

                return unit;
        }
    }

}
