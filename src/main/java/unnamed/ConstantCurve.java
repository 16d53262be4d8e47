/*
 * Curve whose output ignores the input d: getPosition returns the first stored value, the array
 * forms copy every stored value into result, every slope is zero, and getTimePoints reports value
 * as its single time point.
 */
package unnamed;

// A curve that always yields the same values and has zero slope.
public final class ConstantCurve extends WindowUtils {
    public double value;
    public double[] values;

    @Override // unnamed.WindowUtils
    public final double getPosition(double d) {
        // Throws if values is null or empty, since only index 0 is read.
        return this.values[0];
    }

    @Override // unnamed.WindowUtils
    public final void getPositions(double d, double[] result) {
        double[] values = this.values;
        // result must hold at least values.length entries or arraycopy throws; any entries past
        // that length are left unchanged.
        System.arraycopy(values, 0, result, 0, values.length);
    }

    @Override // unnamed.WindowUtils
    public final void getPositionsFloat(double d, float[] result) {
        int i = 0;
        while (true) {
            double[] values = this.values;
            if (i >= values.length) {
                return;
            }
            // Narrowing to float loses precision, so the float form can differ slightly from
            // getPositions.
            result[i] = (float) values[i];
            i++;
        }
    }

    @Override // unnamed.WindowUtils
    public final double getSlope(double d) {
        return 0.0d;
    }

    @Override // unnamed.WindowUtils
    public final void getSlopes(double d, double[] result) {
        for (int i = 0; i < this.values.length; i++) {
            result[i] = 0.0d;
        }
    }

    @Override // unnamed.WindowUtils
    public final double[] getTimePoints() {
        // A new one-element array is built on each call.
        return new double[]{this.value};
    }
}
