/*
 * Wraps a kind code and two untyped arguments into one Runnable so a single class can carry many
 * small deferred tasks; run casts both arguments to the types its branch needs. Many branches only
 * forward the two arguments to a helper, while others do their own work: scheduling an indexing
 * timer, sending a payload only when its MD5 changes, stamping view tags, completing or cancelling
 * futures by worker state, delivering batched callbacks, queueing app events under a flush
 * threshold, and recording which libraries are on the classpath. Branches guarded by
 * DisabledClassSet do nothing while their class is in the disabled set and hand any throwable to
 * handleError instead of letting it escape run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventsLogger$FlushBehavior;
import com.facebook.appevents.FlushReason;
import com.tapjoy.TJError;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.TJTaskHandler;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable4 implements Runnable {
   /**
    * Picks the branch in run; any value outside 0 through 28, negatives included, reaches the
    * default branch.
    */
   public final int kind;

   public final Object firstArg;

   public final Object secondArg;

   public TaskRunnable4(int kind, Object firstArg, Object secondArg) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      String hash = null;
      // Shared by the loops in kinds 2 and 4; each run executes only one branch, so the loop
      // always starts at 0.
      int index = 0;
      switch (kind) {
         case 0:
            UnityAdsImplementation.b((IUnityAdsLoadListener)this.firstArg, (String)this.secondArg);
            return;
         case 1: {
            IndexScheduler scheduler = (IndexScheduler)this.firstArg;
            IndexingTask task = (IndexingTask)this.secondArg;
            if (!DisabledClassSet.disabled.contains(IndexScheduler.class)) {
               try {
                  try {
                     Timer oldTimer = scheduler.timer;
                     // Cancels any earlier timer so only one indexing timer runs at a time.
                     if (oldTimer != null) {
                        oldTimer.cancel();
                     }

                     // Clearing the last hash makes the next payload be sent even if it matches
                     // the one sent before.
                     scheduler.lastHash = null;
                     Timer timer = new Timer();
                     // Runs the task at once, then every 1000 milliseconds at a fixed rate.
                     timer.scheduleAtFixedRate(task, 0L, 1000L);
                     scheduler.timer = timer;
                  } catch (Exception e) {
                     Log.e(IndexScheduler.TAG, "Error scheduling indexing job", e);
                  }
               } catch (Throwable e) {
                  // The inner catch handles Exception with a log; this outer catch gets other
                  // throwables, such as Errors.
                  DisabledClassSet.handleError(IndexScheduler.class, e);
               }
            }

            return;
         }
         case 2: {
            String payload = (String)this.secondArg;
            IndexScheduler scheduler = (IndexScheduler)this.firstArg;
            if (!DisabledClassSet.disabled.contains(IndexScheduler.class)) {
               try {
                  byte[] bytes = payload.getBytes(Charsets.utf8);
                  // Null check on the encoded bytes.
                  bytes.getClass();
                  // Hex MD5 of the payload; left null when MD5 is unavailable
                  digest: {
                     MessageDigest md;
                     try {
                        md = MessageDigest.getInstance("MD5");
                     } catch (NoSuchAlgorithmException e) {
                        // Leaves hash null, and the check below then treats a null hash as
                        // changed, so the payload is always sent.
                        break digest;
                     }

                     md.getClass();
                     md.update(bytes);
                     byte[] digestBytes = md.digest();
                     StringBuilder builder = new StringBuilder();
                     digestBytes.getClass();
                     int length = digestBytes.length;
                     for (; index < length; index++) {
                        byte value = digestBytes[index];
                        // Each byte becomes two hex digits, high nibble first; the mask undoes
                        // sign extension, so byte -1 gives "f" and "f", and a 16-byte digest
                        // yields 32 characters.
                        builder.append(Integer.toHexString(value >> 4 & 15));
                        builder.append(Integer.toHexString(value & 15));
                     }

                     hash = builder.toString();
                  }

                  Date date = AccessToken.l;
                  AccessToken token = com.facebook.appevents.g.d();
                  // Only send when the payload differs from the last one sent
                  if (hash == null || !hash.equals(scheduler.lastHash)) {
                     String tag = IndexScheduler.TAG;
                     // Passes the built request together with the new hash.
                     scheduler.updateHash(AppRuntime.buildRequest(payload, token, FacebookSdk.getApplicationId()), hash);
                  }
               } catch (Throwable e) {
                  DisabledClassSet.handleError(IndexScheduler.class, e);
               }
            }

            return;
         }
         case 3: {
            String eventName = (String)this.secondArg;
            String value = (String)this.firstArg;
            // Null check on the value; the event is then logged with an empty float array.
            value.getClass();
            HashSet pending = ThreadPools.pending;
            EventLogger.logEvent(eventName, value, new float[0]);
            return;
         }
         case 4: {
            ViewTagUpdater updater = (ViewTagUpdater)this.firstArg;
            View[] views = (View[])this.secondArg;
            // A key of -1 turns off that step; each view gets its own System.nanoTime reading
            // taken as the loop reaches it.
            if (updater.tagTimeKey != -1) {
               for (View view : views) {
                  view.setTag(updater.tagTimeKey, Long.valueOf(System.nanoTime()));
               }
            }

            if (updater.tagClearKey != -1) {
               int length = views.length;
               for (; index < length; index++) {
                  // Clears the second tag on every view by setting it to null.
                  views[index].setTag(updater.tagClearKey, null);
               }
            }

            return;
         }
         case 5: {
            ForegroundUpdater updater = (ForegroundUpdater)this.firstArg;
            androidx.work.impl.utils.futures.b future = (androidx.work.impl.utils.futures.b)this.secondArg;
            // While the worker is not stopped, hands its asynchronous foreground info to the
            // future; once stopped, cancels the future with interruption allowed.
            if (!(updater.holder.state instanceof WorkerStopped)) {
               future.k(updater.worker.getForegroundInfoAsync());
            } else {
               future.cancel(true);
            }

            return;
         }
         case 6: {
            WorkerFutureHolder holder = (WorkerFutureHolder)this.firstArg;
            Future future = (ListenableFutureHolder)this.secondArg;
            // Cancels only when the worker has stopped; otherwise the future is left as it is.
            if (holder.worker.state instanceof WorkerStopped) {
               future.cancel(true);
            }

            return;
         }
         // Kinds 7 through 17, 24 through 28 and the default only forward both arguments; the
         // casts fix which argument types each kind accepts.
         case 7:
            com.applovin.impl.adview.a.a((com.applovin.impl.adview.a)this.firstArg, (MotionEvent)this.secondArg);
            return;
         case 8:
            com.applovin.impl.adview.a.s((com.applovin.impl.adview.a)this.firstArg, (WebView)this.secondArg);
            return;
         case 9:
            com.applovin.impl.adview.a.o((com.applovin.impl.adview.a)this.firstArg, (AppLovinAd)this.secondArg);
            return;
         case 10:
            com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b)this.firstArg,
                  (AppLovinNativeAdImpl)this.secondArg);
            return;
         case 11:
            com.vungle.ads.internal.session.b.a((File)this.firstArg, (String)this.secondArg);
            return;
         case 12:
            com.applovin.impl.mediation.b.a((com.applovin.impl.mediation.b)this.firstArg,
                  (com.applovin.impl.e3)this.secondArg);
            return;
         case 13:
            com.vungle.ads.internal.load.c.a((com.vungle.ads.internal.load.i)this.firstArg,
                  (com.vungle.ads.internal.model.b)this.secondArg);
            return;
         case 14:
            com.applovin.impl.mediation.c.a((com.applovin.impl.mediation.c)this.firstArg,
                  (com.applovin.impl.e3)this.secondArg);
            return;
         case 15:
            com.vungle.ads.internal.platform.c.a((com.vungle.ads.internal.platform.c)this.firstArg,
                  (ResultConsumer2)this.secondArg);
            return;
         case 16:
            ((com.tapjoy.c0)this.firstArg).a((TJError)this.secondArg);
            return;
         case 17:
            ((com.tapjoy.c0)this.firstArg).a((TJTaskHandler)this.secondArg);
            return;
         case 18: {
            ArrayList callbacks = (ArrayList)this.firstArg;
            com.facebook.e0 batch = (com.facebook.e0)this.secondArg;
            batch.getClass();
            // Delivers every callback its paired response first, with a null check on each
            // response, and only then runs the runnables stored on the batch.
            for (Pair pair : (ArrayList<Pair>)callbacks) {
               com.facebook.z callback = (com.facebook.z)pair.first;
               Object response = pair.second;
               response.getClass();
               callback.onCompleted((com.facebook.f0)response);
            }

            for (com.facebook.f entry : (ArrayList<com.facebook.f>)batch.d) {
               entry.a.run();
            }

            return;
         }
         case 19: {
            AccessTokenAppIdPair appIdPair = (AccessTokenAppIdPair)this.firstArg;
            AppEvent event = (AppEvent)this.secondArg;
            if (!DisabledClassSet.disabled.contains(com.facebook.appevents.h.class)) {
               try {
                  appIdPair.getClass();
                  com.facebook.b0 store = com.facebook.appevents.h.a;
                  // Looks up the state for this pair and adds the event under the store's lock; if
                  // no state exists, the event is dropped.
                  synchronized (store) {
                     com.facebook.appevents.r eventState = store.f(appIdPair);
                     if (eventState != null) {
                        eventState.a(event);
                     }
                  }

                  String loggerValue = com.facebook.appevents.j.c_3;
                  // Unless flushing is explicit only, a value above 100 flushes at once with the
                  // threshold reason; for example, 101 flushes now and 100 does not.
                  if (com.facebook.c.n() != AppEventsLogger$FlushBehavior.EXPLICIT_ONLY
                        && com.facebook.appevents.h.a.e() > 100) {
                     com.facebook.appevents.h.d(FlushReason.EVENT_THRESHOLD);
                  } else if (com.facebook.appevents.h.c_3 == null) {
                     // Otherwise schedules a flush 15 seconds out, but only while no scheduled
                     // future is stored, which keeps at most one pending.
                     com.facebook.appevents.h.c_3 = com.facebook.appevents.h.b.schedule(com.facebook.appevents.h.d,
                           15L, TimeUnit.SECONDS);
                  }
               } catch (Throwable e) {
                  DisabledClassSet.handleError(com.facebook.appevents.h.class, e);
               }
            }

            return;
         }
         case 20: {
            AccessTokenAppIdPair appIdPair = (AccessTokenAppIdPair)this.firstArg;
            com.facebook.appevents.r eventState = (com.facebook.appevents.r)this.secondArg;
            if (!DisabledClassSet.disabled.contains(com.facebook.appevents.h.class)) {
               try {
                  com.facebook.appevents.i.g(appIdPair, eventState);
               } catch (Throwable e) {
                  DisabledClassSet.handleError(com.facebook.appevents.h.class, e);
               }
            }

            return;
         }
         case 21: {
            Context context = (Context)this.firstArg;
            com.facebook.appevents.j logger = (com.facebook.appevents.j)this.secondArg;
            Bundle bundle = new Bundle();
            String[] classNames = new String[]{"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
            String[] keys = new String[]{"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
            // One bit per library found on the classpath
            int bitmask = 0;

            // The bound of 11 is hard-coded, so classNames and keys must stay parallel and exactly
            // 11 long; a class that loads sets bit i, so finding only the first two gives 3.
            for (int i = 0; i < 11; ++i) {
               String className = classNames[i];
               String key = keys[i];

               try {
                  Class.forName(className);
                  bundle.putInt(key, 1);
                  bitmask |= 1 << i;
               } catch (ClassNotFoundException e) {
               }
            }

            SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
            // Logs only when the set of found libraries differs from the stored mask, which
            // defaults to 0; mode 0 is private, and apply writes asynchronously.
            if (preferences.getInt("kitsBitmask", 0) != bitmask) {
               preferences.edit().putInt("kitsBitmask", bitmask).apply();
               logger.g(bundle, "fb_sdk_initialize");
            }

            return;
         }
         case 22: {
            BooleanPreference task = (BooleanPreference)this.firstArg;
            ExecutorTask executor = (ExecutorTask)this.secondArg;

            try {
               ((Runnable)task.runnable).run();
            } finally {
               // The finally reports the task as done even when the runnable throws; the exception
               // still leaves run.
               executor.onTaskDone(task);
            }

            return;
         }
         case 23: {
            com.facebook.login.t loginLogger = (com.facebook.login.t)this.firstArg;
            Bundle bundle = (Bundle)this.secondArg;
            if (!DisabledClassSet.disabled.contains(com.facebook.login.t.class)) {
               try {
                  // Sends the login heartbeat event with the given bundle, under the
                  // disabled-class guard.
                  loginLogger.a(bundle, "fb_mobile_login_heartbeat");
               } catch (Throwable e) {
                  DisabledClassSet.handleError(com.facebook.login.t.class, e);
               }
            }

            return;
         }
         case 24:
            com.tapjoy.internal.f2.a((String)this.secondArg, (TJSetUserIDListener)this.firstArg);
            return;
         case 25:
            com.applovin.impl.mediation.h.f((com.applovin.impl.mediation.h)this.firstArg, (Runnable)this.secondArg);
            return;
         case 26:
            com.applovin.impl.h0.b((com.applovin.impl.h0)this.firstArg, (SensorEventListener)this.secondArg);
            return;
         case 27:
            com.applovin.impl.h4.c((com.applovin.impl.h4)this.firstArg, (WebView)this.secondArg);
            return;
         case 28:
            com.applovin.impl.h4.e((com.applovin.impl.h4)this.firstArg, (String)this.secondArg);
            return;
         default:
            com.applovin.impl.h6.e((com.applovin.impl.h6)this.firstArg, (MaxErrorImpl)this.secondArg);
            return;
      }
   }

   /**
    * Same effect as the general constructor; overload resolution picks this one when the second
    * argument is statically a String.
    */
   public TaskRunnable4(int kind, Object firstArg, String secondArg) {
      this.kind = kind;
      this.secondArg = secondArg;
      this.firstArg = firstArg;
   }
}
