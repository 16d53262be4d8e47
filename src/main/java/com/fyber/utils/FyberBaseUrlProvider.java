package com.fyber.utils;

import flags.FeatureFlags;
import java.util.Objects;

public class FyberBaseUrlProvider {

    /**
     * getBaseUrl always reads this shared instance's map.
     */
    public static final FyberBaseUrlProvider instance = new FyberBaseUrlProvider();
    public final UrlMap urls = new UrlMap();

    // Returns the mapped base URL only while the override check passes, otherwise null.
    public static String getBaseUrl(String str) {
        FyberBaseUrlProvider fyberBaseUrlProvider = instance;
        // Throws NullPointerException if the shared instance is null; the returned class is
        // unused.
        Objects.requireNonNull(fyberBaseUrlProvider);
        return FeatureFlags.isEnabled(null) ? fyberBaseUrlProvider.urls.get(str) : null;
    }
}
