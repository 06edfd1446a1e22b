/*
 * Stateless encoder, shared through INSTANCE, that writes network info into a ChainContext as
 * networkType first, then mobileSubtype. Its input must be a MobileNetworkInfo, because encode
 * casts straight to that type and would throw a ClassCastException otherwise.
 */
package app.telemetry.events;

import java.io.IOException;

import app.encoding.ChainContext;
import app.encoding.ChainHandler;
import app.encoding.FieldDescriptor;

public final class NetworkConnectionInfoEncoder implements ChainHandler {
   public static final NetworkConnectionInfoEncoder INSTANCE;
   public static final FieldDescriptor NETWORK_TYPE_FIELD;
   public static final FieldDescriptor MOBILE_SUBTYPE_FIELD;

   @Override
   public final void encode(Object object, Object obj) throws IOException {
      NetworkConnectionInfoBase networkConnectionInfoBase = (NetworkConnectionInfoBase)object;
      ChainContext chainContext = (ChainContext)obj;
      MobileNetworkInfo mobileNetworkInfo = (MobileNetworkInfo)networkConnectionInfoBase;
      NetworkType networkType = mobileNetworkInfo.networkType;
      chainContext.add(NETWORK_TYPE_FIELD, networkType);
      chainContext.add(MOBILE_SUBTYPE_FIELD, mobileNetworkInfo.mobileSubtype);
   }

   static {
      // The descriptors are built once when the class loads and are reused across all calls.
      INSTANCE = new NetworkConnectionInfoEncoder();
      NETWORK_TYPE_FIELD = FieldDescriptor.of("networkType");
      MOBILE_SUBTYPE_FIELD = FieldDescriptor.of("mobileSubtype");
   }
}
