/*
 * Turns system connectivity broadcasts into onNetworkChanged(boolean) callbacks for listeners
 * grouped under string tags. A single instance serves the whole process. Adding the first observer
 * registers the receiver on the application context, and releasing a tag that leaves the map empty
 * unregisters it. networkState removes repeated notices: a connected notice goes out only if the
 * last one was not connected, and a disconnected notice only if the last one was not disconnected.
 * Every change to the map and every notice runs while holding the lock on the map.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetReceiver extends BroadcastReceiver {
    private static final String NET_RECEIVER_MODULE = "TUINetReceiver";

    /**
     * Maps each tag to its listeners. All access goes through synchronized(observers), and each
     * list is a CopyOnWriteArrayList created in addObserver.
     */
    private final Map<String, List<NetworkListener>> observers = new HashMap<>();
    /**
     * Starts at -1 (nothing sent yet), is set to 0 after a connected notice and to 1 after a
     * disconnected notice. Because of the -1 start, the first broadcast always notifies; for
     * example, broadcasts of connected, connected, disconnected produce exactly two callbacks.
     */
    private volatile int networkState = -1;
    private Context appContext;

    /**
     * Lets addObserver register the receiver only once and lets unregisterNetReceiver skip a
     * receiver that is not registered.
     */
    private boolean registered = false;

    private void notifyConnected() {
        synchronized (observers) {
            if (networkState != 0) {
                TUIPlayerLog.i(NET_RECEIVER_MODULE, "network is connected ,notify listeners, listener size:" + observers.size());
                // Loops over a copy of the key set. Within each tag the listeners are called from
                // last to first, so the most recently added one hears first. Every callback runs
                // while the map lock is held.
                for (String tag : new ArrayList<>(observers.keySet())) {
                    List<NetworkListener> listeners = observers.get(tag);
                    if (listeners != null) {
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            listeners.get(i).onNetworkChanged(true);
                        }
                    }
                }
                // The state is updated after all listeners have been called, all still under the
                // lock.
                networkState = 0;
            }
        }
    }

    private void notifyDisconnected() {
        synchronized (observers) {
            if (networkState != 1) {
                TUIPlayerLog.i(NET_RECEIVER_MODULE, "network is disconnected ,notify listeners, listener size:" + observers.size());
                for (String tag : new ArrayList<>(observers.keySet())) {
                    List<NetworkListener> listeners = observers.get(tag);
                    if (listeners != null) {
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            listeners.get(i).onNetworkChanged(false);
                        }
                    }
                }
                networkState = 1;
            }
        }
    }

    /**
     * Registers the receiver before storing the listener, so the first observer also starts
     * broadcast delivery. The same listener is skipped if it is already under this tag, but it may
     * appear under several tags.
     */
    public void addObserver(NetworkListener observer, String tag, Context context) {
        synchronized (observers) {
            registerIfNeeded(context);
            TUIPlayerLog.i(NET_RECEIVER_MODULE, "start addObserverAndReg, tag:" + tag);
            List<NetworkListener> listeners = observers.get(tag);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                listeners.add(observer);
            } else {
                if (!listeners.contains(observer)) {
                    listeners.add(observer);
                } else {
                    TUIPlayerLog.w(NET_RECEIVER_MODULE, "observer is already exists, skip add, tag:" + tag);
                }
            }
            // Stores a new list; for an existing tag this puts the same list back in place.
            observers.put(tag, listeners);
        }
    }

    /**
     * An unknown tag is ignored. A list left empty stays in the map, so the tag still keeps the
     * receiver registered until releaseObservers removes it.
     */
    public void removeObserver(NetworkListener observer, String tag) {
        synchronized (observers) {
            TUIPlayerLog.i(NET_RECEIVER_MODULE, "start removeObserver, tag:" + tag);
            if (observers.containsKey(tag)) {
                List<NetworkListener> listeners = observers.get(tag);
                if (listeners != null) {
                    listeners.remove(observer);
                }
                observers.put(tag, listeners);
            }
        }
    }

    /**
     * Drops every listener under the tag at once, then unregisters using the application context
     * saved at first registration once no tags remain.
     */
    public void releaseObservers(String tag) {
        synchronized (observers) {
            TUIPlayerLog.i(NET_RECEIVER_MODULE, "start release net listener, tag:" + tag);
            observers.remove(tag);
            boolean needUnRegister = observers.isEmpty();
            if (needUnRegister) {
                unregisterNetReceiver(appContext);
            }
        }
    }

    public void registerNetReceiver(Context context) {
        TUIPlayerLog.i(NET_RECEIVER_MODULE, "start reg net receiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 the overload with export flags is used, and RECEIVER_NOT_EXPORTED stops
        // other apps from sending broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
        registered = true;
    }

    public void unregisterNetReceiver(Context context) {
        TUIPlayerLog.i(NET_RECEIVER_MODULE, "start unRegister net receiver");
        // Skips the call when the receiver is not registered or the context is null, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (registered && context!=null) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    private void registerIfNeeded(Context context) {
        if (!registered) {
            // Stores the application context rather than the caller's, so releaseObservers can
            // unregister later without holding on to an Activity.
            this.appContext = context.getApplicationContext();
            // register on the same context that is later used to unregister
            registerNetReceiver(appContext);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isCon = NetworkUtils.isConnected(context);
        if (isCon) {
            notifyConnected();
        } else {
            notifyDisconnected();
        }
    }

    /**
     * The instance is built when Holder is first loaded; the private constructor and the static
     * getInstance make it the only instance.
     */
    public static class Holder {
        private final static NetReceiver instance = new NetReceiver();

        public static NetReceiver getInstance() {
            return instance;
        }
    }

    private NetReceiver() {
    }

    public static NetReceiver getInstance() {
        return NetReceiver.Holder.getInstance();
    }


    public interface NetworkListener {
        void onNetworkChanged(boolean isConnected);
    }
}
