/*
 * Stateless encoder, shared through INSTANCE, that writes a ClientInfo into a ChainContext as two
 * named fields: clientType first, then androidClientInfo. Both field descriptors are created once
 * in the static block and reused for every encode call.
 */
package app.telemetry.events;

import java.io.IOException;

import app.encoding.ChainContext;
import app.encoding.ChainHandler;
import app.encoding.FieldDescriptor;

public final class ClientInfoEncoder implements ChainHandler {
    public static final ClientInfoEncoder INSTANCE;
    public static final FieldDescriptor CLIENT_TYPE_FIELD;
    public static final FieldDescriptor ANDROID_CLIENT_INFO_FIELD;

    @Override
    public final void encode(Object object, Object obj) throws IOException {
        // Both arguments are cast without a check. The value must be a ClientInfo and the context
        // a ChainContext, or a ClassCastException is thrown.
        ClientInfoBase clientInfoBase = (ClientInfoBase) object;
        ChainContext chainContext = (ChainContext) obj;
        ClientInfo clientInfo = (ClientInfo) clientInfoBase;
        ClientType clientType = clientInfo.clientType;
        chainContext.add(CLIENT_TYPE_FIELD, clientType);
        chainContext.add(ANDROID_CLIENT_INFO_FIELD, clientInfo.androidClientInfo);
    }

    static {
        INSTANCE = new ClientInfoEncoder();
        CLIENT_TYPE_FIELD = FieldDescriptor.of("clientType");
        ANDROID_CLIENT_INFO_FIELD = FieldDescriptor.of("androidClientInfo");
    }
}
