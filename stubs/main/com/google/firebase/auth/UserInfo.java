/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
 * It holds only what the app's login screens call. No sign-in completes by itself: each one waits
 * until a test's own call (stubs.signin.StandInSignIn) hands back an account or a refusal.
 * UserInfo: what one provider knows of the account.
 */
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();
}
