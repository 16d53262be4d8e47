/*
 * Immutable snapshot of six device readings: battery level and velocity, proximity, orientation,
 * and RAM and disk use. toString, equals and hashCode all cover the same six fields, so two
 * snapshots with equal readings compare equal and hash alike.
 */
package unnamed;

public final class DeviceInfo extends DeviceBase {

  /**
   * Boxed so that a missing battery reading can be null; equals and hashCode both treat null
   * explicitly.
   */
  public final Double batteryLevel;
  public final int batteryVelocity;
  public final boolean proximityOn;
  public final int orientation;
  public final long ramUsed;
  public final long diskUsed;

  public DeviceInfo(
          Double batteryLevel,
          int batteryVelocity,
          boolean proximityOn,
          int orientation,
          long ramUsed,
          long diskUsed) {
    this.batteryLevel = batteryLevel;
    this.batteryVelocity = batteryVelocity;
    this.proximityOn = proximityOn;
    this.orientation = orientation;
    this.ramUsed = ramUsed;
    this.diskUsed = diskUsed;
  }

  @Override
  public String toString() {
    return "Device{"
            + "batteryLevel="
            + batteryLevel
            + ", "
            + "batteryVelocity="
            + batteryVelocity
            + ", "
            + "proximityOn="
            + proximityOn
            + ", "
            + "orientation="
            + orientation
            + ", "
            + "ramUsed="
            + ramUsed
            + ", "
            + "diskUsed="
            + diskUsed
            + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceBase) {
      DeviceBase that = (DeviceBase) o;
      // The battery level is compared null-safely; every other field is a primitive and is
      // compared with ==.
      return (this.batteryLevel == null
              ? ((DeviceInfo) that).batteryLevel == null
              : this.batteryLevel.equals(((DeviceInfo) that).batteryLevel))
              && this.batteryVelocity == ((DeviceInfo) that).batteryVelocity
              && this.proximityOn == ((DeviceInfo) that).proximityOn
              && this.orientation == ((DeviceInfo) that).orientation
              && this.ramUsed == ((DeviceInfo) that).ramUsed
              && this.diskUsed == ((DeviceInfo) that).diskUsed;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 1000003 and then XORs in one field, in declaration
    // order, so the field order changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (batteryLevel == null) ? 0 : batteryLevel.hashCode();
    h$ *= 1000003;
    h$ ^= batteryVelocity;
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h$ ^= proximityOn ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= orientation;
    h$ *= 1000003;
    // The long is folded by XORing its high half into its low half. For example, 2^32 + 5 gives 1
    // ^ (2^32 + 5) = 2^32 + 4, and the int cast keeps 4.
    h$ ^= (int) ((ramUsed >>> 32) ^ ramUsed);
    h$ *= 1000003;
    h$ ^= (int) ((diskUsed >>> 32) ^ diskUsed);
    return h$;
  }

}
