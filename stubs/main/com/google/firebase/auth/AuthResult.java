/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
 * It holds only what the app's login screens call. No sign-in completes by itself: each one waits
 * until a test's own call (stubs.signin.StandInSignIn) hands back an account or a refusal.
 * AuthResult: the outcome of a completed sign-in.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
