/*
 * Wraps one deferred static call into the ad SDK packages as a Runnable. kind selects which static
 * method runs, and target and argument are passed to it as its two parameters. Each one is cast to
 * the type that the chosen method expects. Each run makes exactly one call, so one class can stand
 * in for many small lambdas. The object keeps no state beyond its three final fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.tapjoy.TJOfferwallDiscoverRequestListener;
import com.vungle.ads.BidTokenCallback;

import java.lang.ref.WeakReference;

public final class DispatchRunnable2 implements Runnable {
   /**
    * Fixed at construction. It selects the branch in run, and any value outside 0 to 26 goes to
    * the default branch.
    */
   public final int kind;
   /**
    * First parameter of the chosen call. Its runtime type must match the cast for this kind, or
    * run throws ClassCastException. A null passes any cast.
    */
   public final Object target;
   /**
    * Second parameter of the chosen call. The same cast rule as target applies, and a null value
    * passes the cast unchanged.
    */
   public final Object argument;

   public DispatchRunnable2(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   public final void run() {
      // Each case returns right after its single call, so no branch falls through into the next.
      switch (this.kind) {
         case 0:
            com.applovin.impl.i6.e((com.applovin.impl.i6)this.target, (MaxErrorImpl)this.argument);
            return;
         case 1:
            com.applovin.impl.i8.a((com.applovin.impl.i8) this.target, (WeakReference) this.argument);
            return;
         case 2:
            com.vungle.ads.internal.load.k.a((com.vungle.ads.internal.load.l) this.target, (Throwable) this.argument);
            return;
         case 3:
            // Cases 3 and 4 share a target type but call different methods with different argument
            // types. The kind value, not the argument's type, decides which method runs.
            com.applovin.impl.sdk.l.m((com.applovin.impl.sdk.l) this.target, (String) this.argument);
            return;
         case 4:
            com.applovin.impl.sdk.l.n((com.applovin.impl.sdk.l) this.target, (AppLovinSdkInitializationConfiguration) this.argument);
            return;
         case 5:
            com.applovin.impl.sdk.m.d((com.applovin.impl.sdk.m) this.target, (AppLovinBidTokenCollectionListener) this.argument);
            return;
         case 6:
            com.applovin.impl.m5.e((com.applovin.impl.m5) this.target, (com.applovin.impl.m3) this.argument);
            return;
         case 7:
            com.applovin.impl.n5.e((com.applovin.impl.n5) this.target, (AppLovinAdLoadListener) this.argument);
            return;
         case 8:
            com.applovin.impl.n8.e((com.applovin.impl.n8) this.target, (String) this.argument);
            return;
         case 9:
            com.applovin.impl.n8.f((com.applovin.impl.n8) this.target, (WebView) this.argument);
            return;
         case 10:
            // Cases 10 and 13 both take a ResultFunction argument. Case 10 pairs it with an
            // ObjectSupplier target and case 13 with a String target.
            com.tapjoy.internal.o.a((ObjectSupplier) this.target, (ResultFunction) this.argument);
            return;
         case 11:
            com.applovin.impl.sdk.o.b((com.applovin.impl.sdk.o) this.target, (Long) this.argument);
            return;
         case 12:
            com.applovin.impl.o3.b((com.applovin.impl.o3) this.target, (Context) this.argument);
            return;
         case 13:
            com.vungle.ads.internal.util.p.a((String) this.target, (ResultFunction) this.argument);
            return;
         case 14:
            com.tapjoy.internal.p1.a((com.tapjoy.internal.s2) this.target, (TJOfferwallDiscoverRequestListener) this.argument);
            return;
         case 15:
            // Cases 15, 16 and 17 call three different static methods of p2, each on the same p2
            // target with a different argument type.
            com.applovin.impl.p2.b((com.applovin.impl.p2) this.target, (AppLovinAd) this.argument);
            return;
         case 16:
            com.applovin.impl.p2.e((com.applovin.impl.p2) this.target, (com.applovin.impl.sdk.ad.b) this.argument);
            return;
         case 17:
            com.applovin.impl.p2.f((com.applovin.impl.p2) this.target, (Context) this.argument);
            return;
         case 18:
            com.applovin.impl.u4.d((com.applovin.impl.u4) this.target, (com.applovin.impl.u4.b) this.argument);
            return;
         case 19:
            com.applovin.impl.v0.c((com.applovin.impl.v0) this.target, (Activity) this.argument);
            return;
         case 20:
            // In cases 20 to 25 the target is a listener or another object, not a v2 instance. It
            // is passed to v2's static helpers together with the argument.
            com.applovin.impl.v2.s((AppLovinAdClickListener) this.target, (AppLovinAd) this.argument);
            return;
         case 21:
            com.applovin.impl.v2.z((AppLovinAdVideoPlaybackListener) this.target, (AppLovinAd) this.argument);
            return;
         case 22:
            com.applovin.impl.v2.J((com.applovin.impl.n2) this.target, (String) this.argument);
            return;
         case 23:
            com.applovin.impl.v2.q((AppLovinNativeAdLoadListener) this.target, (AppLovinError) this.argument);
            return;
         case 24:
            com.applovin.impl.v2.n((AppLovinNativeAdEventListener) this.target, (AppLovinNativeAd) this.argument);
            return;
         case 25:
            com.applovin.impl.v2.k((AppLovinPostbackListener) this.target, (String) this.argument);
            return;
         case 26:
            com.vungle.ads.internal.y2.a((BidTokenCallback) this.target, (TokenPayload) this.argument);
            return;
         default:
            // This branch serves every unlisted kind, including negative values, so the target
            // must be a ui.view.n and the argument a String.
            com.vungle.ads.internal.ui.z.a((com.vungle.ads.internal.ui.view.n) this.target, (String) this.argument);
            return;
      }
   }
}
