/*
 * A shared lambda behind three actions chosen by type. Type 0 consumes an
 * AccountEditViewModel.UserProfile result, type 1 handles the account edit save button, and any
 * other value handles the developer options upload button. Each branch casts the activity and the
 * argument to the types it needs, so the type must match the screen the instance was built for.
 * The save branch collects and trims the form fields and calls submit, while the result branch
 * copies the profile into the shared UserViewModel and closes the screen.
 */
package com.elnonix.manga.profile.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.model.ModelUserInfo;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import com.elnonix.manga.databinding.ActivityAccountEditBinding;
import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import com.elnonix.manga.databinding.DeveloperOptionsActBinding;
import com.elnonix.manga.profile.setting.AccountEditViewModel.UserProfile;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import java.util.Objects;

public final class AccountEditActionListener implements ValueTransform {
    /**
     * Selects the branch in invoke and so fixes which activity and argument types are cast.
     */
    public final int type;
    public final BaseActivity activity;

    public AccountEditActionListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg0) {
        String name;
        String intro;
        String trimmedEmail;
        switch (this.type) {
            case 0:
                AccountEditActivity accountEditActivity = (AccountEditActivity) this.activity;
                UserProfile it = (UserProfile) arg0;
                String token = it.getToken();
                boolean success = it.getSuccess();
                boolean autoReceiveTask = it.getAutoReceiveTask();
                String avatarUrl = it.getAvatar();
                String nickName = it.getName();
                int sex = it.getSex();
                long birthday = it.getBirth();
                int vipFrame = it.getUserVipFrame();
                String email = it.getEmail();
                // Progress is hidden on both success and failure.
                accountEditActivity.hideProgress();
                if (success) {
                    UserViewModel viewModel = AppContext.viewModel(UserViewModel.class);
                    // vipFrame goes to setLevel and the birth time goes to setLastSyncTime, as
                    // these setters stand.
                    viewModel.setLevel(vipFrame);
                    viewModel.setLastSyncTime(birthday);
                    // The profile fields fill a new ModelUserInfo with "0" as its last argument,
                    // which is stored together with the returned token.
                    viewModel.updateUserInfo(token, new ModelUserInfo(nickName, avatarUrl, sex,
                            birthday, email, "0"));
                    ToastUtils.showToast(StringResourceIds.succeeded);
                    Intent intent = new Intent();
                    // autoReceiveTask goes back to the caller as "autoReceive" with RESULT_OK.
                    intent.putExtra("autoReceive", autoReceiveTask);
                    // RESULT_OK followed by finish returns control to the calling screen, which
                    // can read the autoReceive extra.
                    accountEditActivity.setResult(Activity.RESULT_OK, intent);
                    accountEditActivity.finish();
                } else {
                    // On failure the screen stays open, and updateErrorVisibility gets the
                    // returned name with false.
                    accountEditActivity.updateErrorVisibility(nickName, false);
                }

                return UnitValue.INSTANCE;
            case 1:
                AccountEditActivity accountEditActivity1 = (AccountEditActivity) this.activity;
                View it1 = (View) arg0;
                // Throws on a null view before any work is done.
                Objects.requireNonNull(it1);
                // A logged-out user only stores getMinBirthTime's value in UserViewModel, sees a
                // success toast and gets saveResult set to true, with no submit call.
                if (!AppContext.viewModel(UserViewModel.class).isLoggedIn()) {
                    AccountEditViewModel editViewModel = accountEditActivity1.getViewModel();
                    long lastSyncTime = accountEditActivity1.getMinBirthTime();
                    AppContext.viewModel(UserViewModel.class).setLastSyncTime(lastSyncTime);
                    ToastUtils.showToast(StringResourceIds.succeeded);
                    editViewModel.saveResult.setValue(Boolean.TRUE);
                    return UnitValue.INSTANCE;
                }

                Editable editable = accountEditActivity1.getBinding().etAccountEditName.getText();
                if (editable != null) {
                    nickName = editable.toString();
                    if (nickName != null) {
                        // Trim leading and trailing whitespace.
                        CharSequence chars = (CharSequence) nickName;
                        int end = chars.length() - 1;
                        int start = 0;
                        boolean startFound = false;

                        // The scan moves start forward past blanks and then moves end backward. An
                        // all-blank name such as "  " ends with start 2 and end 1, giving an empty
                        // result.
                        while (start <= end) {
                            int index;
                            if (!startFound) {
                                index = start;
                            } else {
                                index = end;
                            }

                            // Chars at or below 32 count as blank, so control chars are trimmed
                            // along with spaces.
                            boolean isSpace = chars.charAt(index) <= 32;
                            if (!startFound) {
                                if (!isSpace) {
                                    startFound = true;
                                } else {
                                    ++start;
                                }
                            } else {
                                if (!isSpace) {
                                    break;
                                }

                                --end;
                            }
                        }

                        name = chars.subSequence(start, end + 1).toString();
                    } else {
                        name = "";
                    }
                } else {
                    name = "";
                }

                // An empty name stops the save with toast_empty_name, and nothing is submitted.
                if (name.trim().isEmpty()) {
                    ToastUtils.showToast(StringResourceIds.toast_empty_name);
                    return UnitValue.INSTANCE;
                } else {
                    // The email is trimmed the same way but may end up empty.
                    Editable editable1 = accountEditActivity1.getBinding().etAccountEditEmail.getText();
                    if (editable1 != null) {
                        trimmedEmail = editable1.toString();
                        if (trimmedEmail != null) {
                            // Trim leading and trailing whitespace.
                            CharSequence emailChars = (CharSequence) trimmedEmail;
                            int emailEnd = emailChars.length() - 1;
                            int emailStart = 0;
                            boolean emailStartFound = false;

                            while (emailStart <= emailEnd) {
                                int emailIndex;
                                if (!emailStartFound) {
                                    emailIndex = emailStart;
                                } else {
                                    emailIndex = emailEnd;
                                }

                                boolean emailIsSpace = emailChars.charAt(emailIndex) <= 32;
                                if (!emailStartFound) {
                                    if (!emailIsSpace) {
                                        emailStartFound = true;
                                    } else {
                                        ++emailStart;
                                    }
                                } else {
                                    if (!emailIsSpace) {
                                        break;
                                    }

                                    --emailEnd;
                                }
                            }

                            trimmedEmail = emailChars.subSequence(emailStart, emailEnd + 1).toString();
                        } else {
                            trimmedEmail = "";
                        }
                    } else {
                        trimmedEmail = "";
                    }

                    UserViewModel userViewModel = AppContext.viewModel(UserViewModel.class);
                    // A user without points cannot keep an avatar frame. A chosen frame (gridSpan
                    // above 0) shows avatar_frames_for_vip, and gridSpan is set to 0 in either
                    // case.
                    if (!userViewModel.hasPoints()) {
                        if (accountEditActivity1.getGridSpan() > 0) {
                            ToastUtils.showToast(StringResourceIds.avatar_frames_for_vip);
                        }
                        accountEditActivity1.setGridSpan(0);
                    }

                    Editable
                            editable2 = accountEditActivity1.getBinding().etDescribe.getText();
                    // The intro is sent untrimmed, and a null Editable or string becomes "".
                    if (editable2 == null || (intro = editable2.toString()) == null) {
                        intro = "";
                    }

                    String avatar = accountEditActivity1.getAvatarPath();
                    // Progress shows and submission starts only when avatar is non-null.
                    if (avatar != null) {
                        accountEditActivity1.showProgress();
                        AccountEditViewModel submitViewModel = accountEditActivity1.getViewModel();
                        // getGender's value goes into submit's type argument.
                        int type = accountEditActivity1.getGender();
                        long lastSyncTime = accountEditActivity1.getMinBirthTime();
                        // This is read after the reset above, so a user without points always
                        // submits frame 0; for example, a gridSpan of 3 becomes 0.
                        int frame = accountEditActivity1.getGridSpan();
                        boolean allowReceiveEmail =
                                accountEditActivity1.getBinding().swbFavorites.isChecked();
                        boolean twoStepVerification =
                                accountEditActivity1.getBinding().swbLike.isChecked();
                        submitViewModel.submit(name, trimmedEmail, avatar, type, lastSyncTime, frame, intro,
                                allowReceiveEmail, twoStepVerification);
                    }

                    return UnitValue.INSTANCE;
                }
            default:
                DeveloperOptionsActivity developerOptionsActivity = (DeveloperOptionsActivity) this.activity;
                AppCompatButton it3 = (AppCompatButton) arg0;
                Objects.requireNonNull(it3);
                boolean useDefault =
                        developerOptionsActivity.getBinding().cbNormal.isChecked();
                // With cbNormal checked the country is "", otherwise it is the etCountry text.
                name = !useDefault
                        ? String.valueOf(developerOptionsActivity.getBinding().etCountry.getText())
                        : "";
                boolean extraChecked =
                        developerOptionsActivity.getBinding().rbNew.isChecked();
                developerOptionsActivity.showProgress();
                // name is assigned in several branches, so it is not effectively final and must be
                // copied into a final local before the lambda can capture it.
                final String country = name;
                // The upload runs on Dispatchers.IO through the activity's launch helper after
                // progress is shown.
                developerOptionsActivity.launch(Dispatchers.getIO(),
                        (scope, continuation) -> DeveloperUploadRequestKt.upload(developerOptionsActivity, useDefault, country, extraChecked, continuation));
                return UnitValue.INSTANCE;
        }
    }
}
