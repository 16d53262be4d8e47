/*
 * Captures a view's translation, elevation, scale and rotation values once, at construction.
 * equals and hashCode compare these eight floats, so two snapshots are equal when every captured
 * value matches.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewState {
   public final float elevation;
   public final float rotation;
   public final float rotationX;
   public final float rotationY;
   public final float scaleX;
   public final float scaleY;
   public final float translationX;
   public final float translationY;

   public ViewState(View view) {
      this.translationX = view.getTranslationX();
      this.translationY = view.getTranslationY();
      WeakHashMap animatorMap = ViewPropertyRegistry.animatorMap;
      // Elevation is read through ViewApiHelper rather than directly from the view.
      this.elevation = ViewApiHelper.getElevation(view);
      this.scaleX = view.getScaleX();
      this.scaleY = view.getScaleY();
      this.rotationX = view.getRotationX();
      this.rotationY = view.getRotationY();
      this.rotation = view.getRotation();
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof ViewState)) {
         return false;
      } else {
         ViewState state = (ViewState)other;
         // Float == treats 0.0f and -0.0f as equal, and a NaN field makes a snapshot unequal even
         // to itself.
         return (
               state.translationX == this.translationX
                  && state.translationY == this.translationY
                  && state.elevation == this.elevation
                  && state.scaleX == this.scaleX
                  && state.scaleY == this.scaleY
                  && state.rotationX == this.rotationX
                  && state.rotationY == this.rotationY
                  && state.rotation == this.rotation
            )
            ? true
            : false;
      }
   }

   @Override
   public int hashCode() {
      float value = this.translationX;
      int last = 0;
      // Zero maps to 0 rather than to its bit pattern, so 0.0f and -0.0f hash alike, as equals
      // requires. Each step adds a field's bits and multiplies by 31.
      int hash = (value != 0.0F ? Float.floatToIntBits(value) : 0) * 31;
      value = this.translationY;
      hash = (hash + (value != 0.0F ? Float.floatToIntBits(value) : 0)) * 31;
      value = this.elevation;
      hash = (hash + (value != 0.0F ? Float.floatToIntBits(value) : 0)) * 31;
      value = this.scaleX;
      hash = (hash + (value != 0.0F ? Float.floatToIntBits(value) : 0)) * 31;
      value = this.scaleY;
      hash = (hash + (value != 0.0F ? Float.floatToIntBits(value) : 0)) * 31;
      value = this.rotationX;
      hash = (hash + (value != 0.0F ? Float.floatToIntBits(value) : 0)) * 31;
      value = this.rotationY;
      hash = (hash + (value != 0.0F ? Float.floatToIntBits(value) : 0)) * 31;
      value = this.rotation;
      // The last field is added without a further multiply. If only rotation is 1.0f, the hash is
      // floatToIntBits(1.0f), which is 1065353216.
      if (value != 0.0F) {
         last = Float.floatToIntBits(value);
      }

      return hash + last;
   }
}
