/*
 * Sign-in callback that, given a token response and a user, first hands the token to the user
 * through E0. It then passes the stored FirebaseAuth, the user and the token to FirebaseAuth.h
 * with the flags true and false.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzahv;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Objects;

public final class FirebaseUserSignInCallback implements fy5 {
    public final FirebaseAuth firebaseAuth;

    public FirebaseUserSignInCallback(FirebaseAuth firebaseAuth) {
        Objects.requireNonNull(firebaseAuth);
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public final void a(zzahv tokenResponse, FirebaseUser firebaseUser) {
        k24.n(tokenResponse);
        k24.n(firebaseUser);
        firebaseUser.E0(tokenResponse);
        FirebaseAuth firebaseAuth = this.firebaseAuth;
        // getClass() works only as a null check on the stored instance.
        firebaseAuth.getClass();
        FirebaseAuth.h(firebaseAuth, firebaseUser, tokenResponse, true, false);
    }
}
