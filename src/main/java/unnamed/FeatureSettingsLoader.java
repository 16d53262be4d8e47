/*
 * Fills a shared static map from the application settings returned for the current application id.
 * Each entry maps a string key to a HashSet built from that entry's JSON value array. Failures are
 * contained in two ways. Parsing errors are swallowed silently. Any other Throwable goes to
 * CrashShield, after which later calls on the same instance return at once.
 */
package unnamed;

import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeatureSettingsLoader {
    public static final FeatureSettingsLoader instance = new FeatureSettingsLoader();
    public static boolean initialized;
    public static HashMap settings;

    static {
        settings = new HashMap<>();
    }

    public final void loadSettings() {
        // Once CrashShield has recorded this instance, loading becomes a no-op.
        if (CrashShield.crashedObjects.contains(this))
            return;
        try {
            String applicationId = FacebookSdk.getApplicationId();
            com.facebook.internal.y queryAppSettings = com.facebook.internal.a0.k(applicationId, false);
            // With no settings result, the previous map is left untouched.
            if (queryAppSettings == null) {
                return;
            }
            try {
                // The map is replaced before parsing starts. If an element throws part-way
                // through, the entries read so far remain and the rest are lost.
                settings = new HashMap<>();
                JSONArray jSONArray = queryAppSettings.r;
                if (jSONArray != null && jSONArray.length() != 0) {
                    int length = jSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        boolean hasKey = jSONObject.has("key");
                        boolean hasValue = jSONObject.has("value");
                        // Elements lacking either field are skipped. For example,
                        // {"key":"k","value":["a"]} ends up as settings["k"] = the set built from
                        // ["a"].
                        if (hasKey && hasValue) {
                            String key = jSONObject.getString("key");
                            JSONArray value = jSONObject.getJSONArray("value");
                            if (key != null) {
                                HashSet valuesHashFromArray = com.facebook.internal.a1.f(value);
                                if (valuesHashFromArray != null) {
                                    settings.put(key, valuesHashFromArray);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (Throwable th) {
            CrashShield.handle(this, th);
        }
    }
}
