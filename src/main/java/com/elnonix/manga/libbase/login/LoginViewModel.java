/*
 * View model behind the login screens. loginComicsService cancels the previous login coroutine
 * held in loginJob before starting a new one. onLoginSuccess applies a successful login: it
 * updates the shared UserViewModel, stores the login type and server time, signals uiState,
 * commits several preference editors and reports new registrations to Firebase Analytics. The
 * email focus listener throttles email checks through lastCheckTime, and reportLoginError uploads
 * a single login-error event through LogApiHelper.
 */
package com.elnonix.manga.libbase.login;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.http.LogApiHelper;
import com.elnonix.manga.libbase.model.ModelLogin;
import com.elnonix.manga.libbase.model.ModelUserInfo;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUtils;
import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppRuntime;
import unnamed.AppSettings;
import com.elnonix.manga.libbase.AppViewModelStore;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import unnamed.ComicUtils;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DispatcherProvider;
import kotlinx.coroutines.CoroutineScope;
import unnamed.LogApiHelperCompanion;
import unnamed.NetworkStateMonitor;
import unnamed.ResultInfo;

import unnamed.ServerPrefs;
import unnamed.SplashPrefs;
import unnamed.SplashPrefs2;
import unnamed.SplashPrefs3;
import unnamed.StateLiveData;
import unnamed.StringUtil;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewModelFactory;

public final class LoginViewModel extends BaseViewModel {
    public kotlinx.coroutines.Job loginJob;
    public kotlinx.coroutines.Job checkEmailJob;
    /**
     * Epoch milliseconds of the last email check, 0 until one runs; EmailFocusListener reads and
     * writes it to send at most one check per 2000 ms.
     */
    public long lastCheckTime;

    public final StateLiveData loginState;

    public final StateLiveData codeState;

    public final StateLiveData registerState;

    public LoginViewModel() {
        StateLiveData mutableLiveData = new StateLiveData();
        this.loginState = mutableLiveData;
        this.codeState = new StateLiveData();
        this.registerState = new StateLiveData();
    }

    /**
     * Static, so it receives its view model as a parameter; str is the fallback email and i10 the
     * login type, which is stored and used to name the register channel.
     */
    public static final void onLoginSuccess(LoginViewModel loginViewModel, ModelLogin modelLogin, String str, int i10) {
        loginViewModel.getClass();
        AppViewModelStore viewModelStore = AppContext.viewModelStore;
        BaseAppCompanion companion = BaseApp.companion;
        ViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
        // The UserViewModel comes from AppContext.viewModelStore rather than this view model's own
        // owner, so every caller using that store and factory gets the same instance.
        UserViewModel userViewModel = (UserViewModel) new ViewModelProvider(AppContext.viewModelStore, factory, 0).get(UserViewModel.class);
        ModelUserInfo userInfo = modelLogin.userInfo;
        String str2;
        if (userInfo != null) {
            str2 = userInfo.email;
        } else {
            str2 = null;
        }
        // A null or blank email in the login result is replaced by str; with no userInfo nothing
        // is filled in.
        if ((str2 == null || StringUtil.isBlank(str2)) && userInfo != null) {
            userInfo.email = str;
        }
        userViewModel.handleLogin(modelLogin);
        AppSettings.INSTANCE.getClass();
        AppSettings.loginTypeDelegate.setValue(AppSettings.properties[60], i10);
        ViewBindings.setServerTime(modelLogin.serverTime);
        // The success result is posted to uiState before the preference editors below are
        // committed.
        loginViewModel.uiState.i(new ResultInfo(0, null, null, false, 15));
        AppSettings.commitAll();
        ServerPrefs.INSTANCE.getClass();
        ServerPrefs.getEditor().commit();
        SplashPrefs.instance.getClass();
        SplashPrefs.getEditor().commit();
        SplashPrefs3.INSTANCE.getClass();
        SplashPrefs3.editor().commit();
        SplashPrefs2.instance.getClass();
        SplashPrefs2.getEditor().commit();
        // Analytics is sent only for new registrations.
        if (modelLogin.isNewRegister) {
            // Register channel reported to analytics, by login type
            String str3 = "google";
            if (i10 != 1) {
                if (i10 != 6) {
                    switch (i10) {
                        case 10:
                            str3 = "appleID";
                            break;
                        case 11:
                            str3 = "line";
                            break;
                        case 12:
                            str3 = "tiktok";
                            break;
                        case 13:
                            str3 = "snapchat";
                            break;
                        case 14:
                            str3 = "facebook";
                            break;
                        default:
                            break;
                    }
                } else {
                    str3 = "twitter";
                }
            }
            Bundle bundleOf = ApiUtils.bundleOf("register_type", str3);
            FirebaseAnalytics.getInstance(AppContext.getApplication()).a(bundleOf, "register");
        }
    }

    /**
     * Bits of i11 pick defaults: 1 nulls str, 4 nulls str2, 8 nulls str3 and 0x20 turns str5 into
     * ""; i10 and str4 are passed as given.
     */
    public static void loginComicsService(LoginViewModel loginViewModel, String str, int i10, String str2, String str3, String str4, String str5, int i11) {
        String str6 = (i11 & 1) != 0 ? null : str;
        String str7 = (i11 & 4) != 0 ? null : str2;
        String str8 = (i11 & 8) != 0 ? null : str3;
        String str9 = (i11 & 0x20) != 0 ? "" : str5;
        loginViewModel.getClass();
        kotlinx.coroutines.c loginJob = loginViewModel.loginJob;
        if (loginJob != null) {
            // Cancelling the previous job stops an earlier request from continuing beside the new
            // one, whose job replaces it in loginJob.
            loginJob.cancel(null);
        }
        LaunchScope scope = CoroutineScopes.viewModelScope(loginViewModel);
        DispatcherProvider coroutineDispatcher = AppDispatchers.dispatcher;
        loginViewModel.loginJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new LoginViewModel$loginComicsService$1(i10, str4, str9, str8, str6, str7, loginViewModel, null), 2);
    }

    public static void reportLoginError(String str) {
        // str must be non-null: this check sits outside the try, so a null throws to the caller.
        str.getClass();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("name", "user_login_error");
            jSONObject.put("code", "5004");
            // clickId is a random UUID, a hyphen and the same millisecond time as "time", making
            // each report distinct.
            jSONObject.put("clickId", UUID.randomUUID().toString() + "-" + currentTimeMillis);
            jSONObject.put("time", currentTimeMillis);
            jSONObject.put("isNetwork", NetworkStateMonitor.connectionType);
            jSONObject.put("clickVal", 1);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("errMsg", str);
            jSONObject.put("info", jSONObject2);
            jSONArray.put(jSONObject);
            LogApiHelperCompanion companion = LogApiHelper.Companion;
            AppRuntime.getInstance().getClass();
            LogApiHelper.uploadLogContent(jSONArray);
        } catch (Throwable th2) {
            if (th2 instanceof CancellationException) {
                throw (CancellationException) th2;
            }
            th2.printStackTrace();
        }
    }
}
