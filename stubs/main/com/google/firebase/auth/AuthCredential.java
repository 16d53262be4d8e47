/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
 * It holds only what the app's login screens call. No sign-in completes by itself: each one waits
 * until a test's own call (stubs.signin.StandInSignIn) hands back an account or a refusal.
 * AuthCredential: a provider's proof of sign-in (an id token or access token) that
 * FirebaseAuth.signInWithCredential exchanges for an account.
 */
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    /** The provider id, e.g. "google.com" or "facebook.com". */
    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }

    /** The provider's token this credential carries (stand-in only, for what a test reads back). */
    public String getToken() {
        return token;
    }
}
