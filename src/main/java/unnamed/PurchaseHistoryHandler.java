/*
 * Acts as a reflective proxy handler that caches purchase history records by product id. invoke
 * forwards each call to handlePurchaseHistory, which only handles onPurchaseHistoryResponse. Each
 * record in that call's list argument is turned into JSON through the cache's record class and
 * method, stored in the in-app or subscription history by product type, and its product id
 * collected. The ids then go with the callback to cache.execute, or the callback runs directly
 * when there are none. Failures are reported to CrashShield instead of thrown, and any class or
 * object in its disabled set is skipped.
 */
package unnamed;

import com.facebook.appevents.iap.InAppPurchaseUtils$IAPProductType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class PurchaseHistoryHandler implements InvocationHandler {
   public final Runnable callback;
   public final InAppPurchaseUtils$IAPProductType productType;
   public final FacebookIapCache cache;

   /**
    * The product type must be non-null; the cache and callback are stored as given.
    */
   public PurchaseHistoryHandler(FacebookIapCache cache, InAppPurchaseUtils$IAPProductType productType, Runnable callback) {
      productType.getClass();
      this.cache = cache;
      this.productType = productType;
      this.callback = callback;
   }

   public final void handlePurchaseHistory(Object proxy, Method method, Object[] args) {
      if(CrashShield.disabledClasses.contains(this)) {
         return;
      }

      try {
         proxy.getClass();
         method.getClass();
         // Calls to any other proxied method return at once, leaving the callback unrun.
         if(!Checks.areEqual(method.getName(), "onPurchaseHistoryResponse")) {
            return;
         }

         Object records;
         if(args != null) {
            // The records are read from the second argument, index 1; a null argument array or
            // anything other than a List there ends the call.
            records = ArrayLookup.getOrNull(1, args);
         } else {
            records = null;
         }

         if(records == null || !(records instanceof List)) {
            return;
         }

         ArrayList<String> productIds = new ArrayList<>();
         Iterator iterator = ((List)records).iterator();

         while(iterator.hasNext()) {
            InAppPurchaseUtils$IAPProductType productType = this.productType;
            FacebookIapCache cache = this.cache;
            Object record = iterator.next();

            try {
               Class recordClass;
               // The record class and JSON method are each read under the same disabled check; if
               // the cache class is disabled or the read throws, null is passed on to the
               // reflective call.
               if(!CrashShield.disabledClasses.contains(FacebookIapCache.class)) {
                  try {
                     recordClass = cache.recordClass;
                  } catch (Throwable e) {
                     CrashShield.report(FacebookIapCache.class, e);
                     recordClass = null;
                  }
               } else {
                  recordClass = null;
               }

               Method jsonMethod;
               if(!CrashShield.disabledClasses.contains(FacebookIapCache.class)) {
                  try {
                     jsonMethod = cache.jsonMethod;
                  } catch (Throwable e) {
                     CrashShield.report(FacebookIapCache.class, e);
                     jsonMethod = null;
                  }
               } else {
                  jsonMethod = null;
               }

               Object json = ReflectionHelper.invokeMethod(recordClass, jsonMethod, record);
               String jsonText;
               if(json instanceof String) {
                  jsonText = (String)json;
               } else {
                  jsonText = null;
               }

               // Records yielding no string, or JSON without productId, are skipped without
               // collecting an id.
               if(jsonText == null) {
                  continue;
               }

               JSONObject object = new JSONObject(jsonText);
               if(!object.has("productId")) {
                  continue;
               }

               String productId = object.getString("productId");
               productId.getClass();
               productIds.add(productId);
               // INAPP records go to the in-app history; every other product type goes to the
               // subscription history.
               if(productType == InAppPurchaseUtils$IAPProductType.INAPP) {
                  IapHistoryStore store = FacebookIapCache.store;
                  IapHistoryStore.inAppHistory().put(productId, object);
                  continue;
               }

               IapHistoryStore store = FacebookIapCache.store;
               IapHistoryStore.subscriptionHistory().put(productId, object);
            } catch (Exception e) {
               // Records that cannot be read are skipped
            }
         }

         Runnable callback = this.callback;
         FacebookIapCache cache = this.cache;
         InAppPurchaseUtils$IAPProductType productType = this.productType;
         // Without ids the callback runs at once; with ids it is only handed to the dispatched
         // task, and if the cache class or instance is disabled this method returns without
         // running it.
         if(productIds.isEmpty()) {
            callback.run();
            return;
         }

         Set disabled = CrashShield.disabledClasses;
         if(disabled.contains(FacebookIapCache.class)) {
            return;
         }

         try {
            if(disabled.contains(cache)) {
               return;
            }
         } catch (Throwable e) {
            CrashShield.report(FacebookIapCache.class, e);
            return;
         }

         try {
            cache.execute(new DispatchRunnable(4, cache, callback, productType, productIds));
         } catch (Throwable e) {
            try {
               CrashShield.report(cache, e);
            } catch (Throwable reportError) {
               CrashShield.report(FacebookIapCache.class, reportError);
            }
         }
      } catch (Throwable e) {
         CrashShield.report(this, e);
      }
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) {
      if(CrashShield.disabledClasses.contains(this)) {
         return null;
      } else {
         try {
            this.handlePurchaseHistory(proxy, method, args);
            // Returns UnitValue.INSTANCE after handling, or null when this handler is disabled or
            // handling throws.
            return UnitValue.INSTANCE;
         } catch (Throwable e) {
            CrashShield.report(this, e);
            return null;
         }
      }
   }
}
