/*
 * Watches touches on a source view and, once a drag leaves the view's bounds plus the touch slop,
 * hands the gesture to a popup's list. Until then, a down event posts two delayed runnables and
 * any up or cancel removes them. While forwarding is on, each event is copied and its coordinates
 * are moved from the source's space into the list's space through their screen positions. The
 * event then goes to DropDownListView.onForwardedEvent. forwarding and activePointerId carry the
 * gesture state between calls, and detaching the view resets both. Subclasses supply the popup and
 * decide whether forwarding may start.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
   public final View source;
   public final float touchSlop;
   public final int tapTimeout;
   public final int longPressTimeout;
   public final int[] tmpLocation;
   public ViewTouchRunnable pendingLongPress;
   public ViewTouchRunnable pendingTap;
   public boolean forwarding;
   public int activePointerId;

   public ForwardingTouchListener(View source) {
      super();
      this.source = source;
      this.tmpLocation = new int[2];
      source.setLongClickable(true);
      source.addOnAttachStateChangeListener(this);
      this.touchSlop = (float)ViewConfiguration.get(source.getContext()).getScaledTouchSlop();
      this.tapTimeout = ViewConfiguration.getTapTimeout();
      // This is the midpoint between the tap timeout and the system long-press timeout. For
      // example, 100 ms and 500 ms give 300 ms.
      this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
   }

   /**
    * Each runnable is null until the first down event creates it, so only runnables that were
    * actually created are removed.
    */
   public final void cancelPendingCallbacks() {
      Runnable callback = this.pendingTap;
      View view = this.source;
      if (callback != null) {
         view.removeCallbacks(callback);
      }

      callback = this.pendingLongPress;
      if (callback != null) {
         view.removeCallbacks(callback);
      }

   }

   public abstract ListPopup getPopup();

   public abstract boolean onForwardingStarted();

   /**
    * By default this dismisses the popup if it is showing and returns true. In onTouch, a false
    * return keeps forwarding on.
    */
   public boolean onForwardingStopped() {
      ListPopup popup = this.getPopup();
      if (popup != null && popup.isShowing()) {
         popup.dismiss();
      }

      return true;
   }

   public final void onViewAttachedToWindow(View view) {
   }

   /**
    * Clears the gesture state so a reattached view starts over. Only pendingLongPress is removed
    * here.
    */
   public final void onViewDetachedFromWindow(View view) {
      this.forwarding = false;
      this.activePointerId = -1;
      Runnable callback = this.pendingLongPress;
      if (callback != null) {
         this.source.removeCallbacks(callback);
      }

   }

   /**
    * Returns true for every event while forwarding and also for the event that ends it, because
    * wasForwarding is ORed into the result.
    */
   public final boolean onTouch(View view, MotionEvent event) {
      View source = this.source;
      boolean consumed = false;
      boolean wasForwarding = this.forwarding;
      boolean result = false;
      if (wasForwarding) {
         ListPopup popup = this.getPopup();
         if (popup != null && popup.isShowing()) {
            DropDownListView listView = popup.getListView();
            if (listView != null && listView.isShown()) {
               // A copy is forwarded so the caller's event keeps its coordinates. The copy is
               // recycled right after use.
               MotionEvent forwarded = MotionEvent.obtainNoHistory(event);
               int[] location = this.tmpLocation;
               // The offset is source screen position minus list screen position. For example, a
               // touch at (10,20) in a source at (100,200) over a list at (80,500) becomes
               // (30,-280).
               source.getLocationOnScreen(location);
               forwarded.offsetLocation((float)location[0], (float)location[1]);
               listView.getLocationOnScreen(location);
               forwarded.offsetLocation((float)(-location[0]), (float)(-location[1]));
               boolean handled = listView.onForwardedEvent(forwarded, this.activePointerId);
               forwarded.recycle();
               int action = event.getActionMasked();
               boolean keep = consumed;
               if (handled) {
                  // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. A handled up or cancel ends
                  // forwarding, while any other handled action keeps it going.
                  if (action != 1 && action != 3) {
                     keep = true;
                  } else {
                     keep = false;
                  }
               }

               consumed = keep;
            }
         }

         result = consumed;
         // The popup is only asked to stop when the forwarded event was not consumed
         if (!consumed && !this.onForwardingStopped()) {
            // Forwarding stays on when onForwardingStopped refuses to stop.
            result = true;
         }
      } else {
         detect: {
            if (source.isEnabled()) {
               int action = event.getActionMasked();
               // Masked actions 0, 1, 2 and 3 are down, up, move and cancel. Other actions leave
               // state unchanged and return false.
               if (action != 0) {
                  if (action != 1) {
                     if (action == 2) {
                        // A negative index means the tracked pointer is not in this event, so the
                        // move is ignored.
                        int pointerIndex = event.findPointerIndex(this.activePointerId);
                        if (pointerIndex >= 0) {
                           float x = event.getX(pointerIndex);
                           float y = event.getY(pointerIndex);
                           float slop = this.touchSlop;
                           // The inside zone reaches slop pixels past every edge. With width 200
                           // and slop 8, x from -8 up to but not including 208 counts as inside,
                           // and anything else starts forwarding.
                           if (!(x >= -slop)
                              || !(y >= -slop)
                              || !(x < (float)(source.getRight() - source.getLeft()) + slop)
                              || !(y < (float)(source.getBottom() - source.getTop()) + slop)) {
                              this.cancelPendingCallbacks();
                              // Stops ancestors from intercepting the rest of the gesture once the
                              // drag has left the view.
                              source.getParent().requestDisallowInterceptTouchEvent(true);
                              if (this.onForwardingStarted()) {
                                 result = true;
                                 // Breaks out with result true, which skips the reset to false
                                 // that follows.
                                 break detect;
                              }
                           }
                        }
                     } else if (action == 3) {
                        this.cancelPendingCallbacks();
                     }
                  } else {
                     this.cancelPendingCallbacks();
                  }
               } else {
                  // Only pointer 0 of the down event is tracked. The runnables are created once
                  // and then reused for every later gesture.
                  this.activePointerId = event.getPointerId(0);
                  if (this.pendingLongPress == null) {
                     this.pendingLongPress = new ViewTouchRunnable(this, 0);
                  }

                  source.postDelayed(this.pendingLongPress, (long)this.tapTimeout);
                  if (this.pendingTap == null) {
                     this.pendingTap = new ViewTouchRunnable(this, 1);
                  }

                  source.postDelayed(this.pendingTap, (long)this.longPressTimeout);
               }
            }

            result = false;
         }

         // Sends a synthetic ACTION_CANCEL (action 3), timed at the current uptime, to the
         // source's own onTouchEvent. This clears the source's own press handling as forwarding
         // begins.
         if (result) {
            long uptimeMillis = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
            source.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
         }
      }

      // Stores whether forwarding is on for the next event.
      this.forwarding = result;
      return result || wasForwarding;
   }
}
