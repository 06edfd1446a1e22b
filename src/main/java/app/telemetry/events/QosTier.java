/*
 * Six QoS tiers. The static block maps the ints 0 to 4 onto the first five tiers in declaration
 * order and -1 onto UNRECOGNIZED, inside a local SparseArray.
 */
package app.telemetry.events;

import android.util.SparseArray;

public enum QosTier {
   DEFAULT,
   UNMETERED_ONLY,
   UNMETERED_OR_DAILY,
   FAST_IF_RADIO_AWAKE,
   NEVER,
   UNRECOGNIZED;

   static {
      SparseArray valueMap = new SparseArray<>();
      valueMap.put(0, DEFAULT);
      valueMap.put(1, UNMETERED_ONLY);
      valueMap.put(2, UNMETERED_OR_DAILY);
      valueMap.put(3, FAST_IF_RADIO_AWAKE);
      valueMap.put(4, NEVER);
      valueMap.put(-1, UNRECOGNIZED);
   }
}
