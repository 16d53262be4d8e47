package com.elnonix.manga.profile.setting;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.model.ModelUserInfo;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import com.elnonix.manga.databinding.ActivityAccountEditBinding;
import unnamed.AndroidViewModelFactory;
import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.ComicUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import com.elnonix.manga.databinding.DeveloperOptionsActBinding;
import unnamed.StringResourceIds;
import kotlin.text.StringsKt;
import unnamed.ToastUtils;
import unnamed.UnitValue;
import unnamed.UserProfile;
import unnamed.UserSubInfo;
import unnamed.ValueTransform;
import androidx.lifecycle.ViewModelStore;
import unnamed.ViewUtils;

/**
 * Shared handler picked by type. 0 handles the profile-save response in AccountEditActivity, 1
 * handles the save click there, and any other value handles the upload button in
 * DeveloperOptionsActivity. The activity passed must match the type or the cast fails.
 */
public final class AccountEditActionListener implements ValueTransform {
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
        String nick2;
        switch (this.type) {
            case 0:
                AccountEditActivity accountEditActivity = (AccountEditActivity) this.activity;
                UserProfile it = (UserProfile) arg0;
                int t = AccountEditActivity.DEFAULT_TYPE;
                // Follow the fields, not the local names: name1 carries it.token and nick carries
                // it.avatar.
                String name1 = it.token;
                boolean success = it.success;
                boolean autoReceiveTask = it.autoReceiveTask;
                String nick = it.avatar;
                String name2 = it.name;
                int sex = it.sex;
                long birthday = it.birth;
                int vipFrame = it.vipFrame;
                String email = it.email;
                // Progress is hidden before either branch, so it never stays up after the
                // response.
                accountEditActivity.hideProgress();
                if (success) {
                    BaseAppCompanion companion = BaseApp.Companion;
                    BaseApp app = BaseAppCompanion.getInstance();
                    CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
                    // Launched from the app instance rather than this activity, which finishes a
                    // few lines later.
                    app.launch(IoDispatcherHolder.INSTANCE,
                            new AccountEditActivity$doneEditProfile$1(name2, nick, null));
                    ViewModelStore store = AppContext.store;
                    AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                    UserViewModel viewModel = (UserViewModel) new ViewModelProvider(AppContext.store, factory, 0)
                            .get(UserViewModel.class);
                    viewModel.setLevel(vipFrame);
                    // it.birth goes both into lastSyncTime and into ModelUserInfo as the birthday.
                    viewModel.setLastSyncTime(birthday);
                    viewModel.updateUserInfo(name1, new ModelUserInfo(name2, nick, sex,
                            birthday, email, null, 32, null));
                    ToastUtils.showToast(StringResourceIds.succeeded);
                    Intent intent = new Intent();
                    // autoReceiveTask goes back to the caller as "autoReceive" with result code
                    // -1.
                    intent.putExtra("autoReceive", autoReceiveTask);
                    accountEditActivity.setResult(-1, intent);
                    accountEditActivity.finish();
                } else {
                    // On failure the activity stays open and handles it through doneEditProfile
                    // with false.
                    accountEditActivity.doneEditProfile(name2, false);
                }

                return UnitValue.INSTANCE;
            case 1:
                AccountEditActivity accountEditActivity1 = (AccountEditActivity) this.activity;
                View it1 = (View) arg0;
                int t1 = AccountEditActivity.DEFAULT_TYPE;
                it1.getClass();
                ViewModelStore store1 = AppContext.store;
                BaseAppCompanion companion1 = BaseApp.Companion;
                AndroidViewModelFactory factory1 = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                ViewModelStore userStore;
                // When logged out nothing is submitted. Only lastSyncTime is written to the shared
                // UserViewModel, and saveResult is set to true.
                if (!((UserViewModel) new ViewModelProvider(userStore = AppContext.store, factory1, 0)
                        .get(UserViewModel.class)).isLoggedIn()) {
                    AccountEditViewModel editViewModel = accountEditActivity1.getViewModel();
                    long lastSyncTime = accountEditActivity1.lastSyncTime;
                    ((UserViewModel) ViewUtils.createViewModel(userStore,
                            ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0,
                            UserViewModel.class)).setLastSyncTime(lastSyncTime);
                    ToastUtils.showToast(StringResourceIds.succeeded);
                    editViewModel.saveResult.setValue(Boolean.TRUE);
                    return UnitValue.INSTANCE;
                }

                // A null Editable gives an empty name.
                Editable editable = ((ActivityAccountEditBinding) accountEditActivity1.getBinding()).etName.getText();
                if (editable != null) {
                    name2 = editable.toString();
                    if (name2 != null) {
                        // Trim leading and trailing whitespace.
                        CharSequence chars = (CharSequence) name2;
                        int end = chars.length() - 1;
                        int start = 0;
                        boolean startFound = false;

                        while (start <= end) {
                            int index;
                            if (!startFound) {
                                index = start;
                            } else {
                                index = end;
                            }

                            // Chars with code 32 or less count as whitespace, so "  Ann\t" trims
                            // to "Ann".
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

                // A blank trimmed name stops here with a toast, before progress is shown.
                if (StringUtils2.isBlank(name)) {
                    ToastUtils.showToast(StringResourceIds.toast_empty_name);
                    return UnitValue.INSTANCE;
                } else {
                    // The nickname is trimmed the same way but may end up empty.
                    Editable editable1 = ((ActivityAccountEditBinding) accountEditActivity1.getBinding()).etNick.getText();
                    if (editable1 != null) {
                        nick2 = editable1.toString();
                        if (nick2 != null) {
                            // Trim leading and trailing whitespace.
                            CharSequence nickChars = (CharSequence) nick2;
                            int nickEnd = nickChars.length() - 1;
                            int nickStart = 0;
                            boolean nickStartFound = false;

                            while (nickStart <= nickEnd) {
                                int nickIndex;
                                if (!nickStartFound) {
                                    nickIndex = nickStart;
                                } else {
                                    nickIndex = nickEnd;
                                }

                                boolean nickIsSpace = nickChars.charAt(nickIndex) <= 32;
                                if (!nickStartFound) {
                                    if (!nickIsSpace) {
                                        nickStartFound = true;
                                    } else {
                                        ++nickStart;
                                    }
                                } else {
                                    if (!nickIsSpace) {
                                        break;
                                    }

                                    --nickEnd;
                                }
                            }

                            nick2 = nickChars.subSequence(nickStart, nickEnd + 1).toString();
                        } else {
                            nick2 = "";
                        }
                    } else {
                        nick2 = "";
                    }

                    ViewModelStore store2 = AppContext.store;
                    BaseAppCompanion companion2 = BaseApp.Companion;
                    AndroidViewModelFactory factory2 = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                    UserSubInfo it2 = (UserSubInfo) ((UserViewModel) new ViewModelProvider(AppContext.store, factory2, 0)
                            .get(UserViewModel.class)).coinInfo.getValue();
                    // Missing coin info or a false hasFlag4 forces vipFrame to 0. The toast
                    // appears only if a frame had been chosen.
                    if (it2 == null || !it2.hasFlag4()) {
                        if (accountEditActivity1.vipFrame > 0) {
                            ToastUtils.showToast(StringResourceIds.avatar_frames_for_vip);
                        }
                        accountEditActivity1.vipFrame = 0;
                    }

                    Editable
                            editable2 = ((ActivityAccountEditBinding) accountEditActivity1.getBinding()).etIntro.getText();
                    // The intro is sent untrimmed; null becomes "".
                    if (editable2 == null || (intro = editable2.toString()) == null) {
                        intro = "";
                    }

                    accountEditActivity1.showProgress();
                    String avatar = accountEditActivity1.avatar;
                    // Submission starts only when avatar is non-null.
                    if (avatar != null) {
                        AccountEditViewModel submitViewModel = accountEditActivity1.getViewModel();
                        int type = accountEditActivity1.type;
                        long lastSyncTime = accountEditActivity1.lastSyncTime;
                        int frame = accountEditActivity1.vipFrame;
                        // Both switch states are read at click time and sent with the request.
                        boolean allowReceiveEmail =
                                ((ActivityAccountEditBinding) accountEditActivity1.getBinding()).swReceiveEmail.isChecked();
                        boolean twoStepVerification =
                                ((ActivityAccountEditBinding) accountEditActivity1.getBinding()).swTwoStepVerification.isChecked();
                        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(submitViewModel);
                        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
                        CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                                new AccountEditViewModel$submit$1(name, nick2, avatar, type, lastSyncTime, frame, intro,
                                        allowReceiveEmail, twoStepVerification, submitViewModel, null), 2);
                    }

                    return UnitValue.INSTANCE;
                }
            default:
                DeveloperOptionsActivity developerOptionsActivity = (DeveloperOptionsActivity) this.activity;
                AppCompatButton it3 = (AppCompatButton) arg0;
                int initialValue = DeveloperOptionsActivity.INITIAL_VALUE;
                it3.getClass();
                // With the default box checked, the custom text is ignored and "" is sent.
                boolean useDefault =
                        ((DeveloperOptionsActBinding) developerOptionsActivity.getBinding()).cbDefault.isChecked();
                name = !useDefault
                        ? String.valueOf(((DeveloperOptionsActBinding) developerOptionsActivity.getBinding()).etCustom.getText())
                        : "";
                boolean extraChecked =
                        ((DeveloperOptionsActBinding) developerOptionsActivity.getBinding()).cbExtra.isChecked();
                developerOptionsActivity.showProgress();
                CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
                developerOptionsActivity.launch(IoDispatcherHolder.INSTANCE,
                        new DeveloperOptionsActivity$upload$1(useDefault, name, extraChecked, developerOptionsActivity, null));
                return UnitValue.INSTANCE;
        }
    }
}
