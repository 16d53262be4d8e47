/*
 * Keeps experiment values in two places: a LiveData holder per id in experimentValues for
 * observers, and an int per id in private SharedPreferences. requestExperiments() posts one
 * experiment per request and chains the next one through ChainedExperimentCallback. The reply
 * callbacks call updateValue() from OkHttp threads, which updates the holder and stages the int on
 * one shared editor. The preference file and editor are created lazily on first use.
 */
package com.beldelio.libra.net;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.ValueSupplier;

import com.beldelio.libra.DeviceInfoCollector;
import com.beldelio.libra.LibraHttp;

/**
 * Fetches, caches, and persists per-experiment arm assignments.
 */
public final class ExperimentRepository extends AndroidViewModel {

    public static final int LOAD_FLAG = 0;
    /**
     * Each lazy runs its supplier on the first getValue() and returns the same instance
     * afterwards, so all writers share one editor.
     */
    public final Lazy<SharedPreferences> prefs;
    public final Lazy<SharedPreferences.Editor> prefsEditor;
    // Variation holders by experiment id.
    public final SparseArrayCompat<MutableLiveData<Integer>> experimentValues;

    /**
     * @param application a non-null {@link android.app.Application} reference
     */
    public ExperimentRepository(Application application) {
        super(application);
        this.prefs = LazyKt.lazy((Function0) new ValueSupplier(this, 0));
        this.prefsEditor = LazyKt.lazy((Function0) new ValueSupplier(this, 1));
        SparseArrayCompat<MutableLiveData<Integer>> values = new SparseArrayCompat<>();

        this.experimentValues = values;
    }

    /**
     * Opens the repository's preference file in private mode; its keys are experiment ids as
     * strings.
     */
    public static final SharedPreferences openPrefs(ExperimentRepository $this$prefs) {
        Application app = $this$prefs.getApplication();
        SharedPreferences sharedPreferences = app.getSharedPreferences("sidewalk_libra", Context.MODE_PRIVATE);

        return sharedPreferences;
    }

    /**
     * Each call starts a new editor; the repository keeps the one cached in prefsEditor.
     */
    public static final SharedPreferences.Editor openEditor(ExperimentRepository $this$prefsEditor) {
        SharedPreferences.Editor edit = $this$prefsEditor.prefs.getValue().edit();

        return edit;
    }

    /**
     * Example: the first value 2 for id 7 creates a holder already holding 2, so nothing is
     * posted. A later 3 differs and is posted, and a repeated 3 posts nothing. The int goes to the
     * editor every time.
     */
    public static final void updateValue(ExperimentRepository $this$updateValue, int experimentId, int value) {
        SparseArrayCompat<MutableLiveData<Integer>> values = $this$updateValue.experimentValues;

        // Replies arrive on several OkHttp threads at once; the holders are read and cached on main.
        synchronized (values) {
        if (values.indexOfKey(experimentId) < 0) {
            MutableLiveData<Integer> liveValue = new MutableLiveData<>(Integer.valueOf(value));
            $this$updateValue.experimentValues.put(experimentId, liveValue);
        }
        MutableLiveData<Integer> mld = $this$updateValue.experimentValues.get(experimentId);
        Integer existingValue;
        if (mld == null || (existingValue = mld.getValue()) == null || value != existingValue.intValue()) {
            MutableLiveData<Integer> liveData = $this$updateValue.experimentValues.get(experimentId);

            // Replies arrive on OkHttp's threads, so the new value is posted to the main thread.
            if (liveData != null) {
                liveData.postValue(Integer.valueOf(value));
            }
        }
        }

        // putInt only stages the value; it reaches the file when the shared editor is applied or
        // committed.
        SharedPreferences.Editor editor = $this$updateValue.prefsEditor.getValue();
        String valueOf = String.valueOf(experimentId);
        editor.putInt(valueOf, value);
    }

    /**
     * Fetches experiments sequentially from [startIndex], chaining callbacks.
     */
    public final void requestExperiments(List experiments, int startIndex, DeviceInfoCollector config) throws JSONException {
        // A startIndex at or past the end ends the chain; an empty list ends it at once.
        if (startIndex >= experiments.size()) {
            Log.d("Libra", "All experiment loaded");
            return;
        }

        // Each entry pairs a numeric experiment id with its avgTag string.
        Map.Entry entry = (Map.Entry) experiments.get(startIndex);
        int experimentId = ((Number) entry.getKey()).intValue();
        String avgTag = (String) entry.getValue();

        // The body holds a one-element experimentIds array plus avgTag, so each request asks for
        // exactly one id.
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(experimentId);
        jSONObject.put("experimentIds", jSONArray);
        jSONObject.put("avgTag", avgTag);

        String jSONObject3 = jSONObject.toString();
        Objects.requireNonNull(jSONObject3);

        MediaType mediaType = null;
        try {
            // If the media type fails to parse, the body is created with no content type.
            mediaType = MediaType.get("application/json; charset=utf-8");
        } catch (IllegalArgumentException ignored) {
        }

        RequestBody body = RequestBody.create(jSONObject3, mediaType);
        Objects.requireNonNull(LibraHttp.scope);

        String url = "https://api.primary-host.example/api/libra/avg/groups";

        // config.state 1 and 2 pick other hosts, and any other value keeps the default. A non-null
        // baseUrl wins over all of them and is joined without a separator, so it needs a trailing
        // slash.
        switch (config.state) {
            case 1 -> url = " https://prod.primary-host.example/api/libra/avg/groups";

            case 2 -> url = "https://test.staging-host.example/api/libra/avg/groups";
        }
        if (config.baseUrl != null) {
            url = config.baseUrl + "api/libra/avg/groups";
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);


        // The callback carries startIndex, so its success moves the chain to startIndex + 1.
        ChainedExperimentCallback chainedExperimentCallback = new ChainedExperimentCallback(this, experimentId, experiments, startIndex, config);
        ResultCallback callback = chainedExperimentCallback;
        LibraHttp.send(builder, config, callback, 0);
    }

    /**
     * Returns true when the host app is a debuggable build.
     */
    public final boolean isDebuggable() {
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; any exception here yields false.
        try {
            Application app = getApplication();
            ApplicationInfo applicationInfo = app.getApplicationInfo();
            Objects.requireNonNull(applicationInfo);
            return ((applicationInfo.flags & 2) != 0);
        } catch (Exception e) {
            return false;
        }
    }
}
