/*
 * Holds shared static state for Lottie and lazily creates a single GreenCouponClickListener that
 * all callers share.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.AsyncUpdates;

public abstract class LottieHolder {
  public static final AsyncUpdates asyncUpdates = AsyncUpdates.AUTOMATIC;

  public static final IapStoreCache fetchThrottle =
      new IapStoreCache(13);

  public static volatile GreenCouponClickListener networkFetcher;
  public static volatile SwitchDelegate cacheLoader;

  /**
   * Double-checked locking: the volatile field is read without a lock, then read again under the
   * class lock, so concurrent first callers build only one instance. It is built from the
   * application context, so the cached object keeps no reference to the caller's own context.
   */
  public static GreenCouponClickListener getNetworkFetcher(Context context) {
    Context appContext = context.getApplicationContext();
    GreenCouponClickListener fetcher = networkFetcher;
    if (fetcher == null) {
      synchronized (GreenCouponClickListener.class) {
        fetcher = networkFetcher;
        if (fetcher == null) {
          fetcher = new GreenCouponClickListener(new AppContextProvider(appContext), 0);
          networkFetcher = fetcher;
        }
      }
    }

    return fetcher;
  }
}
