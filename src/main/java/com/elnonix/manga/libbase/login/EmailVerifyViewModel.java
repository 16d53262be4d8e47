package com.elnonix.manga.libbase.login;

import com.elnonix.manga.libbase.model.ModelLogin;
import android.os.Bundle;
import android.support.v4.media.d;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.garrorel.AESUtil;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.R;
import com.elnonix.manga.libbase.http.LogApiHelper;
import com.elnonix.manga.libbase.util.NetworkUtils;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import unnamed.AppContext;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

import com.elnonix.manga.libbase.constant.AppConfig;
import prefs.ServerTime;

import com.beldelio.eventlog.SideWalkLog;


import ma.ApiCallback;
import ma.ApiRequest;

import text.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiResponse;
import ua.GsonHolder;
import model.SendCodeResponse;
import model.UserInfo;

/**
 * Email sign-up, verification-code, email and password-reset calls; results go to getData, time or
 * emailResult depending on the call.
 */
public final class EmailVerifyViewModel extends BaseViewModel<ModelLogin> {
    private MutableLiveData<ApiResponse> emailResult = new MutableLiveData();
    private final MutableLiveData<BaseViewModel.Result<SendCodeResponse>> time = new MutableLiveData();

    public final MutableLiveData<ApiResponse> getEmailResult() {
        return this.emailResult;
    }

    /**
     * Replacing the LiveData leaves earlier observers on the old instance, which receives no
     * further results.
     */
    public final void setEmailResult(MutableLiveData<ApiResponse> emailResult) {
        this.emailResult = emailResult;
    }

    public final MutableLiveData<BaseViewModel.Result<SendCodeResponse>> getTime() {
        return this.time;
    }

    public final void register(final String email, String password, String code) {
        ApiRequest request = new ApiRequest("api/new/user/register");
        request.put("email", email);
        request.put("password", AESUtil.INSTANCE.encrypt(password));
        request.put("code", code);
        // Type 7 matches the login_type value that loginSuccess stores.
        request.put("type", 7);
        request.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = GsonHolder.gson;
                Type type = (new LoginResultType()).getType();
                Object obj = gson.fromJson(json, type);
                ModelLogin resp = (ModelLogin)obj;
                // Codes above 1000 are failures; 1000 and below count as success. A null msg falls
                // back to the network error string.
                if (resp.getCode() > 1000) {
                    // this is the callback itself, so a server-side failure takes the same path as
                    // a transport error and posts to getData.
                    this.onError(resp.getCode(), resp.getMsg() == null ? AppContext.getAppContext().getString(R.string.error_load_data_network) : resp.getMsg(), false);
                } else {
                    EmailVerifyViewModel.this.loginSuccess(resp, email);
                    // Register analytics fire only for new accounts, after loginSuccess has
                    // already updated the user state.
                    if (resp.isNewUser()) {
                        HashMap para = d.k("af_register_type", "email");
                        AppsFlyerLib.getInstance().logEvent(AppContext.getAppContext(), "af_register", para);
                        Bundle bundle = new Bundle();
                        bundle.putString("register_type", "email");
                        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("register", bundle);
                    }
                }

            }

            @Override
            public void onError(int code, String msg, boolean cache) {
                EmailVerifyViewModel.this.getData().postValue(new BaseViewModel.Result(code, null, msg, cache));
            }
        };
        request.execute();
    }

    /**
     * Updates the shared UserViewModel, the login type and the server clock offset, then posts an
     * empty Result to signal success.
     */
    private final void loginSuccess(final ModelLogin response, String email) {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.Companion.getInstance(BaseApp.Companion.getApp());
        UserViewModel viewModel = (UserViewModel)(new ViewModelProvider(AppContext.viewModelStore, factory)).get(UserViewModel.class);
        String userEmail = null;

        UserInfo user = response.getUser();
        if(user != null) {

            userEmail = user.getEmail();
        }

        // The given email is copied in only when the response user has none; resetPassword passes
        // an empty one, so nothing is filled in there.
        if (!(userEmail != null && !StringUtils.isEmpty(userEmail))) {

            if(!StringUtils.isEmpty(email)) {
                UserInfo userToUpdate = response.getUser();
                if (userToUpdate != null) {
                    userToUpdate.setEmail(email);
                }
            }
        }

        viewModel.loginSuccess(response);
        AppConfig.editor.putInt("login_type", 7);
        AppConfig.loginType = 7;
        long curTime = response.getServerTime();
        // Zero means the reply carried no server time, and the stored offset is left unchanged.
        if (curTime != 0L) {
            // Offset is server minus local; for example, server 1000005000 and local 1000000000
            // give 5000 ms.
            long diff = curTime - System.currentTimeMillis();
            // Stored and pushed to the event logger only when it differs from the current offset.
            if (ServerTime.diff != diff) {
                ServerTime.editor.putLong("server_diff_time", diff);
                SideWalkLog.INSTANCE.updateServerDiffTime(diff);

                ServerTime.diff = diff;
            }
        }
        // Posted last so observers see the user, login type and offset already updated.
        this.getData().postValue(new BaseViewModel.Result());
    }

    public final void sendCode(final String email, String password) {
        ApiRequest request = new ApiRequest("api/new/user/send/code");
        request.put("email", email);
        request.put("password", AESUtil.INSTANCE.encrypt(password));
        request.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = GsonHolder.gson;
                Type type = (new SendCodeResultType()).getType();
                Object obj = gson.fromJson(json, type);
                SendCodeResponse resp = (SendCodeResponse)obj;
                MutableLiveData<BaseViewModel.Result<SendCodeResponse>> time = EmailVerifyViewModel.this.getTime();
                // Unlike the other calls, codes above 1000 are not split off; every reply lands in
                // time and observers must check code. A null msg becomes "".
                int code = resp.getCode();
                String msg = resp.getMsg();
                if (msg == null) {
                    msg = "";
                }
                time.postValue(new BaseViewModel.Result(code, resp, msg, false));
            }

            @Override
            public void onError(int code, String msg, boolean cache) {
                EmailVerifyViewModel.this.getTime().postValue(new BaseViewModel.Result(code, null, msg, cache));
            }
        };
        request.execute();
    }

    public final void sendEmail(final String email) {
        ApiRequest request = new ApiRequest("api/new/user/send/email");
        request.put("email", email);
        request.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = GsonHolder.gson;
                Type type = (new SendEmailResultType()).getType();
                Object obj = gson.fromJson(json, type);
                ApiResponse resp = (ApiResponse)obj;
                if (resp.getCode() > 1000) {
                    this.onError(resp.getCode(), resp.getMsg() == null ? AppContext.getAppContext().getString(R.string.error_load_data_network) : resp.getMsg(), false);
                } else {
                    EmailVerifyViewModel.this.getEmailResult().postValue(resp);
                }

            }

            @Override
            public void onError(int code, String msg, boolean cache) {
                // Failures reach emailResult as an ApiResponse built from msg and code.
                EmailVerifyViewModel.this.getEmailResult().postValue(new ApiResponse(msg, code));
            }
        };
        request.execute();
    }

    public final void resetPassword(String id, String password) {
        ApiRequest request = new ApiRequest("api/new/user/reset/password");
        request.put("id", id);
        request.put("password", AESUtil.INSTANCE.encrypt(password));
        request.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = GsonHolder.gson;
                Type type = (new ResetPasswordResultType()).getType();
                Object obj = gson.fromJson(json, type);
                ModelLogin resp = (ModelLogin)obj;
                if (resp.getCode() > 1000) {
                    this.onError(resp.getCode(), resp.getMsg() == null ? AppContext.getAppContext().getString(R.string.error_load_data_network) : resp.getMsg(), false);
                } else {
                    EmailVerifyViewModel.this.loginSuccess(resp,"");
                }

            }

            @Override
            public void onError(int code, String msg, boolean cache) {
                // Only password-reset failures are reported to the log API.
                EmailVerifyViewModel.this.uploadLoginFailLog(code + ": " + msg);
                EmailVerifyViewModel.this.getData().postValue(new BaseViewModel.Result(code, null, msg, cache));
            }
        };
        request.execute();
    }

    /**
     * Sends one user_login_error event; any exception is caught and printed so logging never stops
     * the error post that follows.
     */
    private final void uploadLoginFailLog(String errMsg) {
        try {
            long currentTime = System.currentTimeMillis();
            JSONArray events = new JSONArray();
            JSONObject event = new JSONObject();
            event.put("name", "user_login_error");
            event.put("code", "5004");
            UUID clickId = UUID.randomUUID();
            StringBuilder builder = new StringBuilder();
            // clickId is a random UUID, a hyphen and the millisecond time, e.g.
            // "<uuid>-1234567890123".
            builder.append(clickId).append("-").append(currentTime);
            event.put("clickId", builder.toString());
            event.put("time", currentTime);
            event.put("isNetwork", NetworkUtils.connected);
            event.put("clickVal", 1);
            JSONObject info = new JSONObject();
            info.put("errMsg", errMsg);
            event.put("info", info);
            events.put(event);
            LogApiHelper.Companion.getApi().upload(events);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
