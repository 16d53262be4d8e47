/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves. It holds only
 * what the app calls. SessionManager: the signed-in Twitter session; the stand-in never signs
 * anyone in, so there is no session to clear.
 */
package com.twitter.sdk.android.core;

public class SessionManager {
    public void clearActiveSession() {
    }
}
