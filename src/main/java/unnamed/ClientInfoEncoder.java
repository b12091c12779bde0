/*
 * Encodes a ClientInfo as two fields: a client type that is always ANDROID_FIREBASE, and the
 * nested Android client info taken from the value.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");
    public static final FieldDescriptor androidClientInfoKey = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ClientInfo clientInfo = (ClientInfo) value;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
        ((AndroidClientInfo) clientInfo).getClass();
        dataEncoderContext.add(clientTypeKey, ClientType.ANDROID_FIREBASE);
        dataEncoderContext.add(androidClientInfoKey, ((AndroidClientInfo) clientInfo).androidClientInfo);
    }
}
