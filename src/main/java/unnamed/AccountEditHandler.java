/*
 * Routes one-argument callbacks from the account edit screen to UI updates, keyed by an action
 * code fixed at construction. Some codes react to observed values, such as login state, birth
 * time, coin info, name checks, avatar upload and edit results. Others handle clicks for the
 * avatar chooser, gallery, camera, gender dialog, birth-year picker and premium entry. The avatar
 * and gender dialogs are built once, stored on the activity and reused, and their buttons get new
 * handlers with codes 9, 10, 15, 16 and 0. State is shared only through the activity's fields,
 * such as the dialogs, gender views, calendar and avatar Uri.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.databinding.ActivityAccountEditBinding;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.libbase.view.BirthPickerDialog;
import ab.NumberFormatter;
import com.elnonix.manga.R;
import com.elnonix.manga.model.task.ModelReceived;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.profile.setting.AccountEditActivity;
import com.elnonix.manga.profile.setting.AccountEditViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import kotlin.text.StringsKt;

/**
 * A single class serves many callbacks; each instance runs the one branch its action code selects.
 */
public final class AccountEditHandler implements ValueTransform {
    /**
     * Codes 0 to 15 have their own branches, and any other value falls to the default branch,
     * which selects female; the gender dialog uses 16 for that.
     */
    public final int action;
    public final AccountEditActivity activity;

    public AccountEditHandler(AccountEditActivity accountEditActivity, int i) {
        this.action = i;
        this.activity = accountEditActivity;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each branch casts p1 to the type its source delivers, so an action code paired with the
        // wrong argument type throws ClassCastException. Every branch returns UnitValue.INSTANCE.
        switch (action) {
            // Code 0 is bound to the secret option in the gender dialog.
            case 0: {
                return selectSecret((ImageView) p1);
            }
            case 1: {
                Boolean it = (Boolean) p1;
                // When logged out, the logout button becomes INVISIBLE rather than GONE, so it
                // keeps its space in the layout.
                if (it) {
                    activity.getBinding().llVipFrame.setVisibility(View.VISIBLE);
                    activity.getBinding().llName.setVisibility(View.VISIBLE);
                    // Login types 1 and 7 hide the email row, and every other type shows it.
                    if (AppSettings.getLoginType2() == 1 || AppSettings.getLoginType2() == 7) {
                        activity.getBinding().llEmail.setVisibility(View.GONE);
                    } else {
                        activity.getBinding().llEmail.setVisibility(View.VISIBLE);
                    }
                    activity.getBinding().llGender.setVisibility(View.VISIBLE);
                    activity.getBinding().llDescribe.setVisibility(View.VISIBLE);
                    activity.getBinding().llHide.setVisibility(View.VISIBLE);
                    activity.getBinding().ivAccountEditAvatarSelect.setVisibility(View.VISIBLE);
                    activity.getBinding().ivVipFrame.setVisibility(View.VISIBLE);
                } else {
                    activity.getBinding().llVipFrame.setVisibility(View.GONE);
                    activity.getBinding().llName.setVisibility(View.GONE);
                    activity.getBinding().llEmail.setVisibility(View.GONE);
                    activity.getBinding().llGender.setVisibility(View.GONE);
                    activity.getBinding().llDescribe.setVisibility(View.GONE);
                    activity.getBinding().llHide.setVisibility(View.GONE);
                    activity.getBinding().ivAccountEditAvatarSelect.setVisibility(View.GONE);
                    activity.getBinding().ivVipFrame.setVisibility(View.INVISIBLE);
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                Long it = (Long) p1;
                // The Long argument is not read; this branch only refreshes the birth time from
                // AppSettings.
                activity.setMinBirthTime(AppSettings.getUserBirth());
                // Timestamps at or before this value are shown as no birth year
                if (activity.getMinBirthTime() > -2209104343000L) {
                    // The calendar keeps the birth time because showYearDialog opens the picker on
                    // the calendar's YEAR field.
                    activity.calendar.setTimeInMillis(activity.getMinBirthTime());
                    activity.getBinding().tvAccountEditAge.setText(String.valueOf(activity.calendar.get(Calendar.YEAR)));
                } else {
                    activity.getBinding().tvAccountEditAge.setText("");
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                UserViewModel.CoinInfo it = (UserViewModel.CoinInfo) p1;
                // A coin type above zero hides the settings row, and zero or less shows it.
                if (it.getCoinType() > 0) {
                    activity.getBinding().llSetting.setVisibility(View.GONE);
                } else {
                    activity.getBinding().llSetting.setVisibility(View.VISIBLE);
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                Boolean it = (Boolean) p1;
                // The caller gets a cancelled result even though this path closes the screen
                // normally.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 5: {
                AccountEditViewModel.CheckName checkName = (AccountEditViewModel.CheckName) p1;
                // The activity shows or hides the name error from the checked name and its
                // uniqueness flag.
                activity.updateErrorVisibility(checkName.getName(), checkName.getNickNameUnique());
                return UnitValue.INSTANCE;
            }
            case 6: {
                AccountEditViewModel.AvatarResult it = (AccountEditViewModel.AvatarResult) p1;
                // Code 1000 means the upload worked: the returned URL is both displayed and stored
                // as the avatar path. Any other code shows the server message instead, and
                // progress is hidden in both cases.
                if (it.getCode() == 1000) {
                    String objectUrl = it.getAvatar();
                    activity.hideProgress();
                    activity.getBinding().ivAccountEditAvatar.setImageURI(objectUrl);
                    activity.setAvatarPath(objectUrl);
                } else {
                    activity.hideProgress();
                    ToastUtils.show(it.getMsg());
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                BaseViewModel.Result it = (BaseViewModel.Result) p1;
                // On success with null data, nothing is shown and progress is not hidden here.
                if (it.isSuccess()) {
                    ModelReceived modelReceived = (ModelReceived) it.data;
                    if (modelReceived != null) {
                        String content = modelReceived.getContent();
                        // Without server text, the toast title falls back to the succeeded string.
                        if (content == null) {
                            content = this.activity.getString(StringResourceIds.succeeded);
                            Objects.requireNonNull(content);
                        }
                        float giftGoods = modelReceived.getGiftGoods();
                        int rewardType = modelReceived.getRewardType();
                        View inflate = View.inflate(AppContext.get(), R.layout.layout_toast_task, null);
                        View findViewById = inflate.findViewById(ViewIds2.tv_title);
                        Objects.requireNonNull(findViewById);
                        TextView textView = (TextView) findViewById;
                        View findViewById2 = inflate.findViewById(ViewIds2.tv_coins);
                        Objects.requireNonNull(findViewById2);
                        TextView textView2 = (TextView) findViewById2;
                        View findViewById3 = inflate.findViewById(ViewIds2.iv_coin_bg);
                        Objects.requireNonNull(findViewById3);
                        ImageView imageView = (ImageView) findViewById3;
                        View findViewById4 = inflate.findViewById(ViewIds2.iv_coin);
                        Objects.requireNonNull(findViewById4);
                        ImageView imageView2 = (ImageView) findViewById4;
                        // The reward type picks the styling: 3 gives blue text with gem images, 4
                        // and 5 give orange-red text on the red coupon background with different
                        // icons, and any other type keeps the layout's defaults.
                        if (rewardType != 3) {
                            if (rewardType != 4) {
                                if (rewardType == 5) {
                                    textView2.setTextColor(AppContext.get().getColor(ColorIds.orange_red_ec61));
                                    imageView2.setImageResource(DrawableResourceIds.ic_fragments_success);
                                    imageView.setImageResource(DrawableResourceIds.bg_light_redcoupon);
                                }
                            } else {
                                textView2.setTextColor(AppContext.get().getColor(ColorIds.orange_red_ec61));
                                imageView2.setImageResource(DrawableResourceIds.ic_redcoupon_success);
                                imageView.setImageResource(DrawableResourceIds.bg_light_redcoupon);
                            }
                        } else {
                            textView2.setTextColor(AppContext.get().getColor(ColorIds.blue_2a9d));
                            imageView2.setImageResource(DrawableResourceIds.ic_gems_success);
                            imageView.setImageResource(DrawableResourceIds.bg_light_gem);
                        }
                        textView.setText(content);
                        // Zero or negative rewards hide the count line and show only the title.
                        if (giftGoods > 0.0f) {
                            // Gems (type 3) are formatted with false as the second argument and
                            // all other types with true. The plural form uses the reward truncated
                            // to an int, so 2.7 gems picks the form for 2. Types other than 3 and
                            // 4 get an empty quantity.
                            String formatCount = NumberFormatter.formatCount(giftGoods, rewardType != 3);
                            String quantityString = rewardType != 3 ? rewardType != 4 ? "" : AppContext.get().getResources().getQuantityString(PluralRes.ticket_count, (int) giftGoods, formatCount) : AppContext.get().getResources().getQuantityString(PluralRes.gems_count, (int) giftGoods, formatCount);
                            Objects.requireNonNull(quantityString);
                            SpannableString spannableString = new SpannableString(AppContext.get().getString(StringResourceIds.record_num, quantityString));
                            // The 28dip span assumes the record_num text places the count two
                            // characters in. For "1.5K" it covers characters 2 to 6. If the text
                            // is shorter than that range, setSpan throws.
                            spannableString.setSpan(new AbsoluteSizeSpan(28, true), 2, formatCount.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView2.setText(spannableString);
                            textView2.setVisibility(View.VISIBLE);
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                        // The held toast is cancelled and replaced, so a new reward toast does not
                        // queue behind an earlier one.
                        Toast toast = ToastUtils.getToast();
                        if (toast != null) {
                            toast.cancel();
                        }
                        ToastUtils.setToast(new Toast(AppContext.get()));
                        Toast toast2 = ToastUtils.getToast();
                        if (toast2 != null) {
                            toast2.setDuration(Toast.LENGTH_SHORT);
                        }
                        Toast toast3 = ToastUtils.getToast();
                        if (toast3 != null) {
                            toast3.setView(inflate);
                        }
                        Toast toast4 = ToastUtils.getToast();
                        ToastUtils.setViewAdapter(toast4 != null ? toast4.getView() : null, new android.content.ContextWrapper(AppContext.get()));
                        Toast toast5 = ToastUtils.getToast();
                        if (toast5 != null) {
                            toast5.setGravity(Gravity.CENTER, 0, 0);
                        }
                        // Toast errors are logged rather than thrown; see showToast.
                        showToast(toast5);
                    }
                } else if (it.code == 1119) {
                    activity.hideProgress();
                    AccountEditActivity accountEditActivity = this.activity;
                    UiUtils.showDialog(DialogBuilder.createDialog(accountEditActivity, "", accountEditActivity.getString(StringResourceIds.unable_edit_name_by_author), this.activity.getString(StringResourceIds.btn_get), "", null, true));
                } else {
                    activity.hideProgress();
                    ToastUtils.show(it.errorMsg);
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                Boolean it = (Boolean) p1;
                activity.hideProgress();
                // Same close as case 4, but the progress indicator is hidden first.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 9: {
                return pickFromGallery((View) p1);
            }
            case 10: {
                return takePhoto((View) p1);
            }
            case 11: {
                return showAvatarDialog((ImageView) p1);
            }
            case 12: {
                return showGenderDialog((CustomTextView) p1);
            }
            case 13: {
                return showYearDialog((CustomTextView) p1);
            }
            case 14: {
                RelativeLayout it = (RelativeLayout) p1;
                // The premium purchase screen opens only when this screen was not reached from a
                // subscription flow.
                if (!activity.isFromSubscription()) {
                    PremiumPayActivity2.openPremiumPay(activity, 3, 124);
                }
                return UnitValue.INSTANCE;
            }
            case 15: {
                return selectMale((ImageView) p1);
            }
            default: {
                return selectFemale((ImageView) p1);
            }
        }
    }

    /**
     * Gender codes are 1 male, 2 female and 3 secret. Each selector closes the gender dialog
     * before storing the code and updating the label.
     */
    private final Object selectFemale(ImageView imageView) {
        Objects.requireNonNull(imageView);
        Dialog dialog = activity.genderDialog;
        if (dialog != null) {
            UiUtils.dismissDialog(dialog);
        }
        activity.setGender(2);
        activity.getBinding().tvAccountEditGender.setText(StringResourceIds.female);
        return UnitValue.INSTANCE;
    }

    /**
     * The chooser is inflated and configured only on the first call. Later calls just show the
     * stored dialog again.
     */
    private final Object showAvatarDialog(ImageView it) {
        Objects.requireNonNull(it);
        if (activity.avatarDialog == null) {
            View inflate = View.inflate(activity, R.layout.dialog_user_avatar_chooser, null);
            // The gallery and camera buttons get handlers 9 and 10, which close this dialog before
            // launching their pickers.
            UiUtils.setClickCallback(inflate.findViewById(ViewIds2.iv_select_from_gallery), new AccountEditHandler(activity, 9));
            UiUtils.setClickCallback(inflate.findViewById(ViewIds2.iv_select_from_camera), new AccountEditHandler(activity, 10));
            activity.avatarDialog = new Dialog(activity, ResourceIds2.dlg_transparent);
            Dialog dialog = activity.avatarDialog;
            if (dialog != null) {
                dialog.setCancelable(true);
            }
            Dialog dialog2 = activity.avatarDialog;
            if (dialog2 != null) {
                dialog2.setCanceledOnTouchOutside(true);
            }
            // Width is the screen minus 32dp on each side. For example, 1080px at density 3 gives
            // 1080 - 2*96 = 888px.
            int screenWidth = AndroidViewUtils.getScreenWidth(activity) - (AndroidViewUtils.dpToPx(activity, 32.0f) * 2);
            Dialog dialog3 = activity.avatarDialog;
            if (dialog3 != null) {
                dialog3.setContentView(inflate, new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        Dialog dialog4 = activity.avatarDialog;
        if (dialog4 != null) {
            UiUtils.showDialog(dialog4);
        }
        return UnitValue.INSTANCE;
    }

    private final Object showYearDialog(CustomTextView it) {
        Objects.requireNonNull(it);
        // Any non-empty trimmed name is checked before the picker opens, so a name error shows
        // while the user picks a year.
        Editable text = activity.getBinding().etAccountEditName.getText();
        String name = text != null ? text.toString().trim() : null;
        if (name == null) {
            name = "";
        }
        if (!name.isEmpty()) {
            activity.getViewModel().checkName(name);
        }
        // The picker is created once, and the year it picks is passed to activity::selectYear.
        if (activity.yearPickerDialog == null) {
            activity.yearPickerDialog = new BirthPickerDialog(activity, activity::selectYear);
        }
        BirthPickerDialog yearPickerDialog = activity.yearPickerDialog;
        if (yearPickerDialog != null) {
            UiUtils.showDialog(yearPickerDialog);
        }
        // The year is set after the dialog is shown. It comes from the activity calendar, which
        // case 2 sets to the stored birth time when there is one.
        BirthPickerDialog yearPickerDialog2 = activity.yearPickerDialog;
        if (yearPickerDialog2 != null) {
            int year = activity.calendar.get(Calendar.YEAR);
            NumberPicker numberPicker = yearPickerDialog2.getDatePicker();
            if (numberPicker != null) {
                numberPicker.setValue(year);
            }
        }
        return UnitValue.INSTANCE;
    }

    private final Object showGenderDialog(CustomTextView it) {
        Objects.requireNonNull(it);
        Editable text = activity.getBinding().etAccountEditName.getText();
        String name = text != null ? text.toString().trim() : null;
        if (name == null) {
            name = "";
        }
        if (!name.isEmpty()) {
            activity.getViewModel().checkName(name);
        }
        if (activity.genderDialog == null) {
            activity.genderDialog = new Dialog(activity, ResourceIds2.dlg_transparent);
            View inflate = View.inflate(activity, R.layout.dialog_user_gender, null);
            // The option views are kept on the activity so every later opening can restyle them
            // for the current gender.
            activity.maleView = (ImageView) inflate.findViewById(ViewIds2.v_male);
            activity.femaleView = (ImageView) inflate.findViewById(ViewIds2.v_female);
            activity.secretView = (ImageView) inflate.findViewById(ViewIds2.v_secret);
            Dialog dialog = activity.genderDialog;
            if (dialog != null) {
                dialog.setCancelable(true);
            }
            Dialog dialog2 = activity.genderDialog;
            if (dialog2 != null) {
                dialog2.setCanceledOnTouchOutside(true);
            }
            int screenWidth = AndroidViewUtils.getScreenWidth(activity) - (AndroidViewUtils.dpToPx(activity, 32.0f) * 2);
            Dialog dialog3 = activity.genderDialog;
            if (dialog3 != null) {
                dialog3.setContentView(inflate, new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ImageView imageView = activity.maleView;
            if (imageView != null) {
                UiUtils.setClickCallback(imageView, new AccountEditHandler(activity, 15));
            }
            ImageView imageView2 = activity.femaleView;
            if (imageView2 != null) {
                UiUtils.setClickCallback(imageView2, new AccountEditHandler(activity, 16));
            }
            ImageView imageView3 = activity.secretView;
            if (imageView3 != null) {
                ImageView imageView4 = imageView3;
                UiUtils.setClickCallback(imageView4, new AccountEditHandler(activity, 0));
            }
        }
        // Only the current gender's icon uses a selected image, and 0 shows all three as
        // unselected. Any other value leaves the icons as they were last set.
        switch (activity.getGender()) {
            case 0:
                ImageView imageView5 = activity.maleView;
                if (imageView5 != null) {
                    imageView5.setImageResource(DrawableResourceIds.img_gender_male);
                }
                ImageView imageView6 = activity.femaleView;
                if (imageView6 != null) {
                    imageView6.setImageResource(DrawableResourceIds.img_gender_female);
                }
                ImageView imageView7 = activity.secretView;
                if (imageView7 != null) {
                    imageView7.setImageResource(DrawableResourceIds.img_gender_secret);
                    break;
                }
                break;
            case 1:
                ImageView imageView8 = activity.maleView;
                if (imageView8 != null) {
                    imageView8.setImageResource(DrawableResourceIds.ic_boy_selected);
                }
                ImageView imageView9 = activity.femaleView;
                if (imageView9 != null) {
                    imageView9.setImageResource(DrawableResourceIds.img_gender_female);
                }
                ImageView imageView10 = activity.secretView;
                if (imageView10 != null) {
                    imageView10.setImageResource(DrawableResourceIds.img_gender_secret);
                    break;
                }
                break;
            case 2:
                ImageView imageView11 = activity.maleView;
                if (imageView11 != null) {
                    imageView11.setImageResource(DrawableResourceIds.img_gender_male);
                }
                ImageView imageView12 = activity.femaleView;
                if (imageView12 != null) {
                    imageView12.setImageResource(DrawableResourceIds.ic_girl_selected);
                }
                ImageView imageView13 = activity.secretView;
                if (imageView13 != null) {
                    imageView13.setImageResource(DrawableResourceIds.img_gender_secret);
                    break;
                }
                break;
            case 3:
                ImageView imageView14 = activity.maleView;
                if (imageView14 != null) {
                    imageView14.setImageResource(DrawableResourceIds.img_gender_male);
                }
                ImageView imageView15 = activity.femaleView;
                if (imageView15 != null) {
                    imageView15.setImageResource(DrawableResourceIds.img_gender_female);
                }
                ImageView imageView16 = activity.secretView;
                if (imageView16 != null) {
                    imageView16.setImageResource(DrawableResourceIds.ic_secret_selected);
                    break;
                }
                break;
        }
        Dialog dialog4 = activity.genderDialog;
        if (dialog4 != null) {
            UiUtils.showDialog(dialog4);
        }
        return UnitValue.INSTANCE;
    }

    private final Object selectSecret(ImageView imageView) {
        Objects.requireNonNull(imageView);
        Dialog dialog = activity.genderDialog;
        if (dialog != null) {
            UiUtils.dismissDialog(dialog);
        }
        activity.setGender(3);
        activity.getBinding().tvAccountEditGender.setText(StringResourceIds.secret);
        return UnitValue.INSTANCE;
    }

    /**
     * Errors from show() are printed and swallowed, except CancellationException, which is
     * rethrown.
     */
    private static final void showToast(Toast toast) {
        if (toast != null) {
            try {
                toast.show();
            } catch (Throwable th) {
                if (th instanceof CancellationException) {
                    throw th;
                }
                th.printStackTrace();
            }
        }
    }

    private final Object selectMale(ImageView imageView) {
        Objects.requireNonNull(imageView);
        Dialog dialog = activity.genderDialog;
        if (dialog != null) {
            UiUtils.dismissDialog(dialog);
        }
        activity.setGender(1);
        activity.getBinding().tvAccountEditGender.setText(StringResourceIds.male);
        return UnitValue.INSTANCE;
    }

    /**
     * The picker is limited to images, and its result goes to the activity's pick launcher.
     */
    private final Object pickFromGallery(View view) {
        Dialog dialog = activity.avatarDialog;
        if (dialog != null) {
            UiUtils.dismissDialog(dialog);
        }
        PickVisualMediaRequest pickRequest = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
        activity.getPickImageLauncher().launch(pickRequest);
        return UnitValue.INSTANCE;
    }

    private final Object takePhoto(View view) {
        try {
            Dialog dialog = activity.avatarDialog;
            if (dialog != null) {
                UiUtils.dismissDialog(dialog);
            }
            // The capture Uri is created only once per activity, so later photos reuse the same
            // file. The name is JPEG_ plus the current timestamp and an underscore, and
            // createTempFile adds a unique suffix and ".jpg" in the app's external pictures
            // directory.
            if (activity.getAvatarUri() == null) {
                Context applicationContext = activity.getApplicationContext();
                String packageName = applicationContext != null ? applicationContext.getPackageName() : null;
                // The authority is the package name plus ".fileprovider"; getUriForFile throws if
                // no FileProvider with this authority is configured.
                String concatStrings = packageName + ".fileprovider";
                String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                AccountEditActivity accountEditActivity = this.activity;
                File externalFilesDir = accountEditActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                StringBuilder sb = new StringBuilder("JPEG_");
                sb.append(format);
                sb.append('_');
                File createTempFile = File.createTempFile(sb.toString(), ".jpg", externalFilesDir);
                Objects.requireNonNull(createTempFile);
                accountEditActivity.setAvatarUri(FileProvider.getUriForFile(this.activity, concatStrings, createTempFile));
            }
            Uri uri = activity.getAvatarUri();
            if (uri != null) {
                activity.getCropLauncher().launch(uri);
            }
            return UnitValue.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
