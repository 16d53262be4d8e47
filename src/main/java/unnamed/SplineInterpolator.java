/*
 * Evaluates a piecewise-linear curve through sample points. knots holds the x positions, which the
 * segment search expects in ascending order; values holds one row of coordinates per knot, and
 * slopes is scratch storage for vector slopes. Inside the knot range a position is blended
 * linearly between the two surrounding knots; outside it, the curve is extended along the slope of
 * the nearest end segment. The scalar overloads read only the first coordinate of each row, while
 * the array overloads fill one output entry per coordinate.
 */
package unnamed;

public final class SplineInterpolator extends CurveFitter {
    public double[] knots;
    public double[][] values;
    public double[] slopes;

    @Override
    public final double getPos(double x) {
        double[][] values = this.values;
        double[] knots = this.knots;
        int length = knots.length;
        double first = knots[0];
        if (x <= first) {
            double start = values[0][0];
            return getSlope(first) * (x - first) + start;
        }
        length--;
        double last = knots[length];
        if (x >= last) {
            double end = values[length][0];
            return getSlope(last) * (x - last) + end;
        }
        // An exact knot match returns that knot's value; otherwise the first segment whose upper
        // knot exceeds x is blended.
        for (int i = 0; i < length; i++) {
            double low = knots[i];
            if (x == low) {
                return values[i][0];
            }
            int next = i + 1;
            double high = knots[next];
            if (x < high) {
                double fraction = (x - low) / (high - low);
                double lowValue = values[i][0];
                return values[next][0] * fraction + (1.0 - fraction) * lowValue;
            }
        }
        // Reached only when no comparison above holds, as with a NaN x.
        return 0.0;
    }

    @Override
    public final void getPos(double x, double[] out) {
        double[] slopes = this.slopes;
        double[] knots = this.knots;
        int length = knots.length;
        double[][] values = this.values;
        int dimensions = values[0].length;
        double first = knots[0];
        if (x <= first) {
            getSlope(first, slopes);
            for (int i = 0; i < dimensions; i++) {
                double start = values[0][i];
                out[i] = (x - knots[0]) * slopes[i] + start;
            }
        } else {
            int lastIndex = length - 1;
            double last = knots[lastIndex];
            // Interior x: out is filled from the segment containing x; a point exactly on an inner
            // knot is filled from the segment to its right, which starts at that knot's values.
            if (!(x >= last)) {
                for (int i = 0; i < length - 1; i++) {
                    if (x == knots[i]) {
                        for (int j = 0; j < dimensions; j++) {
                            out[j] = values[i][j];
                        }
                    }
                    int next = i + 1;
                    double high = knots[next];
                    if (x < high) {
                        double low = knots[i];
                        double fraction = (x - low) / (high - low);
                        for (int j = 0; j < dimensions; j++) {
                            double lowValue = values[i][j];
                            out[j] = values[next][j] * fraction + (1.0 - fraction) * lowValue;
                        }
                        return;
                    }
                }
                return;
            }
            getSlope(last, slopes);
            for (int i = 0; i < dimensions; i++) {
                double end = values[lastIndex][i];
                out[i] = (x - knots[lastIndex]) * slopes[i] + end;
            }
        }
    }

    @Override
    public final void getPos(double x, float[] out) {
        double[] slopes = this.slopes;
        double[] knots = this.knots;
        int length = knots.length;
        double[][] values = this.values;
        int dimensions = values[0].length;
        double first = knots[0];
        if (x <= first) {
            getSlope(first, slopes);
            for (int i = 0; i < dimensions; i++) {
                double start = values[0][i];
                out[i] = (float) ((x - knots[0]) * slopes[i] + start);
            }
        } else {
            int lastIndex = length - 1;
            double last = knots[lastIndex];
            if (!(x >= last)) {
                for (int i = 0; i < length - 1; i++) {
                    if (x == knots[i]) {
                        for (int j = 0; j < dimensions; j++) {
                            out[j] = (float) values[i][j];
                        }
                    }
                    int next = i + 1;
                    double high = knots[next];
                    if (x < high) {
                        double low = knots[i];
                        double fraction = (x - low) / (high - low);
                        for (int j = 0; j < dimensions; j++) {
                            double lowValue = values[i][j];
                            out[j] = (float) (values[next][j] * fraction + (1.0 - fraction) * lowValue);
                        }
                        return;
                    }
                }
                return;
            }
            getSlope(last, slopes);
            for (int i = 0; i < dimensions; i++) {
                double end = values[lastIndex][i];
                out[i] = (float) ((x - knots[lastIndex]) * slopes[i] + end);
            }
        }
    }

    @Override
    public final double getSlope(double x) {
        double[] knots = this.knots;
        int length = knots.length;
        double bound = knots[0];
        // Clamp x to the knot range
        if (!(x < bound)) {
            bound = knots[length - 1];
            if (x >= bound) {
                x = bound;
            }
        } else {
            x = bound;
        }
        for (int i = 0; i < length - 1; i++) {
            int next = i + 1;
            double high = knots[next];
            if (x <= high) {
                double span = high - knots[i];
                double[][] values = this.values;
                double lowValue = values[i][0];
                return (values[next][0] - lowValue) / span;
            }
        }
        return 0.0;
    }

    @Override
    public final void getSlope(double x, double[] out) {
        double[] knots = this.knots;
        int length = knots.length;
        double[][] values = this.values;
        int dimensions = values[0].length;
        double bound = knots[0];
        // Clamp x to the knot range
        if (!(x <= bound)) {
            bound = knots[length - 1];
            if (x >= bound) {
                x = bound;
            }
        } else {
            x = bound;
        }
        for (int i = 0; i < length - 1; i++) {
            int next = i + 1;
            double high = knots[next];
            if (x <= high) {
                double span = high - knots[i];
                for (int j = 0; j < dimensions; j++) {
                    double lowValue = values[i][j];
                    out[j] = (values[next][j] - lowValue) / span;
                }
                return;
            }
        }
    }

    @Override
    public final double[] getTimePoints() {
        return this.knots;
    }
}
