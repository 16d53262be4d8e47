/*
 * Shares four untyped fields among unrelated roles, and the constructor used picks the role: a
 * process-wide IPC request queue, a billing-override callback, or a plain holder for other value
 * tuples. In the queue role, getInstance lazily builds the single instance on a one-thread
 * scheduled executor, and enqueue hands each PendingRequest to the current RequestQueue, starting
 * a new queue when the current one refuses it. In the callback role, zza and zzb handle failure
 * and result: a positive Integer becomes a BillingResult sent to the consumer in owner, and
 * anything else falls through to the Runnable in target. Each method casts fields to the types its
 * role's constructor stored, so an instance must only be used in the role it was built for.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.cloudmessaging.zze;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzcv;
import com.google.android.gms.internal.play_billing.zzjd;
import com.google.android.gms.tasks.Task;
import com.elnonix.manga.main.WebViewActivity;
import com.elnonix.manga.wallet.cards.resupply.ModelResupply;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.channels.BufferOverflow;

public final class BillingOverrideClient implements MessengerListener, zzcv {
    /**
     * Assigned only inside getInstance, under the class lock.
     */
    public static BillingOverrideClient instance;
    public int code;
    public final Object owner;
    public Object queue;
    public final Object target;

    /**
     * Queue-role constructor: owner keeps the application context rather than the caller's, target
     * keeps the executor, and code starts at 1.
     */
    public BillingOverrideClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.queue = new RequestQueue(this);
        this.code = 1;
        this.target = scheduledExecutorService;
        this.owner = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers still build one instance; the context passed on any later
     * call is ignored.
     */
    public static synchronized BillingOverrideClient getInstance(Context context) {
        if (instance == null) {
            zze.zza();
            instance = new BillingOverrideClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    public synchronized Task enqueue(PendingRequest pendingRequest) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(pendingRequest.toString()));
        }
        // A refused request goes into a fresh RequestQueue, which then replaces the current one
        // for every later call.
        if (!((RequestQueue) this.queue).tryEnqueue(pendingRequest)) {
            this.queue = new RequestQueue(this);
            ((RequestQueue) this.queue).tryEnqueue(pendingRequest);
        }
        // The caller gets the request's completion task and sees the outcome asynchronously.
        return pendingRequest.completion.getTask();
    }

    @Override
    public void zza(Throwable th) {
        if (th instanceof TimeoutException) {
            ((com.android.billingclient.api.j) this.queue).V(28, com.android.billingclient.api.k.E, zzjd.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT);
            zzc.zzp("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            ((com.android.billingclient.api.j) this.queue).V(28, com.android.billingclient.api.k.E, zzjd.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION);
            zzc.zzp("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        ((Runnable) this.target).run();
    }

    @Override
    public void zzb(Object obj) {
        // Success path: only a positive Integer counts as an override. For example, 3 becomes the
        // BillingResult built from 3 and the tester message, which goes to V with code and then to
        // the consumer in owner. A value of 0 or less runs the fallback instead.
        Integer num = (Integer) obj;
        int intValue = num.intValue();
        if (intValue > 0) {
            com.android.billingclient.api.j client = (com.android.billingclient.api.j) this.queue;
            int i = this.code;
            int intValue2 = num.intValue();
            BillingResult result = com.android.billingclient.api.k.a(intValue2, "Billing override value was set by a license tester.");
            client.V(i, result, zzjd.LICENSE_TESTER_BILLING_OVERRIDE);
            ((ResultConsumer2) this.owner).accept(result);
            return;
        }
        ((Runnable) this.target).run();
    }

    /**
     * Callback-role constructor: the client is stored in queue so that zza and zzb can cast it
     * back.
     */
    public BillingOverrideClient(com.android.billingclient.api.j client, int i, ResultConsumer2 resultConsumer2, Runnable runnable) {
        this.code = i;
        this.owner = resultConsumer2;
        this.target = runnable;
        this.queue = client;
    }

    /**
     * Holder constructor: the binding, adapter, model and int are stored without further use here.
     */
    public BillingOverrideClient(ItemBinding4 itemBinding4, RecordAdapter weatherTestAdapter, ModelResupply modelResupply, int i) {
        this.owner = itemBinding4;
        this.target = weatherTestAdapter;
        this.queue = modelResupply;
        this.code = i;
    }

    /**
     * Result holder: code is the result code, queue the message, and owner and target the two
     * lists.
     */
    public BillingOverrideClient(int resultCode, String resultMessage, ArrayList arrayList, ArrayList arrayList2) {
        this.code = resultCode;
        this.queue = resultMessage;
        this.owner = arrayList;
        this.target = arrayList2;
    }

    /**
     * Holder for a capacity-like int, collector, source and overflow policy; queue holds the
     * collector.
     */
    public BillingOverrideClient(int i, Collector collector, FlowSource source, BufferOverflow bufferOverflow) {
        this.code = i;
        this.owner = source;
        this.target = bufferOverflow;
        this.queue = collector;
    }

    /**
     * Layout-watch constructor: target is the first child of the activity's content frame, and a
     * LayoutListener tagged 0 is registered on it. queue keeps that child's params as
     * FrameLayout.LayoutParams, which its FrameLayout parent supplies.
     */
    public BillingOverrideClient(WebViewActivity webViewActivity) {
        this.owner = webViewActivity;
        this.target = ((FrameLayout) webViewActivity.findViewById(android.R.id.content)).getChildAt(0);
        ((View) this.target).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
        ViewGroup.LayoutParams layoutParams = ((View) this.target).getLayoutParams();
        this.queue = (FrameLayout.LayoutParams) layoutParams;
    }
}
