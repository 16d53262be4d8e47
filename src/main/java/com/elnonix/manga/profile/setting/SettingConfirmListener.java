/*
 * Answers a confirmation prompt in two ways, chosen by the type given at construction. Type 0 logs
 * out: it shows progress and launches the logout coroutine on the IO dispatcher in the activity.
 * Any other type clears caches: Fresco's image caches, the shown cache size, a throwaway WebView's
 * cache, all web storage and all cookies, and it also starts a background job in the app scope.
 * Cancelling does nothing for either type.
 */
package com.elnonix.manga.profile.setting;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.HelpWebView;
import unnamed.PremiumStringRes;
import unnamed.ToastUtils;

public final class SettingConfirmListener implements ActionCallback {
    public final SettingActivity activity;
    public final int type;

    public SettingConfirmListener(SettingActivity settingActivity, int type) {
        this.type = type;
        this.activity = settingActivity;
    }

    @Override
    public final void cancel() {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void confirm() {
        int type = this.type;
        SettingActivity settingActivity = this.activity;
        // Only 0 selects logout, so every other value, including negative ones, runs the
        // cache-clearing branch.
        switch (type) {
            case 0:
                settingActivity.showProgress();
                BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                settingActivity.launch(IoDispatcherHolder.IO, new SettingActivity$logout$1$confirm$1(settingActivity, null));
                return;
            default:
                ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
                // The label is set to "0 KB" right away, without measuring afterwards, once the
                // in-memory image caches have been cleared.
                SettingActivity.updateCacheSizeText(settingActivity, "0 KB", false);
                ToastUtils.showToast(PremiumStringRes.succeeded);
                BaseAppCompanion baseAppCompanion = BaseApp.companion;
                BaseApp baseApp = BaseAppCompanion.getInstance();
                BaseDispatcher appDefaultDispatcher = AppDispatchers.DEFAULT;
                // This job is launched on the application object, not the activity, so it is not
                // started in the activity's scope.
                baseApp.launch(IoDispatcherHolder.IO, new SettingActivity$showClearCache$1$confirm$1(null));
                // WebView caches are shared across the app, so a short-lived WebView is enough to
                // call clearCache(true), which also removes disk files. It is destroyed at once
                // afterwards.
                WebView helpWebView = new HelpWebView(settingActivity, 0);
                helpWebView.clearCache(true);
                helpWebView.destroy();
                WebStorage.getInstance().deleteAllData();
                // No callback is passed to removeAllCookies. flush() then writes the cookie
                // store's current state to persistent storage.
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                return;
        }
    }

    private final void refreshCacheState() {
    }

    private final void resetCacheState() {
    }
}
