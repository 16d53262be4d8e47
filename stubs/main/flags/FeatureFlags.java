package flags;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the Fyber SDK's feature switches (the SDK is not served). A switch is off until
 * {@link #enable} turns it on; a null name is the switch that allows base-URL overrides
 * (FyberBaseUrlProvider).
 */
public final class FeatureFlags {
    private static final String BASE_URL_OVERRIDE = "base_url_override";
    private static final Set<String> enabled = new CopyOnWriteArraySet<>();

    private FeatureFlags() {
    }

    public static boolean isEnabled(String name) {
        return enabled.contains(name == null ? BASE_URL_OVERRIDE : name);
    }

    public static void enable(String name, boolean on) {
        String key = name == null ? BASE_URL_OVERRIDE : name;
        if (on) enabled.add(key); else enabled.remove(key);
    }
}
