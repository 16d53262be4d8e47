/*
 * When called, builds a TopicSubscriptionManager from the constructor's collaborators and a
 * TopicsPreferenceStore that is shared through a static weak reference. Lookup and creation of
 * that store happen under the TopicsPreferenceStore class lock, so concurrent calls either reuse
 * one live store or create it once. The store is rebuilt only after the earlier instance has been
 * garbage-collected.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class FirebaseInstanceIdTask implements Callable {


    public final Context context;
    public final ScheduledThreadPoolExecutor scheduler;
    public final FirebaseMessaging messaging;
    public final RecaptchaRegistry clock;
    public final InstanceMetadata identity;

    public FirebaseInstanceIdTask(Context context, ScheduledThreadPoolExecutor scheduler, FirebaseMessaging messaging, InstanceMetadata identity, RecaptchaRegistry clock) {
        this.context = context;
        this.scheduler = scheduler;
        this.messaging = messaging;
        this.identity = identity;
        this.clock = clock;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledThreadPoolExecutor scheduler = this.scheduler;
        FirebaseMessaging messaging = this.messaging;
        InstanceMetadata identity = this.identity;
        RecaptchaRegistry clock = this.clock;
        TopicsPreferenceStore topicsStore;
        // Reuse the shared store while it is still referenced, otherwise create it
        synchronized (TopicsPreferenceStore.class) {
            // instanceRef is null before the first creation, and get() returns null once the
            // referent has been collected; both paths fall through to creating a new store.
            Reference reference = TopicsPreferenceStore.instanceRef;
            if (reference != null) {
                topicsStore = (TopicsPreferenceStore) reference.get();
            } else {
                topicsStore = null;
            }
            if (topicsStore == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                topicsStore = new TopicsPreferenceStore(sharedPreferences, scheduler);
                // initialize runs before the store is published, so a caller holding the same lock
                // never picks up an uninitialized store.
                topicsStore.initialize();
                TopicsPreferenceStore.instanceRef = new WeakReference<>(topicsStore);
            }
        }
        return new TopicSubscriptionManager(messaging, identity, topicsStore, clock, context, scheduler);
    }
}
