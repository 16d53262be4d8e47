package com.beldelio.libra.net;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.hn2;
import unnamed.ks2;
import unnamed.lo4;
import androidx.lifecycle.MutableLiveData;
import unnamed.u32;
import unnamed.ub;
import unnamed.ValueSupplier;

import com.beldelio.libra.DeviceInfoCollector;
import com.beldelio.libra.LibraHttp;

/**
 * Fetches, caches, and persists per-experiment arm assignments.
 */
public final class ExperimentRepository extends ub {

    public static final int LOAD_FLAG = 0;
    public final hn2 prefs;
    public final hn2 prefsEditor;
    public final lo4 experimentValues;

    /**
     * @param application a non-null {@link android.app.Application} reference
     */
    public ExperimentRepository(Application application) {
        super(application);
        this.prefs = kotlin.a.a(new ValueSupplier(this, 0));
        this.prefsEditor = kotlin.a.a(new ValueSupplier(this, 1));
        lo4 values = new lo4();

        this.experimentValues = values;
    }

    public static final SharedPreferences openPrefs(ExperimentRepository $this$prefs) {
        Application app = $this$prefs.getApplication();
        SharedPreferences sharedPreferences = app.getSharedPreferences("sidewalk_libra", 0);

        return sharedPreferences;
    }

    public static final SharedPreferences.Editor openEditor(ExperimentRepository $this$prefsEditor) {
        SharedPreferences.Editor edit = ((SharedPreferences) $this$prefsEditor.prefs.getValue()).edit();

        return edit;
    }

    public static final void updateValue(ExperimentRepository $this$updateValue, int experimentId, int value) {
        lo4 values = $this$updateValue.experimentValues;

        int[] keys = values.a;
        if (u32.n(values.c, experimentId, keys) < 0) {
            r63 liveValue = new r63(Integer.valueOf(value));
            $this$updateValue.experimentValues.e(experimentId, liveValue);
        }
        ks2 mld = (r63) $this$updateValue.experimentValues.c(experimentId);
        Integer existingValue;
        if (mld == null || (existingValue = (Integer) mld.d()) == null || value != existingValue.intValue()) {
            ks2 liveData = (r63) $this$updateValue.experimentValues.c(experimentId);

            if (liveData != null) {
                liveData.i(Integer.valueOf(value));
            }
        }

        SharedPreferences.Editor editor = (SharedPreferences.Editor) $this$updateValue.prefsEditor.getValue();
        String valueOf = String.valueOf(experimentId);
        editor.putInt(valueOf, value);
    }

    /**
     * Fetches experiments sequentially from [startIndex], chaining callbacks.
     */
    public final void requestExperiments(List experiments, int startIndex, DeviceInfoCollector config) throws JSONException {
        if (startIndex >= experiments.size()) {
            Log.d("Libra", "All experiment loaded");
            return;
        }

        Map.Entry obj = (Map.Entry) experiments.get(startIndex);
        int intValue = ((Number) obj.getKey()).intValue();
        String str = (String) obj.getValue();

        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(intValue);
        jSONObject.put("experimentIds", jSONArray);
        jSONObject.put("avgTag", str);

        RequestBody.Companion companion = RequestBody.Companion_2;
        String jSONObject3 = jSONObject.toString();
        jSONObject3.getClass();
        Pattern pattern = MediaType.d;

        MediaType mediaType = null;
        try {
            mediaType = MediaType.Companion.a("application/json; charset=utf-8");
        } catch (IllegalArgumentException ignored) {
        }

        companion.getClass();
        RequestBody body = RequestBody.Companion.a(jSONObject3, mediaType);
        LibraHttp.scope.getClass();

        String url = "https://api.primary-host.example/api/libra/avg/groups";

        switch (config.state) {
            case 1 -> url = " https://prod.primary-host.example/api/libra/avg/groups";

            case 2 -> url = "https://test.staging-host.example/api/libra/avg/groups";
        }

        Request.Builder builder = new Request.Builder();
        builder.f(url);
        builder.d("POST", body);


        ChainedExperimentCallback chainedExperimentCallback = new ChainedExperimentCallback(this, intValue, experiments, startIndex, config);
        ResultCallback callback = chainedExperimentCallback;
        LibraHttp.send(builder, config, callback, 0);
    }

    /**
     * Returns true when the host app is a debuggable build.
     */
    public final boolean isDebuggable() {
        try {
            Application app = getApplication();
            ApplicationInfo applicationInfo = app.getApplicationInfo();
            applicationInfo.getClass();
            return ((applicationInfo.flags & 2) != 0);
        } catch (Exception e) {
            return false;
        }
    }
}
