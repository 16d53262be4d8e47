/*
 * Binds and unbinds Android services through a lazily created singleton. Binding is refused when
 * the target package is flagged stopped. Each ordinary ServiceConnection is recorded in a
 * concurrent map while it is bound, and removed again when binding fails or the connection is
 * unbound. Connections of type InternalServiceConnection bypass the map and go straight to the
 * Context. Unbind errors are swallowed, so repeated or stale unbinds do not throw.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker
{
  public static volatile ConnectionTracker instance;
  public static final Object instanceLock;
  /**
   * Each tracked connection maps to itself. An entry is added just before binding and is kept only
   * if bindServiceInternal returns true. unbindService checks for an entry to tell whether the
   * binding was made here.
   */
  public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap();

  static
  {
    instanceLock = new Object();
  }

  /**
   * Double-checked locking. The volatile field lets the unlocked first read see a fully built
   * instance, and the second check inside the lock stops two threads from both creating one.
   */
  public static ConnectionTracker getInstance()
  {
    if (instance == null)
      synchronized (instanceLock)
      {
        if (instance == null)
          instance = new ConnectionTracker();
      }
    ConnectionTracker tracker = instance;
    ViewBindings.requireNonNull(tracker);
    return tracker;
  }

  /**
   * Returns true only when the intent names an explicit component and that package is installed
   * and flagged stopped. Implicit intents and packages that throw NameNotFoundException both give
   * false.
   */
  public static final boolean isPackageStopped(Context context, Intent intent)
  {
    ComponentName componentName = intent.getComponent();
    if (componentName == null)
      return false;
    String packageName = componentName.getPackageName();
    try
    {
      // 0x200000 is ApplicationInfo.FLAG_STOPPED
      if ((PackageInfoHelpers.of(context).getApplicationInfo2(0, packageName).flags & 0x200000) != 0)
        return true;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return false;
  }

  public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags)
  {
    // Uses the context's class name as the caller name in duplicate-binding warnings and passes no
    // executor, so the plain bindService overload is used.
    return bindServiceInternal(context, context.getClass().getName(), intent, connection, flags, null);
  }

  public final void unbindService(Context context, ServiceConnection serviceConnection)
  {
    // Tracked ordinary connections are unbound through their stored value and always removed from
    // the map, even if unbinding throws. Untracked or internal connections are unbound directly.
    if ((!(serviceConnection instanceof InternalServiceConnection)) && (this.connections.containsKey(serviceConnection)))
    {
      try
      {
        ServiceConnection trackedConnection = this.connections.get(serviceConnection);
        try
        {
          // Unbinding a connection that is already released or unknown can throw these exceptions;
          // they are ignored so that a second unbind is harmless.
          context.unbindService(trackedConnection);
        }
        catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored)
        {
        }
      }
      finally
      {
        this.connections.remove(serviceConnection);
      }
      return;
    }
    try
    {
      context.unbindService(serviceConnection);
    }
    catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored)
    {
    }
  }

  public final boolean bindServiceAsUser(Context context, String callerName, Intent intent, InternalServiceConnection connection, UserHandle user)
  {
    // Only the stopped-package rule applies here. The connection is not recorded in the map, and
    // the bind flags are fixed rather than taken from the caller.
    if (isPackageStopped(context, intent))
    {
      Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
      return false;
    }
    return context.bindServiceAsUser(intent, connection, 4225, user);
  }

  public final boolean bindServiceInternal(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor)
  {
    if (isPackageStopped(context, intent))
    {
      Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
      return false;
    }
    if (!(connection instanceof InternalServiceConnection))
    {
      // putIfAbsent keeps the first registration. An equal but different connection object only
      // logs a warning, and binding still goes ahead.
      ServiceConnection previous = this.connections.putIfAbsent(connection, connection);
      if ((previous != null) && (connection != previous))
        Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, intent.getAction()));
      boolean bound;
      try
      {
        // The executor overload is used only from API 29 on. On older devices, or when no executor
        // is given, the plain overload runs and the executor is ignored.
        if (Build.VERSION.SDK_INT >= 29 && executor != null)
          bound = context.bindService(intent, flags, executor, connection);
        else
          bound = context.bindService(intent, connection, flags);
      }
      catch (Throwable e)
      {
        // The entry is removed before rethrowing, so a bind that throws does not leave the
        // connection looking bound. remove(key, value) removes it only if it still maps to this
        // same object.
        this.connections.remove(connection, connection);
        throw e;
      }
      if (bound)
        return bound;
      this.connections.remove(connection, connection);
      return false;
    }
    // Internal connections are not tracked, so unbindService later unbinds them directly.
    if (Build.VERSION.SDK_INT >= 29 && executor != null)
      return context.bindService(intent, flags, executor, connection);
    return context.bindService(intent, connection, flags);
  }
}
