/*
 * Animates a Matrix by running LerpUtils.scaleOffset on each of its nine entries at the given
 * fraction and writing the current fraction to host. The arrays and tempMatrix are reused, so
 * every call returns the same Matrix object. A caller that keeps a result must copy it before the
 * next call.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
   public final FabImpl host;
   public final float[] startValues;
   public final float[] endValues;
   public final Matrix tempMatrix;

   public MatrixEvaluator(FabImpl host) {
      this.host = host;
      this.startValues = new float[9];
      this.endValues = new float[9];
      this.tempMatrix = new Matrix();
   }

   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Matrix start = (Matrix) startValue;
      Matrix end = (Matrix) endValue;
      // host sees the fraction before the new matrix is built.
      this.host.matrixFraction = fraction;
      start.getValues(this.startValues);
      end.getValues(this.endValues);

      for(int i = 0; i < 9; ++i) {
         float endEntry = this.endValues[i];
         float startEntry = this.startValues[i];
         // The result overwrites endValues in place. Each entry is read before it is written, so
         // the loop needs no third array.
         this.endValues[i] = LerpUtils.scaleOffset(endEntry, startEntry, fraction, startEntry);
      }

      this.tempMatrix.setValues(this.endValues);
      return this.tempMatrix;
   }
}
