/*
 * Animator evaluator that interpolates a three-coordinate point one component at a time, shared
 * through one static instance.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class PointEvaluator implements TypeEvaluator<Point3> {
  public static final PointEvaluator instance = new PointEvaluator();

  // reused for every evaluation
  public final Point3 result = new Point3();

  @Override
  public Point3 evaluate(float fraction, Point3 startPoint, Point3 endPoint) {
    float x = ImageLoader2.lerp(startPoint.x, endPoint.x, fraction);
    float y = ImageLoader2.lerp(startPoint.y, endPoint.y, fraction);
    float z = ImageLoader2.lerp(startPoint.z, endPoint.z, fraction);
    // Every call returns this same object, so a caller that keeps a result must copy it before the
    // next evaluation.
    Point3 result = this.result;
    result.x = x;
    result.y = y;
    result.z = z;
    return result;
  }
}
