/*
 * Adapts one TUIVideoInfoLayer handler into a single-argument function. The kind fixed at
 * construction picks which static handler gets the stored layer and the argument, with the
 * argument cast to the type that handler expects.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.short_drama.player.layer.TUIVideoInfoLayer;

public final class LayerActionInvoker implements UnaryFunction {
   public final int kind;
   public final TUIVideoInfoLayer layer;

   public LayerActionInvoker(TUIVideoInfoLayer layer, int kind) {
      this.kind = kind;
      this.layer = layer;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      TUIVideoInfoLayer layer = this.layer;
      // Kinds 0 to 4 map to fixed handlers, and every other value, negatives included, falls to
      // togglePlay. For example, kind 7 casts its argument to ImageView.
      switch (kind) {
         case 0:
            // Only kind 0 accepts a plain View; kinds 1 to 4 cast to CustomTextView, so an
            // argument of another type throws ClassCastException.
            return TUIVideoInfoLayer.onEpisodeListHideClick(layer, (View)arg);
         case 1:
            return TUIVideoInfoLayer.onEpisodeListShowClick(layer, (CustomTextView)arg);
         case 2:
            return TUIVideoInfoLayer.onFullScreenClick(layer, (CustomTextView)arg);
         case 3:
            return TUIVideoInfoLayer.onRateClick(layer, (CustomTextView)arg);
         case 4:
            return TUIVideoInfoLayer.onSubscribeClick(layer, (CustomTextView)arg);
         default:
            return TUIVideoInfoLayer.togglePlay(layer, (ImageView)arg);
      }
   }
}
