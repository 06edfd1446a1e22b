/*
 * Contract for ads that report auction wins and losses back to the ad network.
 */
package dratezo;

import java.util.LinkedHashMap;

public interface BiddingAd {
    String a();

    void reportBidSuccess(String str);

    void reportBidFailure(String str, LinkedHashMap hashMap);
}
