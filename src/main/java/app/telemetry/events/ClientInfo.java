/*
 * Immutable pair of a ClientType and a ClientInfoPayload with value-based equals and hashCode.
 * Either field may be null, and two nulls count as equal. ClientInfoEncoder reads both fields, in
 * this order, when it writes the object.
 */
package app.telemetry.events;

public final class ClientInfo extends ClientInfoBase {

    public final ClientType clientType;

    public final ClientInfoPayload androidClientInfo;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Null and any object that is not a ClientInfoBase return false here.
        if (!(object instanceof ClientInfoBase)) {
            return false;
        }
        ClientInfo clientInfo = (ClientInfo) ((ClientInfoBase) object);
        ClientType clientType = this.clientType;
        // clientType is compared first. The payload is compared only when the types match, with a
        // null payload matching only another null.
        if (clientType != null ? clientType.equals(clientInfo.clientType) : clientInfo.clientType == null) {
            ClientInfoPayload clientInfoPayload = this.androidClientInfo;
            if (clientInfoPayload == null) {
                if (clientInfo.androidClientInfo == null) {
                    return true;
                }
            } else if (clientInfoPayload.equals(clientInfo.androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int payloadHash = 0;
        ClientType clientType = this.clientType;
        // Same scheme as AndroidClientInfo: clientType's hash (0 for null) xor 1000003, times
        // 1000003, with the payload hash (0 for null) xored in last.
        int hashCode = 1000003 * ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003);
        ClientInfoPayload clientInfoPayload = this.androidClientInfo;
        if (clientInfoPayload != null) {
            payloadHash = clientInfoPayload.hashCode();
        }
        return hashCode ^ payloadHash;
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }

    public ClientInfo(
            ClientType clientType,
            ClientInfoPayload clientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = clientInfo;
    }
}
