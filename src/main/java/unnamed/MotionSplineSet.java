/*
 * Interpolates a group of multi-value custom attributes over animation progress and applies them
 * to a view. setup must run first: it turns the keyed SplineCurve points into positions and value
 * rows and builds curveFit. setProperty then samples curveFit at the progress and applies the
 * result through the first curve.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Array;

public final class MotionSplineSet extends ViewValueSpline {

    public SparseArray pointValues;

    public float[] splineValues;

    @Override // unnamed.ViewValueSpline
    public final void setPoint(int id, float value) {
        // Points cannot be added one float at a time here; this method always throws.
        throw new RuntimeException("call of custom attribute setPoint");
    }

    @Override // unnamed.ViewValueSpline
    public final void setProperty(View view, float progress) {
        curveFit.interpolate(progress, this.splineValues);
        ToastUtils.evaluate((SplineCurve) this.pointValues.valueAt(0), view, this.splineValues);
    }

    @Override // unnamed.ViewValueSpline
    public final void setup(int cycle) {
        SparseArray sparseArray = this.pointValues;
        int fsize = sparseArray.size();
        // The value width comes from the first curve, and splineValues is reused as scratch space
        // for every curve's fill.
        int size = ((SplineCurve) sparseArray.valueAt(0)).getDimension();
        double[] ds = new double[fsize];
        this.splineValues = new float[size];
        double[][] fSet = (double[][]) Array.newInstance(Double.TYPE, fsize, size);
        for (int i = 0; i < fsize; i++) {
            int key = sparseArray.keyAt(i);
            SplineCurve spline = (SplineCurve) sparseArray.valueAt(i);
            // Keys are scaled to progress, so key 50 becomes 0.5; SparseArray keeps keys
            // ascending, so the positions are sorted.
            ds[i] = key * 0.01d;
            spline.fill(this.splineValues);
            int j = 0;
            while (true) {
                float[] fArr = this.splineValues;
                if (j >= fArr.length) {
                    break;
                }
                fSet[i][j] = fArr[j];
                j++;
            }
        }
        curveFit = WindowUtils.createSpline(cycle, ds, fSet);
    }
}
