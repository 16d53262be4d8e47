/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
 * It holds only what the app's login screens call. No sign-in completes by itself: each one waits
 * until a test's own call (stubs.signin.StandInSignIn) hands back an account or a refusal.
 * FacebookAuthProvider: makes a credential from a Facebook access token.
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
