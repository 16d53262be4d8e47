/*
 * Packs up to seven arguments of a deferred call into one Runnable, so the call can be posted and
 * run later. The kind picks the call. Kind 0 forwards to MediationServiceImpl.a, and kind 1
 * forwards to MediationServiceImpl.c. Any other kind applies a refreshed Facebook access token to
 * the current one. The fields are untyped and change meaning by kind, so run casts them back, and
 * callers must place each argument in the slot that kind expects.
 */
package unnamed;

import android.app.Activity;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredTaskRunnable implements Runnable {
    /**
     * Kinds 0 and 1 feed mediation calls; every other value runs the token refresh branch.
     */
    public final int kind;
    public final Object owner;
    public final Object handler;
    public final Object payload;
    public final Object params;
    public final Object extra;
    public final Object activity;
    public final Object listener;

    /**
     * This constructor always builds kind 1, with arguments in the same order that
     * MediationServiceImpl.c takes them.
     */
    public DeferredTaskRunnable(MediationServiceImpl service, com.applovin.impl.mediation.h handler, String payload, MaxAdapterParametersImpl params, com.applovin.impl.a3 extra, Activity activity, com.applovin.impl.mediation.ads.a.a_2 listener) {
        this.kind = 1;
        this.owner = service;
        this.handler = handler;
        this.payload = payload;
        this.params = params;
        this.extra = extra;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The parameter order differs from the field order, with payload before handler. Arguments
     * must follow this order for the casts in run to succeed.
     */
    public DeferredTaskRunnable(Object owner, Object payload, Object handler, Object activity, Object listener, Object params, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.handler = handler;
        this.activity = activity;
        this.listener = listener;
        this.params = params;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object params = this.params;
        Object listener = this.listener;
        Object activity = this.activity;
        Object handler = this.handler;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // For kind 0, params and extra are the two maps passed last.
                MediationServiceImpl.a((MediationServiceImpl) owner, (com.applovin.impl.e3) payload, (com.applovin.impl.mediation.h) handler, (Activity) activity, (com.applovin.impl.mediation.ads.a.a_2) listener, (Map) params, (Map) extra);
                return;
            case 1:
                MediationServiceImpl.c((MediationServiceImpl) owner, (com.applovin.impl.mediation.h) handler, (String) payload, (MaxAdapterParametersImpl) params, (com.applovin.impl.a3) extra, (Activity) activity, (com.applovin.impl.mediation.ads.a.a_2) listener);
                return;
            default:
                // The default branch reads these slots. The owner holds the refresh response, and
                // the payload holds the token being refreshed. The handler flag says whether
                // permission sets were fetched. The activity, listener and params slots hold three
                // permission sets, and extra carries the flag cleared at the end.
                uh0 result = (uh0) owner;
                AccessToken accessToken = (AccessToken) payload;
                AtomicBoolean atomicBoolean = (AtomicBoolean) handler;
                HashSet<String> hashSet = (HashSet) activity;
                HashSet<String> hashSet2 = (HashSet) listener;
                Set hashSet3 = (HashSet) params;
                AtomicBoolean atomicBoolean2 = ((com.facebook.g) extra).d;
                String str = (String) result.c;
                int expiresAt = result.a;
                Long expiration = (Long) result.d;
                String str2 = (String) result.e;
                // The finally clears the flag on every exit, including the early returns and any
                // exception.
                try {
                    com.facebook.c companion = com.facebook.g.f;
                    // With no current token there is nothing to update, though the flag is still
                    // reset.
                    if (companion.q().c_3 == null) {
                        return;
                    }
                    AccessToken accessToken2 = companion.q().c_3;
                    // The refresh is applied only when i_2 of the current token equals the one
                    // on the refreshed token. Something must also have changed:
                    // the permissions flag is set, a new token string arrived, or expiresAt is
                    // nonzero.
                    if (Objects.equals(accessToken2 != null ? accessToken2.i_2 : null, accessToken.i_2) && (atomicBoolean.get() || str != null || expiresAt != 0)) {
                        // The old expiry is kept unless the response gives one. A nonzero result.a
                        // is absolute seconds. Otherwise a nonzero result.b is seconds from now;
                        // for example, 3600 gives the current time plus 3,600,000 ms. Multiplying
                        // by 1000L makes the arithmetic long, so large second counts do not
                        // overflow int.
                        Date date = accessToken.a;
                        if (result.a != 0) {
                            date = new Date(result.a * 1000L);
                        } else if (result.b != 0) {
                            date = new Date((result.b * 1000L) + new Date().getTime());
                        }
                        Object tokenCompanion = AccessToken.l;
                        AccessTokenSource source = accessToken.f;
                        // Each field takes the refreshed value when one is present and keeps the
                        // old one otherwise. The three permission sets are replaced only when the
                        // handler flag is set, and the new token's refresh date is now.
                        c_refresh(companion, new AccessToken(str == null ? accessToken.e : str, accessToken.h, accessToken.i_2, atomicBoolean.get() ? hashSet : accessToken.b_3, atomicBoolean.get() ? hashSet2 : accessToken.c, atomicBoolean.get() ? hashSet3 : accessToken.d, source, date, new Date(), expiration != null ? new Date(expiration * 1000L) : accessToken.j, str2 == null ? accessToken.k : str2));
                        return;
                    }
                    return;
                } finally {
                    atomicBoolean2.set(false);
                }
        }
    }

    /**
     * The token is handed to the companion's q() together with true.
     */
    private static void c_refresh(com.facebook.c companion, AccessToken token) {
        companion.q().c(token, true);
    }
}
