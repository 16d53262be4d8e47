/*
 * Process-wide runtime holding two clocks, a scheduler and an uploader. initialize must run before
 * getInstance: it builds a ResourceHolder once, under a class lock with a double check on the
 * volatile instance. getInstance reads the runtime from that holder's lazyTail. Constructing a
 * runtime submits a TaskRunnable5 to the work initializer's executor right away. newTransport
 * turns a destination into a RuntimeTransportFactory tied to this runtime.
 */
package unnamed;

import android.content.Context;

import j$.util.DesugarCollections;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {
  public static volatile ResourceHolder instance;
  public final TransportClock wallClock;
  public final TransportClock uptimeClock;
  public final EventScheduler config;
  public final EventUploader eventStore;

  public TransportRuntime(
      TransportClock wallClock,
      TransportClock uptimeClock,
      EventScheduler scheduler,
      EventUploader uploader,
      TaskResultTask workInitializer) {
    this.wallClock = wallClock;
    this.uptimeClock = uptimeClock;
    this.config = scheduler;
    this.eventStore = uploader;
    TaskResultTask taskResultTask = workInitializer;
    Executor executor = (Executor) taskResultTask.executor;
    TaskRunnable5 task = new TaskRunnable5(taskResultTask, 17);
    executor.execute(task);
  }

  public static TransportRuntime getInstance() {
    ResourceHolder resourceHolder = instance;
    if (resourceHolder != null) {
      // The runtime is fetched through lazyTail on each call rather than cached in a field of this
      // class.
      return (TransportRuntime) resourceHolder.lazyTail.get();
    } else {
      ThrowHelper2.throwIllegalState("Not initialized!");
      return null;
    }
  }

  public static void initialize(Context context) {
    // The unlocked check skips locking once an instance exists. The check inside the lock stops
    // two racing threads from both building one, and volatile makes the published instance visible
    // to other threads.
    if (instance == null) {
      synchronized (TransportRuntime.class) {
        if (instance == null) {
          RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
          context.getClass();
          builder.context = context;
          instance = builder.build();
        }
      }
    }
  }

  public RuntimeTransportFactory newTransport(CctDestinationInfo destination) {
    Set encodings;
    // Any non-null destination takes this branch, because the parameter is already typed
    // CctDestinationInfo.
    if ((destination instanceof CctDestinationInfo)) {
      encodings = DesugarCollections.unmodifiableSet(CctDestinationInfo.SUPPORTED_ENCODINGS);
    } else {
      encodings = Collections.singleton(new EventEncoding("proto"));
    }
    MapEntryMetadata newBuilder = DestinationContext.builder();
    destination.getClass();
    newBuilder.backendName = "cct";
    String ems = destination.endpoint;
    String str = destination.apiKey;

    // Extras stay null only when endpoint and apiKey are both null; a null apiKey alone becomes
    // "".
    if (str == null && ems == null) {
      newBuilder.extras = null;
    } else {
      if (str == null) {
        str = "";
      }
      // concatFour receives "1$", the endpoint, a single backslash and the key, and its result is
      // encoded as UTF-8 bytes.
      newBuilder.extras = ReaderUtils.concatFour("1$", ems, "\\", str).getBytes(Charset.forName("UTF-8"));
    }
    DestinationContext build = newBuilder.build();
    return new RuntimeTransportFactory(encodings, build, this);
  }
}
