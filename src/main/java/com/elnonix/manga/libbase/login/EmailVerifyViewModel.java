/*
 * Builds email account requests for register, send code, send email and reset password, each with
 * its own callback object, and sends them from the ViewModel's coroutine scope on the IO
 * dispatcher through a shared send step that adds the encrypted password where one is given.
 * onLoginSuccess turns an accepted login into app state: it fills in a missing email, hands the
 * login to the shared UserViewModel, records login type 7, syncs the server clock offset and then
 * signals the UI. uploadLoginFailLog reports a login error event through LogApiHelper.
 */
package com.elnonix.manga.libbase.login;

import com.elnonix.manga.libbase.model.ModelLogin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.garrorel.AESUtil;
import com.elnonix.manga.libbase.http.APIBuilder;
import com.elnonix.manga.libbase.http.LogApiHelper;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.libbase.model.ModelUserInfo;
import com.elnonix.manga.libbase.util.NetworkUtils;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import unnamed.AppContext;

import java.util.UUID;

import com.elnonix.manga.libbase.constant.AppConfig;

import com.beldelio.eventlog.SideWalkLog;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ResultInfo;
import unnamed.ServerPrefs;
import unnamed.StringUtil;

/**
 * Email sign-up, verification-code, email and password-reset calls; accepted sign-ups and resets
 * go to emailState, sent emails to sendEmailState, code answers to time, and every refusal to
 * errorState.
 */
public final class EmailVerifyViewModel extends BaseViewModel<ModelLogin> {
    /**
     * Observers read these LiveData through the getters; onLoginSuccess fills emailState with
     * postValue, which works off the main thread.
     */
    private final MutableLiveData<ModelLogin> emailState = new MutableLiveData<>();
    private final MutableLiveData<APIModel> sendEmailState = new MutableLiveData<>();
    private final MutableLiveData<ResultInfo> errorState = new MutableLiveData<>();
    private final MutableLiveData<ResultInfo> time = new MutableLiveData<>();

    /** A sign-up or password reset the server accepted; the user is logged in by then. */
    public final MutableLiveData<ModelLogin> getEmailState() {
        return this.emailState;
    }

    public final MutableLiveData<APIModel> getSendEmailState() {
        return this.sendEmailState;
    }

    /** Any refused call: its message, whether to check the network, and its code. */
    public final MutableLiveData<ResultInfo> getErrorState() {
        return this.errorState;
    }

    public final MutableLiveData<ResultInfo> getTime() {
        return this.time;
    }

    /**
     * Sends the request on the IO dispatcher. The password, when there is one, is encrypted there
     * too, so it never leaves in plain text.
     */
    private void send(APIBuilder request, String password, boolean randomKey) {
        // The coroutine runs in viewModelScope, so a request still in flight is cancelled when the
        // ViewModel is cleared; the params map is changed inside it, after launch has returned.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            // A null password leaves the request without a password field, as sendEmail relies on.
            if (password != null) {
                request.getParams().put("password", randomKey ? AESUtil.INSTANCE.encryptWithRandomKey(password) : AESUtil.INSTANCE.encrypt(password));
            }
            return request.post(continuation);
        });
    }

    public final void register(final String email, String password, String code) {
        APIBuilder request = new APIBuilder("api/new/user/register");
        request.getParams().put("email", email);
        request.getParams().put("code", code);
        // Type 7 is the same value onLoginSuccess stores as the login type.
        request.getParams().put("type", 7);
        request.setCallback(new EmailRegisterCallback(this, email));
        send(request, password, false);
    }

    /**
     * Updates the shared UserViewModel, the login type and the server clock offset, then posts the
     * accepted login to emailState.
     */
    public final void onLoginSuccess(final ModelLogin response, String email) {
        UserViewModel viewModel = AppContext.viewModel(UserViewModel.class);
        String userEmail = null;

        ModelUserInfo user = response.getUser();
        if (user != null) {

            userEmail = user.getUserEmail();
        }

        if (!(userEmail != null && !StringUtil.isBlank(userEmail))) {

            if (!StringUtil.isBlank(email)) {
                ModelUserInfo userToUpdate = response.getUser();
                if (userToUpdate != null) {
                    userToUpdate.setUserEmail(email);
                }
            }
        }

        // The email is filled in before handleLogin so UserViewModel receives the completed user.
        viewModel.handleLogin(response);
        AppConfig.getEditor().putInt("login_type", 7);
        AppConfig.setLoginType(7);
        long curTime = response.getServerTime();
        // A server time of 0 is treated as absent and leaves the stored offset untouched.
        if (curTime != 0L) {
            // Example: server 1,000,500 ms and device 1,000,000 ms give an offset of +500 ms; it
            // is saved and passed to SideWalkLog only when it differs from the stored one.
            long diff = curTime - System.currentTimeMillis();
            if (ServerPrefs.getServerDiffTime() != diff) {
                ServerPrefs.setServerDiffTime(diff);
                SideWalkLog.INSTANCE.updateServerDiffTime(diff);
            }
        }
        // The user is loaded again (api/new/user/center) now that it has changed.
        viewModel.getLoading().postValue(true);
        // Posted last, so observers act only after the user, login type and clock offset are
        // updated.
        this.emailState.postValue(response);
    }

    public final void sendCode(final String email, String password) {
        APIBuilder request = new APIBuilder("api/new/user/send/code");
        request.getParams().put("email", email);
        request.setCallback(new SendCodeCallback(this));
        // The password is sent here too, encrypted the same way as for register.
        send(request, password, false);
    }

    public final void sendEmail(final String email) {
        APIBuilder request = new APIBuilder("api/new/user/send/email");
        request.getParams().put("email", email);
        request.setCallback(new SendEmailCallback(this));
        send(request, null, false);
    }

    public final void resetPassword(String id, String password) {
        APIBuilder request = new APIBuilder("api/new/user/reset/password");
        // The account is named by id rather than email; send adds the new password encrypted.
        request.getParams().put("id", id);
        request.setCallback(new ResetPasswordCallback(this));
        send(request, password, false);
    }

    public final void uploadLoginFailLog(String errMsg) {
        try {
            long currentTime = System.currentTimeMillis();
            JSONArray events = new JSONArray();
            JSONObject event = new JSONObject();
            event.put("name", "user_login_error");
            event.put("code", "5004");
            // clickId joins a random UUID and the current millisecond time with a hyphen, so each
            // event gets a distinct value.
            UUID clickId = UUID.randomUUID();
            StringBuilder builder = new StringBuilder();
            builder.append(clickId).append("-").append(currentTime);
            event.put("clickId", builder.toString());
            event.put("time", currentTime);
            event.put("isNetwork", NetworkUtils.getNetworkType());
            event.put("clickVal", 1);
            JSONObject info = new JSONObject();
            info.put("errMsg", errMsg);
            event.put("info", info);
            events.put(event);
            // The array always holds just this one event.
            LogApiHelper.INSTANCE.uploadLogContent(events);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
