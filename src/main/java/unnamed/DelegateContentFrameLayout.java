/*
 * Hosts content in a frame layout that gives key events and stray touches to a back-press handler
 * first. The handler sees every key event before normal dispatch, and a down press more than five
 * pixels outside the view dismisses the handler's first item.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DelegateContentFrameLayout extends ContentFrameLayout {

   public final BackPressHandler delegate;

   public DelegateContentFrameLayout(BackPressHandler delegate, ThemedContext context) {
      super(context);
      this.delegate = delegate;
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      // The superclass only gets the event when the handler returns false.
      return delegate.handleKeyEvent(event) || super.dispatchKeyEvent(event);
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         int touchX = (int) event.getX();
         int touchY = (int) event.getY();
         // a touch outside the bounds (with a small margin) dismisses the panel
         if (touchX < -5 ||
             touchY < -5 ||
             touchX > getWidth()  + 5 ||
             touchY > getHeight() + 5) {
            // Returning true intercepts the gesture, so children never see this down press.
            delegate.dismissItem(delegate.getItemAt(0), true);
            return true;
         }
      }
      return super.onInterceptTouchEvent(event);
   }

   @Override
   public final void setBackgroundResource(int resId) {
      setBackgroundDrawable(FieldElement.getDrawable(getContext(), resId));
   }
}
