/*
 * Adapts a loaded GDT UnifiedInterstitialAD to the GdtAdWrapper bidding interface: eCPM, request
 * id, and win or loss notices. Every method casts the inherited adView, so the wrapped object must
 * be a UnifiedInterstitialAD.
 */
package dorralia;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;

public final class GdtInterstitialAd extends GdtAdWrapper {
    @Override
    public final void sendLossNotification(HashMap hashMap) {
        ((UnifiedInterstitialAD) adView).sendLossNotification(hashMap);
    }

    @Override
    public final int getEcpm() {
        return ((UnifiedInterstitialAD) adView).getECPM();
    }

    @Override
    public final void sendWinNotification(HashMap hashMap) {
        ((UnifiedInterstitialAD) adView).sendWinNotification(hashMap);
    }

    @Override
    public final String getRequestId() {
        // Returns null when the SDK's extra-info map has no request_id entry.
        return (String) ((UnifiedInterstitialAD) adView).getExtraInfo().get("request_id");
    }

    public GdtInterstitialAd(Object obj) {
        super(obj);
    }

}
