/*
 * Keeps the rules for restricted event parameters in shared static collections. updateRules reads
 * a JSON string from the settings object returned for the application id and rebuilds the
 * per-event rules from it. getMatchedRuleType then looks up the value stored for an event name and
 * parameter key. Events that carry process_event_name are recorded in processEventNames. Both
 * methods return at once while CrashShield lists this instance as crashing, and both pass
 * non-Exception throwables to CrashShield.handleThrowable.
 */
package unnamed;

import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class RestrictiveParamManager {

    public static final RestrictiveParamManager INSTANCE = new RestrictiveParamManager();

    /**
     * Shared by all callers: updateRules clears and refills it, while getMatchedRuleType iterates
     * over a copy of it.
     */
    public static final ArrayList<RestrictiveRule> restrictiveRules = new ArrayList<>();

    public static final CopyOnWriteArraySet<String> processEventNames = new CopyOnWriteArraySet<>();
    public static boolean enabled;

    public final String getMatchedRuleType(String eventName, String param) {
        if (CrashShield.crashingObjects.contains(this)) {
            return null;
        }
        try {
            try {
                // Copies the list before iterating, so the loop does not see changes updateRules
                // makes while it runs.
                for (RestrictiveRule restrictiveRule : new ArrayList<>(restrictiveRules)) {
                    if (restrictiveRule == null || !ObjectUtils.areEqual(eventName, restrictiveRule.eventName)) {
                        continue;
                    }
                    // Keys are compared with areEqual, and the first matching rule in list order
                    // wins. Example: a rule for event "purchase" whose params map "email" to X
                    // returns X for ("purchase", "email"); an unknown event or key returns null.
                    for (String key : (Set<String>) restrictiveRule.params.keySet()) {
                        if (ObjectUtils.areEqual(param, key)) {
                            return (String) restrictiveRule.params.get(key);
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("y44", "getMatchedRuleType failed", e);
                return null;
            }
        } catch (Throwable throwable) {
            CrashShield.handleThrowable(this, throwable);
            return null;
        }
        return null;
    }

    public final void updateRules() {
        CopyOnWriteArraySet<String> processEventNames = RestrictiveParamManager.processEventNames;
        ArrayList<RestrictiveRule> restrictiveRules = RestrictiveParamManager.restrictiveRules;
        if (CrashShield.crashingObjects.contains(this)) {
            return;
        }
        try {
            com.facebook.internal.y settings = com.facebook.internal.a0.k(FacebookSdk.getApplicationId(), false);
            if (settings != null) {
                String restrictiveData = settings.n;
                // Null or empty data returns early and leaves the previous rules in place.
                if (restrictiveData == null || restrictiveData.length() == 0) {
                    return;
                }
                // A parse error is thrown here, before the clear, so the old rules survive it. An
                // error later inside the loop stops it with only the rules added so far.
                JSONObject rulesObject = new JSONObject(restrictiveData);
                restrictiveRules.clear();
                processEventNames.clear();
                Iterator<String> keys = rulesObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    JSONObject eventObject = rulesObject.getJSONObject(next);
                    if (eventObject != null) {
                        JSONObject restrictiveParams = eventObject.optJSONObject("restrictive_param");
                        HashMap<String, String> hashMap = new HashMap<>();
                        RestrictiveRule restrictiveRule = new RestrictiveRule();
                        restrictiveRule.eventName = next;
                        restrictiveRule.params = hashMap;
                        // Only events with a restrictive_param object become rules, and the empty
                        // default map is replaced by the converted one.
                        if (restrictiveParams != null) {
                            HashMap params = com.facebook.internal.a1.i(restrictiveParams);
                            restrictiveRule.params = params;
                            restrictiveRules.add(restrictiveRule);
                        }
                        // Checked separately from restrictive_param, so an event can be recorded
                        // here without becoming a rule.
                        if (eventObject.has("process_event_name")) {
                            processEventNames.add(next);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            CrashShield.handleThrowable(this, throwable);
        }
    }
}
