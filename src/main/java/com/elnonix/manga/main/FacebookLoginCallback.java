/*
 * Serves two roles, chosen by the constructor that built it. Built with a WebViewActivity, it
 * receives the Facebook login outcome. Success shows progress and passes the access token to a
 * coroutine on the activity; error or cancel reports a failed login with an empty string. Built
 * with a SplashActivity, it handles a birth-range pick. The pick becomes an age, is logged as an
 * event, and is stored as a flag plus a birth date that many years back, before follow-up work is
 * launched.
 */
package com.elnonix.manga.main;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;

import java.util.Calendar;

import unnamed.AppSettings;
import unnamed.EventCodeKt;
import unnamed.GiftSuccessAdapter;
import kotlinx.coroutines.Dispatchers;
import unnamed.ItemClickListener;

public final class FacebookLoginCallback implements ItemClickListener, FacebookCallback<LoginResult> {

    public final BaseActivity activity;

    public FacebookLoginCallback(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        Log.d("WebViewActivity", "facebook:onSuccess:" + result);
        // This cast holds only for an instance built from a WebViewActivity.
        WebViewActivity webViewActivity = (WebViewActivity) this.activity;
        AccessToken accessToken = result.getAccessToken();
        webViewActivity.showProgress();
        webViewActivity.launch(IoDispatcherHolder.INSTANCE, new WebViewActivity$handleFacebookAccessToken$1(webViewActivity, accessToken, null));
    }

    @Override
    public void onError(FacebookException facebookException) {
        // The failure is reported before logging, and the same way for errors and cancels.
        WebViewActivity.notifyLoginResult((WebViewActivity) this.activity, false, "");
        Log.d("WebViewActivity", "facebook:onError", facebookException);
    }

    @Override
    public void onCancel() {
        WebViewActivity.notifyLoginResult((WebViewActivity) this.activity, false, "");
        Log.d("WebViewActivity", "facebook:onCancel");
    }

    @Override
    public void onItemClick(Object obj) {
        int age;
        int intValue = ((Number) obj).intValue();
        // onItemClick needs the instance built with the SplashActivity constructor.
        SplashActivity splashActivity = (SplashActivity) this.activity;
        // Maps the index to an age: 0 gives 13, 1 gives 18, 2 gives 25, 3 gives 35, and any other
        // value gives 13.
        if (intValue == 0) {
            age = 13;
        } else if (intValue == 1) {
            age = 18;
        } else if (intValue != 2) {
            age = intValue != 3 ? 13 : 35;
        } else {
            age = 25;
        }
        splashActivity.pendingType = age;
        // The event code is built from the picked index plus one.
        EventLog log = new EventLog(1, EventCodeKt.concat(intValue + 1, "2.52.1."), splashActivity.getPreMdl(), splashActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
        SideWalkLog.INSTANCE.logEvent(log);
        AppSettings.birthSelected.setValue(AppSettings.properties[55], true);
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Picking index 2 moves the
        // year back 25, then sets month 0 and day 1.
        instance.set(1, instance.get(1) - splashActivity.pendingType);
        instance.set(2, 0);
        instance.set(5, 1);
        AppSettings.userBirth.setValue(AppSettings.properties[51], instance.getTimeInMillis());
        splashActivity.launch(IoDispatcher.dispatcher, new SplashActivity$selectBirth$1$3$onItemClick$1(splashActivity, log, null));
    }

    public FacebookLoginCallback(SplashActivity splashActivity, GiftSuccessAdapter adapter) {
        this.activity = splashActivity;
    }
}
