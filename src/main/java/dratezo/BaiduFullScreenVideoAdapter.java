/*
 * Loads and shows Baidu full-screen video ads. loadAd creates a BiddingFullScreenVideoAd, tags it
 * with a time-based request id and starts loading. FullScreenVideoListener reports each lifecycle
 * event back to this adapter, and renderAd later shows the loaded ad.
 */
package dratezo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import config.AdConfig2;
import sdk.AdContext;
import sdk.AdLoadParams;
import session.AdSession;

public final class BaiduFullScreenVideoAdapter extends BaiduAdapterBase {
    @Override
    public final boolean renderAd(Activity activity, ViewGroup viewGroup, String section, Object o) {
        BiddingFullScreenVideoAd baidufullScreenVideoAd = (BiddingFullScreenVideoAd) o;
        onShowStart(baidufullScreenVideoAd, new String[]{baidufullScreenVideoAd.requestId});
        // Shows the ad full screen. The activity and container are not used, and true is returned
        // without checking that the ad finished loading.
        baidufullScreenVideoAd.show();
        return true;
    }

    public BaiduFullScreenVideoAdapter(AdContext adContext, AdConfig2 adConfig2, int randomId) {
        super(adContext, adConfig2, randomId);
    }

    @Override
    public final AdSession createSession(AdConfig2 adConfig) {
        VideoAdSession session = new VideoAdSession(adConfig, 1);
        return session;
    }

    @Override
    public final void destroy(Object o) {
        // Teardown is only a cast; nothing is released for full-screen ads.
        BiddingFullScreenVideoAd baidufullScreenVideoAd = (BiddingFullScreenVideoAd) o;
    }

    @Override
    public final void loadAd(Context context, AdLoadParams adLoadParams) {
        String requestId = createRequestId(String.valueOf(System.currentTimeMillis()));
        onLoadStart(adLoadParams, requestId);
        // A one-slot array lets the listener exist before the ad it reports on, because the ad's
        // constructor needs the listener. The slot is filled right after construction and read by
        // the listener on every callback.
        BiddingFullScreenVideoAd[] fullScreenVideoAds = new BiddingFullScreenVideoAd[1];
        FullScreenVideoListener listener = new FullScreenVideoListener(this, fullScreenVideoAds, requestId);
        Context applicationContext = context.getApplicationContext();
        String pid = adConfig.pid;
        BiddingFullScreenVideoAd fullScreenVideoAd = new BiddingFullScreenVideoAd(applicationContext, pid, listener, true);
        // Storing the request id on the ad lets renderAd report the show under the same id.
        fullScreenVideoAd.requestId = requestId;
        fullScreenVideoAds[0] = fullScreenVideoAd;
        fullScreenVideoAd.load();
    }
}
