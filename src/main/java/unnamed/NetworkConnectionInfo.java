/*
 * Value object pairing a network type with a mobile subtype, either of which may be null. equals
 * compares both fields null-safely, hashCode mixes their hashes, and toString prints both.
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkInfo {
  public final NetworkType networkType;
  public final MobileSubtype mobileSubtype;

  public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof NetworkInfo) {
      NetworkInfo networkInfo = (NetworkInfo) obj;
      NetworkType networkType = this.networkType;
      if (networkType != null ? networkType.equals(((NetworkConnectionInfo) networkInfo).networkType) : ((NetworkConnectionInfo) networkInfo).networkType == null) {
        MobileSubtype mobileSubtype = this.mobileSubtype;
        if (mobileSubtype != null ? mobileSubtype.equals(((NetworkConnectionInfo) networkInfo).mobileSubtype) : ((NetworkConnectionInfo) networkInfo).mobileSubtype == null) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    NetworkType networkType = this.networkType;
    // Computes ((h1 ^ 1000003) * 1000003) ^ h2, where a null field contributes 0, so equal pairs
    // hash equally.
    int hashCode = ((networkType == null ? 0 : networkType.hashCode()) ^ 1000003) * 1000003;
    MobileSubtype mobileSubtype = this.mobileSubtype;
    return hashCode ^ (mobileSubtype != null ? mobileSubtype.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
  }
}
