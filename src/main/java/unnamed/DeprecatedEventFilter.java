/*
 * Keeps process-wide collections of app event names and parameters marked deprecated in the
 * Facebook SDK's app settings, and strips deprecated events from outgoing event lists.
 * loadDeprecatedEvents fills the shared static collections from the settings JSON.
 * filterDeprecatedEvents reads only the name set and acts only while filterEnabled is true. Both
 * return early once CrashShield has flagged them, and both pass unexpected throwables to
 * CrashShield instead of throwing.
 */
package unnamed;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeprecatedEventFilter {

    public static boolean filterEnabled;

    public static final ArrayList<TextListHolder> events = new ArrayList<>();

    /**
     * Loads add names but never clear this set, so names from earlier loads remain.
     */
    public static final HashSet<String> deprecatedEvents = new HashSet<>();

    public static final DeprecatedEventFilter INSTANCE = new DeprecatedEventFilter();

    public static final void filterDeprecatedEvents(ArrayList events) {
        if (CrashShield.crashingObjects.contains(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            if (filterEnabled) {
                // Removing through the iterator avoids ConcurrentModificationException; a
                // non-AppEvent element makes the cast throw, which CrashShield handles.
                Iterator it = events.iterator();
                while (it.hasNext()) {
                    if (deprecatedEvents.contains(((AppEvent) it.next()).getName())) {
                        it.remove();
                    }
                }
            }
        } catch (Throwable th) {
            CrashShield.handleThrowable(DeprecatedEventFilter.class, th);
        }
    }

    public final synchronized void loadDeprecatedEvents() {
        if (CrashShield.crashingObjects.contains(this)) {
            return;
        }
        try {
            com.facebook.internal.y settings = com.facebook.internal.a0.k(FacebookSdk.getApplicationId(), false);
            if (settings == null) {
                return;
            }
            String properties = settings.n;
            if (properties != null && properties.length() > 0) {
                JSONObject jsonObject = new JSONObject(properties);
                // Cleared only after the JSON parses, so a malformed string keeps the previous
                // lists.
                events.clear();
                Iterator iteratorKeys = jsonObject.keys();
                while (iteratorKeys.hasNext()) {
                    String key = (String) iteratorKeys.next();
                    // getJSONObject throws when a value is not an object, which ends the loop and
                    // keeps the entries added so far.
                    JSONObject jSONObject = jsonObject.getJSONObject(key);
                    if (jSONObject != null) {
                        if (jSONObject.optBoolean("is_deprecated_event", false)) {
                            HashSet<String> hashSet = deprecatedEvents;
                            hashSet.add(key);
                        } else {
                            JSONArray optJSONArray = jSONObject.optJSONArray("deprecated_param");
                            TextListHolder textListHolder = new TextListHolder();
                            textListHolder.eventName = key;
                            // Empty by default, so an event without a deprecated_param array still
                            // gets a holder.
                            textListHolder.deprecatedParams = new ArrayList();
                            if (optJSONArray != null) {
                                textListHolder.deprecatedParams = com.facebook.internal.a1.g(optJSONArray);
                            }
                            events.add(textListHolder);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable th) {
            CrashShield.handleThrowable(this, th);
        }
    }
}
