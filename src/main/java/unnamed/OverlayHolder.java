/*
 * Sets up a color overlay for a ViewGroup. It reads the group's solid background color, creates a
 * BackgroundColorView that skips drawing, attaches inset and listener callbacks bound to this
 * holder, and inserts the view beneath all existing children.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class OverlayHolder {
   public final BackgroundColorView overlayView;
   public final ArrayList items = new ArrayList();
   public InsetsValue currentState;
   public InsetsValue targetState;
   public int backgroundColor;

   public OverlayHolder(ViewGroup group) {
      // Current and target states start as the same EMPTY value.
      InsetsValue initialState = InsetsValue.EMPTY;
      this.currentState = initialState;
      this.targetState = initialState;
      Drawable background = group.getBackground();
      int color;
      if (background instanceof ColorDrawable) {
         color = ((ColorDrawable)background).getColor();
      } else {
         // A background that is not a ColorDrawable, including none at all, gives 0.
         color = 0;
      }

      this.backgroundColor = color;
      BackgroundColorView view = new BackgroundColorView(this, group.getContext(), group);
      this.overlayView = view;
      view.setWillNotDraw(true);
      SwitchCallback callback = new SwitchCallback(this, 27);
      WeakHashMap viewMap = ViewSupport.viewMap;
      ViewCompatInsets.attachCallback(view, callback);
      ViewSupport.attachListener(view, new OverlayListener(this));
      // Index 0 makes the overlay the first child, so it is drawn before, and therefore under, its
      // siblings.
      group.addView(view, 0);
   }
}
