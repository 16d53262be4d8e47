/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
 * It holds only what the app's login screens call. No sign-in completes by itself: each one waits
 * until a test's own call (stubs.signin.StandInSignIn) hands back an account or a refusal.
 * FirebaseAuth: every sign-in returns a task that stays pending until the test completes it.
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import stubs.signin.StandInSignIn;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    private final kotlin.jvm.functions.Function1<FirebaseUser, kotlin.Unit> remember = user -> {
        setCurrentUser(user);
        return kotlin.Unit.INSTANCE;
    };

    /** A provider sign-in left in progress by an earlier screen; none here. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return StandInSignIn.INSTANCE.ask("credential:" + credential.getProvider() + ":" + credential.getToken(), remember);
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return StandInSignIn.INSTANCE.ask("customToken:" + token, remember);
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        return StandInSignIn.INSTANCE.ask("provider:" + provider.getProviderId(), remember);
    }

    public void signOut() {
        currentUser = null;
    }
}
