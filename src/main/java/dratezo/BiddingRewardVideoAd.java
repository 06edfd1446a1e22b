/*
 * Reward video counterpart of the full-screen bidding ad. A win sends a new map with the ecpm
 * value, while a loss adds "reason" to the caller's map and passes it on, so callers see that key
 * afterwards. Loss reports pass a CancelDialogFragment callback object rather than an
 * OaidProvider.
 */
package dratezo;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import analytics.report.OaidProvider;

import java.util.LinkedHashMap;

public final class BiddingRewardVideoAd extends RewardVideoAd implements BiddingAd {
    public String requestId;

    @Override
    public final void reportBidSuccess(String str) {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("ecpm", str);
        biddingSuccess(hashMap, new OaidProvider(29, null));
    }

    public BiddingRewardVideoAd(Context context, String str, RewardVideoAd.RewardVideoAdListener rewardVideoAdListener, boolean z) {
        super(context, str, rewardVideoAdListener, z);
    }

    @Override
    public final void reportBidFailure(String str, LinkedHashMap linkedHashMap) {
        linkedHashMap.put("reason", str);
        biddingFail(linkedHashMap, new CancelDialogFragment(0, 0));
    }
}
