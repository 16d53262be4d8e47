/*
 * One dialog click handler serves several dialogs: actionType picks the behaviour and target holds
 * the object that behaviour works on. The target's runtime type must match the case, or a
 * ClassCastException follows. Case 0 reports a picked year, case 1 hides a skeleton screen and
 * case 2 copies text and confirms with a toast. Cases 5 to 7 and the default pass the dialog and
 * the clicked index on to the target's own code.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.NumberPicker;

import com.linecorp.linesdk.openchat.OpenChatCategory;
import com.tapjoy.TJSplitWebView;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int actionType;

    public DialogClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        // The default branch takes every actionType above 7, not only 8.
        switch (actionType) {
            case 0: {
                YearPickerDialog pickerDialog = (YearPickerDialog) target;
                GreenCouponClickListener listener = pickerDialog.listener;
                NumberPicker yearPicker = pickerDialog.yearPicker;
                int year;
                if (yearPicker != null) {
                    year = yearPicker.getValue();
                } else {
                    // When there is no picker, 1990 is reported as the chosen year.
                    year = 1990;
                }

                // The listener is told the year before the dialog is dismissed.
                listener.onYearSelected(year);
                UiUtils.dismissDialog(pickerDialog);
                return;
            }
            case 1:
                ((SkeletonScreen) target).hide();
                return;
            case 2:
                AppUtils2.copyToClipboard((String) target);
                ToastUtils.showToast(StringResourceIds.shop_copy_success);
                return;
            case 3: {
                com.facebook.login.z loginHandler = (com.facebook.login.z) target;
                // The call is skipped once CrashGuard lists LoginComponent among crashing classes.
                // Otherwise any Throwable it raises goes to CrashGuard.handleThrowable and does
                // not propagate.
                if (!CrashGuard.crashingClasses.contains(LoginComponent.class)) {
                    try {
                        loginHandler.e();
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(LoginComponent.class, e);
                    }
                }

                return;
            }
            case 4: {
                com.linecorp.linesdk.openchat.ui.c screen = (com.linecorp.linesdk.openchat.ui.c) target;
                if (screen.b == null) {
                    ObjectUtils.throwUninitializedProperty("viewModel");
                    throw null;
                }
                OpenChatCategory[] categories = OpenChatCategory.values();
                OpenChatCategory category;
                // which selects a category by its position in OpenChatCategory.values(). An index
                // outside 0 to length-1, such as -1, falls back to d.r and does not throw.
                if (which >= 0 && which <= categories.length - 1) {
                    category = categories[which];
                } else {
                    category = com.linecorp.linesdk.openchat.ui.d.r;
                }

                com.linecorp.linesdk.openchat.ui.d viewModel = screen.b;
                if (viewModel == null) {
                    ObjectUtils.throwUninitializedProperty("viewModel");
                    throw null;
                }
                viewModel.j.l(category);
                return;
            }
            // Case 5 calls a method on the target itself, while case 6 and the default pass the
            // target as the first argument of a static helper.
            case 5:
                ((TJSplitWebView) target).b(dialog, which);
                return;
            case 6:
                com.applovin.impl.r3.a((com.applovin.impl.r3) target, dialog, which);
                return;
            case 7:
                Uri uri = (Uri) target;
                com.applovin.impl.v0.d(uri, dialog, which);
                return;
            default:
                com.vungle.ads.internal.presenter.w.a((com.vungle.ads.internal.presenter.w) target, dialog, which);
                return;
        }
    }
}
