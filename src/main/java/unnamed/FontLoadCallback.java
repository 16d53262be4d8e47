/*
 * Reacts to font loading for one of two targets chosen by variant: 0 means a Chip and any other
 * value a StyledTextMeasure, so the target must match or the casts throw ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontLoadCallback extends AnimationBase {
   public final int variant;
   public final Object target;

   public FontLoadCallback(Object target, int variant) {
      this.variant = variant;
      this.target = target;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      // A failed load leaves a chip alone but still marks a measure dirty and notifies its
      // listener, if the owner still yields one.
      switch(this.variant) {
      case 0:
         break;
      default:
         StyledTextMeasure measure = (StyledTextMeasure)this.target;
         measure.dirty = true;
         MeasureListener listener = (MeasureListener)measure.owner.get();
         if(listener != null) {
            listener.onMeasured();
         }
      }

   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
      int variant = this.variant;
      Object target = this.target;
      switch(variant) {
      case 0:
         Chip chip = (Chip)target;
         ChipState state = chip.e;
         chip.setText(state.isPendingText ? state.pendingText : chip.getText());
         chip.requestLayout();
         chip.invalidate();
         break;
      default:
         // Measures react only to asynchronous delivery; a synchronous result leaves them
         // untouched.
         if(!synchronous) {
            StyledTextMeasure measure = (StyledTextMeasure)target;
            measure.dirty = true;
            MeasureListener listener = (MeasureListener)measure.owner.get();
            if(listener != null) {
               listener.onMeasured();
            }
         }
      }

   }

   private final void ignoreIndex(int index) {
   }
}
