/*
 * Splash ad with a request id and bidding reports. Both reports pass CancelDialogFragment callback
 * objects, and a loss writes "reason" into the caller's map before handing that map to the SDK.
 */
package dratezo;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;

import java.util.LinkedHashMap;

public final class BiddingSplashAd extends SplashAd implements BiddingAd {
    public String requestId;

    @Override
    public final void reportBidSuccess(String str) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("ecpm", str);
        biddingSuccess(params, new CancelDialogFragment(1, 0));
    }

    public BiddingSplashAd(Context context, String appId, RequestParameters params, SplashAdListener listener) {
        super(context, appId, params, listener);
    }

    @Override
    public final void reportBidFailure(String str, LinkedHashMap map) {
        map.put("reason", str);
        biddingFail(map, new CancelDialogFragment(2, 0));
    }
}
