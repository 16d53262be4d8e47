/*
 * Immutable pair of a network type and a mobile subtype, with value-based toString, equals and
 * hashCode over both fields. Either field may be null. Equality and hashing treat null as its own
 * value, so two instances with null types and equal subtypes compare equal and hash alike.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo$MobileSubtype;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo$NetworkType;

public final class NetworkInfo2 extends NetworkInfoBase {

  public final NetworkConnectionInfo$NetworkType networkType;
  public final NetworkConnectionInfo$MobileSubtype mobileSubtype;

  public NetworkInfo2(
          NetworkConnectionInfo$NetworkType networkType,
          NetworkConnectionInfo$MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public String toString() {
    return "NetworkConnectionInfo{"
            + "networkType="
            + networkType
            + ", "
            + "mobileSubtype="
            + mobileSubtype
            + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NetworkInfoBase) {
      NetworkInfoBase that = (NetworkInfoBase) o;
      // Each field is compared null-safely: both must be null, or the first must equal the second.
      return (this.networkType == null
              ? ((NetworkInfo2) that).networkType == null
              : this.networkType.equals(((NetworkInfo2) that).networkType))
              && (this.mobileSubtype == null
              ? ((NetworkInfo2) that).mobileSubtype == null
              : this.mobileSubtype.equals(((NetworkInfo2) that).mobileSubtype));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as the other value classes, with a null
    // field contributing 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (networkType == null) ? 0 : networkType.hashCode();
    h$ *= 1000003;
    h$ ^= (mobileSubtype == null) ? 0 : mobileSubtype.hashCode();
    return h$;
  }

}
