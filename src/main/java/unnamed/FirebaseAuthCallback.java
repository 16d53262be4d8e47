/*
 * Receives Firebase Auth results for one FirebaseAuth instance, with kind choosing between two
 * behaviours. On success both kinds pass the user and token to FirebaseAuth.h with two true flags;
 * kind 0 first null-checks both and calls E0 on the user with the token. On error, a short list of
 * status codes leads to a call to e on the instance, and every other code is ignored.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzahv;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Objects;

public final class FirebaseAuthCallback implements AuthResultCallback, AuthStateListener {

    public final FirebaseAuth auth;

    public final int kind;

    public FirebaseAuthCallback(FirebaseAuth firebaseAuth, int kind) {
        this.kind = kind;
        // Only kinds other than 1 reject a null FirebaseAuth here.
        switch (kind) {
            case 1:
                this.auth = firebaseAuth;
                return;
            default:
                Objects.requireNonNull(firebaseAuth);
                this.auth = firebaseAuth;
                return;
        }
    }

    @Override
    public final void onAuthSuccess(zzahv zzahv, FirebaseUser firebaseUser) {
        int kind = this.kind;
        FirebaseAuth firebaseAuth = this.auth;
        switch (kind) {
            case 0:
                ViewBindings.checkNotNull(zzahv);
                ViewBindings.checkNotNull(firebaseUser);
                firebaseUser.E0(zzahv);
                firebaseAuth.getClass();
                FirebaseAuth.h(firebaseAuth, firebaseUser, zzahv, true, true);
                return;
            default:
                firebaseAuth.getClass();
                FirebaseAuth.h(firebaseAuth, firebaseUser, zzahv, true, true);
                return;
        }
    }

    @Override
    public final void onError(Status status) {
        int kind = this.kind;
        FirebaseAuth firebaseAuth = this.auth;
        switch (kind) {
            case 0: {
                int code = status.a;
                // Kind 0 reacts to one more code, 17091, than the other kinds; any code outside
                // the list falls through to a plain return.
                if (code == 17011 || code == 17021 || code == 17005 || code == 17091) {
                    firebaseAuth.e();
                    return;
                }
                return;
            }
            default: {
                int code = status.a;
                if (code == 17011 || code == 17021 || code == 17005) {
                    firebaseAuth.e();
                    return;
                }
                return;
            }
        }
    }
}
