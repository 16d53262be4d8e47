/*
 * Runnable whose type picks one of two touch actions for the view held by a
 * ForwardingTouchListener. Type 0 only stops the parent from intercepting touches. Any other type
 * starts forwarding: it cancels the view's own touch handling and marks the helper as forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class ViewTouchRunnable implements Runnable {
	public final int type;
	public final ForwardingTouchListener helper;

	public ViewTouchRunnable(final ForwardingTouchListener listener, final int type) {
		this.type = type;
		this.helper = listener;
	}

	@Override
	public final void run() {
		switch (type) {
			case 0:
				View host = helper.source;
				ViewParent parent = host.getParent();
				// A view with no parent is detached, and nothing is requested then.
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				// Pending callbacks are cancelled first, so a queued runnable cannot fire after
				// forwarding begins.
				helper.cancelPendingCallbacks();
				host = helper.source;
				boolean enabled = host.isEnabled();
				if (enabled && !host.isLongClickable() && this.helper.forwardConfigured()) {
					host.getParent().requestDisallowInterceptTouchEvent(true);
					long uptime = SystemClock.uptimeMillis();
					// Action 3 is MotionEvent.ACTION_CANCEL. It tells the view to drop its own
					// press handling before touches are forwarded.
					MotionEvent event = MotionEvent.obtain(
						uptime, uptime, 3, 0.0f, 0.0f, 0
					);
					host.onTouchEvent(event);
					// Events from obtain come from a pool and are returned with recycle once
					// delivered.
					event.recycle();
					helper.forwarding = true;
				}
		}
	}
}
