/*
 * Wraps one ClientAppInfo as a ClientInfo whose client type is always ANDROID_FIREBASE, and builds
 * equality, hashing and the string form from that fixed type plus the wrapped value.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {

    public final ClientAppInfo androidClientInfo;

    public AndroidClientInfo(ClientAppInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientInfo) {
            ClientInfo clientInfo = (ClientInfo) obj;
            if (ClientType.ANDROID_FIREBASE.equals(ClientType.ANDROID_FIREBASE)) {
                return this.androidClientInfo.equals(((AndroidClientInfo) clientInfo).androidClientInfo);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the fixed type's hash with the wrapped value's hash as (typeHash ^ 1000003) *
        // 1000003 ^ infoHash, so two instances whose androidClientInfo values hash alike get the
        // same code.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ClientInfo{clientType=");
        sb.append(ClientType.ANDROID_FIREBASE);
        sb.append(", androidClientInfo=");
        sb.append(this.androidClientInfo);
        sb.append("}");
        return sb.toString();
    }
}
