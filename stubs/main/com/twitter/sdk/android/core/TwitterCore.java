/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves. It holds only
 * what the app calls. TwitterCore: the kit's one instance and its session manager.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final SessionManager sessionManager = new SessionManager();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
