/*
 * Turns the SDK's splash-ad load result into a loaded-ad or load-error callback for one position
 * id. A loaded ad is wrapped in a KsSplashAdWrapper tagged with that id as its tid. SDK errors
 * pass through with their code and message.
 */
package ads;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.result.StringHelper;
import yvbri.AppLog;

public final class SplashAdListener implements KsLoadManager.SplashScreenAdListener {
	public final GuideDialogFragment listener;
	public final String posId;

	public SplashAdListener(GuideDialogFragment listener, String pid) {
		this.listener = listener;
		this.posId = pid;
	}

	@Override
	public final void onSplashScreenAdLoad(KsSplashScreenAd ad) {
		AppLog.debug("KSSplashAd onSplashScreenAdLoad");
		String pid = this.posId;
		// A null ad is treated as no fill and reported with a fixed error code and the "No Fill"
		// message.
		if (ad != null) {
			KsSplashAdWrapper splashAd = new KsSplashAdWrapper(ad);
			splashAd.tid = pid;
			this.listener.reportLoaded(splashAd, pid);
		} else {
			AppLog.debug("onSplashScreenAdLoad error: ad is null or empty");
			this.listener.reportLoadError(-975312468, "No Fill", pid);
		}
	}

	@Override
	public final void onRequestResult(int result) {

	}

	@Override
	public final void onError(int errCode, String errMsg) {
		AppLog.debug(StringHelper.concat("KSSplashAd onError code: ", errCode, ", message: ", errMsg));
		this.listener.reportLoadError(errCode, errMsg, this.posId);
	}
}
