/*
 * Relays Baidu full-screen video callbacks to BaiduFullScreenVideoAdapter. Each callback reads the
 * ad from the shared one-slot array and tags its report with the request id. Three flags hold
 * per-ad state: loaded decides how failures are reported, while clicked and shown let the adapter
 * tell first events from repeats.
 */
package dratezo;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import log.Logger2;

import java.util.HashMap;

public final class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {
    /**
     * Set by onAdLoaded. Once it is true, failures count as show failures rather than load errors.
     */
    public boolean loaded;
    public final BiddingFullScreenVideoAd[] ads;
    public final BaiduFullScreenVideoAdapter adapter;
    public boolean clicked;
    public boolean shown;
    public final String requestId;

    public FullScreenVideoListener(BaiduFullScreenVideoAdapter adapter, BiddingFullScreenVideoAd[] ads, String requestId) {
        this.adapter = adapter;
        this.ads = ads;
        this.requestId = requestId;
    }

    @Override
    public final void onAdClick() {
        BiddingFullScreenVideoAd ad = this.ads[0];
        // The previous value is passed before the flag is set, so the first click reports false
        // and every later click reports true.
        boolean clicked = this.clicked;
        String[] requestIds = new String[]{this.requestId};
        this.adapter.onClickWithTid(ad, clicked, requestIds);
        this.clicked = true;
    }

    @Override
    public final void onAdClose(float f) {
        BiddingFullScreenVideoAd ad = this.ads[0];
        String str = this.requestId;
        adapter.onClose(ad, str);
    }

    @Override
    public final void onAdFailed(String message) {
        BiddingFullScreenVideoAd ad = this.ads[0];
        boolean loaded = this.loaded;
        String requestId = this.requestId;
        BaiduFullScreenVideoAdapter adapter = this.adapter;
        // A failure before loading completes is reported as a load error with a fixed code; after
        // loading, the same callback means the show failed.
        if (loaded) {
            adapter.onShowFailed(message, ad, requestId);
        } else {
            adapter.onLoadErrorWithTid(-975312468, message, requestId);
        }
    }

    @Override
    public final void onAdLoaded() {
        BiddingFullScreenVideoAd ad = this.ads[0];
        this.loaded = true;
        String[] requestIds = new String[]{this.requestId};
        adapter.onLoadSuccess(ad, requestIds);
    }

    @Override
    public final void onAdShow() {
        BiddingFullScreenVideoAd ad = this.ads[0];
        // Same repeat tracking as for clicks: the first show passes false and later shows pass
        // true.
        boolean shown = this.shown;
        String[] requestIds = new String[]{this.requestId};
        adapter.onShowSucceedWithTid(ad, shown, requestIds);
        this.shown = true;
    }

    @Override
    public final void onAdSkip(float f) {
        Logger2.trace();
        HashMap hashMap = new HashMap();
        // Skip and completion events carry the request id in a map under the key "tid".
        hashMap.put("tid", this.requestId);
        BiddingFullScreenVideoAd ad = this.ads[0];
        adapter.onVideoSkip(ad, hashMap);
    }

    @Override
    public final void onVideoDownloadFailed() {
        Logger2.trace();
    }

    @Override
    public final void onVideoDownloadSuccess() {
        Logger2.trace();
    }

    @Override
    public final void playCompletion() {
        Logger2.trace();
        HashMap hashMap = new HashMap();
        hashMap.put("tid", this.requestId);
        BiddingFullScreenVideoAd ad = this.ads[0];
        adapter.onVideoComplete(ad, hashMap);
    }
}
