/*
 * Exposes a ConstraintLayout as a ViewBinding whose getRoot returns that same layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRootHolder implements ViewBinding {
   public final ConstraintLayout root;

   public ConstraintRootHolder(ConstraintLayout root) {
      this.root = root;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
