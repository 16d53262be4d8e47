/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
 * It holds only what the app's login screens call. No sign-in completes by itself: each one waits
 * until a test's own call (stubs.signin.StandInSignIn) hands back an account or a refusal.
 * FirebaseUser: the signed-in account, as a test hands it back.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String providerId;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final List<UserInfo> providerData;

    public FirebaseUser(String uid, String providerId, String displayName, String email, Uri photoUrl, List<? extends UserInfo> providerData) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.providerData = Collections.unmodifiableList(new ArrayList<UserInfo>(providerData));
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    /** The providers' entries of this account, the Firebase entry first. */
    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    /** Deleting the account needs Firebase's service, which can't be reached: it is refused. */
    public Task<Void> delete() {
        return Tasks.forException(new IllegalStateException("Firebase Authentication is not available"));
    }
}
