/*
 * Wraps a DisplayCutout and delegates equality, hashing and toString to it.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutCompat {
  public final DisplayCutout cutout;

  public DisplayCutoutCompat(DisplayCutout cutout) {
    this.cutout = cutout;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Null or an object of another class is never equal; otherwise the wrapped cutouts are
    // compared with their own equals.
    if (other == null || getClass() != other.getClass()) return false;
    DisplayCutoutCompat that = (DisplayCutoutCompat) other;
    return cutout.equals(that.cutout);
  }

  @Override
  public int hashCode() {
    return cutout.hashCode();
  }

  @Override
  public String toString() {
    return "DisplayCutoutCompat{" + this.cutout + "}";
  }
}
