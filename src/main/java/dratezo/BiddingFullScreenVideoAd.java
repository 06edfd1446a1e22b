/*
 * Adds a request id and bidding reports to the Baidu full-screen video ad. A win sends a new map
 * holding only the ecpm value. A loss writes the reason into the caller's map, replacing any
 * earlier "reason" entry, and passes that same map to the SDK.
 */
package dratezo;

import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import analytics.report.OaidProvider;

import java.util.LinkedHashMap;

public final class BiddingFullScreenVideoAd extends FullScreenVideoAd implements BiddingAd {
    public String requestId;

    public BiddingFullScreenVideoAd(Context context, String str, FullScreenVideoAd.FullScreenVideoAdListener fullScreenVideoAdListener, boolean z) {
        super(context, str, fullScreenVideoAdListener, z);
    }

    @Override
    public final void reportBidSuccess(String ecpm) {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("ecpm", ecpm);
        biddingSuccess(hashMap, new OaidProvider(25, null));
    }

    @Override
    public final void reportBidFailure(String reason, LinkedHashMap linkedHashMap) {
        linkedHashMap.put("reason", reason);
        biddingFail(linkedHashMap, new OaidProvider(26, null));
    }
}
