/*
 * Wraps a Baidu express response for bidding. Every method first checks for a missing response: a
 * null response yields a level of "0", and win or loss reports are skipped. A loss writes its
 * reason into the caller's map under "reason", replacing any earlier value.
 */
package dratezo;

import com.baidu.mobads.sdk.api.ExpressResponse;

import analytics.report.OaidProvider;

import java.util.LinkedHashMap;

public final class BiddingExpressAd implements BiddingAd {
    public ExpressResponse expressResponse;
    public String requestId;

    @Override
    public final String a() {
        return this.expressResponse != null ? this.expressResponse.getECPMLevel() : "0";
    }

    @Override
    public final void reportBidSuccess(String str) {
        if (this.expressResponse != null) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("ecpm", str);
            this.expressResponse.biddingSuccess(params, new OaidProvider(23, null));
        }
    }

    @Override
    public final void reportBidFailure(String str, LinkedHashMap map) {
        if (this.expressResponse != null) {
            map.put("reason", str);
            this.expressResponse.biddingFail(map, new OaidProvider(24, null));
        }
    }
}
