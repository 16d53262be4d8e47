/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
 * It holds only what the app's login screens call. No sign-in completes by itself: each one waits
 * until a test's own call (stubs.signin.StandInSignIn) hands back an account or a refusal.
 * FederatedAuthProvider: a provider that signs in through its own web flow (Apple, Twitter).
 */
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {
    /** The provider id, e.g. "apple.com". */
    public abstract String getProviderId();
}
