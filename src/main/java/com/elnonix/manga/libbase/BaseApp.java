/*
 * Sets up the application's process-wide state: the static instance, the stored language and night
 * mode, and the Fresco image pipeline, which falls back to a pipeline without native code when the
 * native libraries fail to link. onCreate must run before anything else reads instance,
 * localeContext or imagePipelineConfig. Experiment variations are read from Libra, each with a
 * fallback key, and two task lists decide whether the post-Libra initialisers do any work.
 * Coroutines started through launch share one scope, which comes from lifecycleTracker's
 * lifecycle.
 */
package com.elnonix.manga.libbase;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.DownsampleMode;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader;
import com.facebook.imagepipeline.nativecode.NativeFiltersLoader;
import com.facebook.imagepipeline.nativecode.StaticWebpNativeLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.beldelio.libra.Libra;
import com.elnonix.manga.ErrorCodeRouter;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import okhttp3.OkHttpClient;

import unnamed.AppRuntime;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.CacheParamsSupplier;
import unnamed.CallbackAdapter;
import unnamed.MultiCallback;
import unnamed.ResumedLifecycleOwner;
import unnamed.ViewUtils;
import unnamed.at2;
import unnamed.bu0;
import unnamed.ca0;
import unnamed.dk0;
import unnamed.fu1;
import unnamed.go5;
import unnamed.kj0;
import unnamed.p31;
import unnamed.p65;
import unnamed.q31;
import unnamed.rp4;
import unnamed.vf;
import unnamed.vo0;

public abstract class BaseApp extends Application {
    public static final BaseAppCompanion Companion = new BaseAppCompanion();
    /**
     * Assigned at the very start of onCreate, before super.onCreate, so code reached from there
     * can already use it.
     */
    public static BaseApp instance;
    /**
     * Taken from AppSettings.isFirst2() on each onCreate and kept unchanged until the next one.
     */
    public static boolean isMainProcess;
    public int counter;
    public Context localeContext;
    public ImagePipelineConfig imagePipelineConfig;
    public boolean initialized;
    public boolean started;
    public boolean ready;
    /**
     * Its lifecycle provides the scope for every coroutine started through launch, so all of them
     * share this one scope.
     */
    public final ResumedLifecycleOwner lifecycleTracker = new ResumedLifecycleOwner();
    public final int variationKeyPrimary = 100119;
    public final int variationKeyFallback = 100120;
    public final int variationKeyExtra = 100123;
    public final ArrayList variationKeys = ca0.D0(new Integer[]{this.variationKeyPrimary, this.variationKeyFallback, this.variationKeyExtra});
    /**
     * Only emptiness is checked here: an empty list makes initAfterAdJustLibra return at once and
     * deepLinkTasks does the same for initAfterDeepLinkLibra.
     */
    public final ArrayList adJustLibraTasks = new ArrayList();
    public final ArrayList deepLinkTasks = new ArrayList();

    /**
     * With z false the activity is only finished; with z true it navigates through AppSettings'
     * router when one is set, then starts BaseApp$exit$1 in the shared scope without finishing the
     * activity here.
     */
    public final void exit(BaseActivity activity, boolean z) {
        activity.getClass();
        if (!z) {
            activity.finish();
            return;
        }
        ErrorCodeRouter callbackInterface = AppUtils3.appSettings;
        if (callbackInterface != null) {
            ViewUtils.navigate(callbackInterface, activity, 5, null, null, null, 252);
        }
        launch(EmptyCoroutineContext.INSTANCE, new BaseApp$exit$1(null));
    }

    // Uses the primary experiment's variation if set, otherwise the fallback experiment's.
    public final int getPrimaryVariation() {
        Libra libra = Libra.INSTANCE;
        int libraId = this.variationKeyPrimary;
        // A value of 0 or below counts as unset, so primary 0 with fallback 3 returns 3; Libra is
        // queried a second time for the value it returns.
        if (libra.getVariation(this, libraId) > 0) {
            return libra.getVariation(this, libraId);
        }
        return libra.getVariation(this, this.variationKeyFallback);
    }

    /**
     * Same rule one level up: the extra key wins when above 0, otherwise the primary-then-fallback
     * chain is used.
     */
    public final int getExtraVariation() {
        Libra libra = Libra.INSTANCE;
        int libraId = this.variationKeyExtra;
        if (libra.getVariation(this, libraId) > 0) {
            return libra.getVariation(this, libraId);
        }
        return getPrimaryVariation();
    }

    /**
     * Follows the suspend calling convention: it returns the COROUTINE_SUSPENDED sentinel when the
     * block suspends, otherwise p65.a.
     */
    public final Object initAfterAdJustLibra(kj0 continuation) {
        if (this.adJustLibraTasks.isEmpty()) {
            return p65.a;
        }
        Object y0 = go5.y0(bu0.b, new BaseApp$initAfterAdJustLibra$2(this, null), continuation);
        if (y0 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return y0;
        }
        return p65.a;
    }

    public final void initAfterDeepLinkLibra() {
        if (this.deepLinkTasks.isEmpty()) {
            return;
        }
        // Started without waiting, unlike initAfterAdJustLibra, which the caller suspends on.
        launch(bu0.b, new BaseApp$initAfterDeepLinkLibra$1(this, null));
    }

    public final Object initLibra(kj0 continuation) {
        // The block runs with bu0.b as its context, and the sentinel is passed up exactly as in
        // initAfterAdJustLibra.
        Object y0 = go5.y0(bu0.b, new BaseApp$initLibra$2(this, null), continuation);
        if (y0 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return y0;
        }
        return p65.a;
    }

    public final rp4 launch(dk0 context, fu1 block) {
        context.getClass();
        // context is only checked for null here; it is then passed to go5.R together with a
        // wrapper around block.
        return go5.R(androidx.lifecycle.b.b(this.lifecycleTracker.lifecycle), context, null, new BaseApp$launch$1(block, null), 2);
    }

    @Override // android.app.Application
    public void onCreate() {
        instance = this;
        AppSettings.INSTANCE.getClass();
        isMainProcess = AppSettings.isFirst2();
        super.onCreate();
        // Stored language values 2, 3 and 4 are reset to 0.
        if (AppSettings.getLanguage2() == 2 || AppSettings.getLanguage2() == 3 || AppSettings.getLanguage2() == 4) {
            AppSettings.language.setValue(AppSettings.properties[52], 0);
        }
        // A stored -1 is replaced by the system language index and committed, so a later start
        // reads a concrete value.
        if (AppSettings.getLanguage2() == -1) {
            int systemLanguageIndex = AppUtils.getSystemLanguageIndex();
            AppSettings.language.setValue(AppSettings.properties[52], systemLanguageIndex);
            AppSettings.commitAll();
        }
        // Built after the language value is settled, so it reflects the adjusted setting.
        this.localeContext = AppUtils.applyLocaleContext(this);
        vf.j(at2.a(AppUtils.getLocale()));
        vf.n(AppSettings.nightMode.getValue(AppSettings.properties[53]));
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new MultiCallback(29));
        Object systemService = getSystemService("activity");
        systemService.getClass();
        ActivityManager activityManager = (ActivityManager) systemService;
        // Every bitmap is decoded as RGB_565, and downsampling is always on.
        ImagePipelineConfig.Builder downsampleMode = ImagePipelineConfig.Companion_2.newBuilder(this).setBitmapsConfig(Bitmap.Config.RGB_565).setDownsampleMode(DownsampleMode.ALWAYS);
        p31 p31Var = new p31(this);
        p31Var.b = "reader";
        // 5242880 is 5 × 1024 × 1024 and 31457280 is 30 × 1024 × 1024; both are carried into the
        // small-image disk cache config below.
        p31Var.d = 5242880L;
        p31Var.c = 31457280L;
        ImagePipelineConfig.Builder cacheBuilder = downsampleMode.setSmallImageDiskCacheConfig(new q31(p31Var)).setBitmapMemoryCacheParamsSupplier(new CallbackAdapter(activityManager, 4)).setEncodedMemoryCacheParamsSupplier(new CacheParamsSupplier(8)).setDiskCacheEnabled(true);
        OkHttpClient client = AppRuntime.getInstance().getClient();
        // Network images are fetched through the shared OkHttpClient from AppRuntime. builder is
        // kept so that the fallback below can rebuild with all of these settings.
        ImagePipelineConfig.Builder builder = cacheBuilder.setNetworkFetcher(new vo0(client)).setResizeAndRotateEnabledForNetwork(true);
        ImagePipelineConfig build = builder.build();
        build.getClass();
        this.imagePipelineConfig = build;
        // The pipeline is initialised before the native libraries are loaded; the catch below may
        // replace it.
        AppUtils3.initialize(this, build);
        try {
            ImagePipelineNativeLoader.load();
            NativeFiltersLoader.load();
            StaticWebpNativeLoader.ensure();
        } catch (Throwable th) {
            // Cancellation is rethrown; any other failure is printed, and only
            // UnsatisfiedLinkError replaces the pipeline.
            if (th instanceof CancellationException) {
                throw th;
            }
            th.printStackTrace();
            // Native libraries are unavailable: re-initialize the pipeline without native code.
            if (th instanceof UnsatisfiedLinkError) {
                // Cached helper references are cleared and the factory is shut down before the
                // second initialize call, so nothing keeps the first pipeline.
                AppUtils3.draweeHelper = null;
                SimpleDraweeView.i = null;
                ImagePipelineFactory.shutDown();
                builder.setMemoryChunkType(1).setImageTranscoderType(1).experiment().setNativeCodeDisabled(true);
                ImagePipelineConfig build2 = builder.build();
                build2.getClass();
                this.imagePipelineConfig = build2;
                AppUtils3.initialize(this, build2);
            }
        }
    }
}
