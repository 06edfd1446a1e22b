/*
 * Loads and shows full-screen video ads through the SDK for one configured pid. loadAd builds a
 * one-ad request tagged with a time-based request id and hands results to a load listener. showAd
 * checks that the ad is enabled, reports show start, attaches a FullScreenInteractionListener and
 * starts playback with the provider's play config. Later events reach this provider through that
 * listener.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import yvbri.AppLog;

public final class FullScreenVideoProvider extends RetainHelper {

	@Override
	public final boolean showAd(Activity activity, ViewGroup group, String campaignId, Object ad) {
		FullScreenVideoAd fad = (FullScreenVideoAd)ad;
		boolean shown;
		// When the SDK says the ad is not enabled, nothing is reported and false is returned so
		// the caller can treat the show as not done.
		if (!((KsFullScreenVideoAd)fad.ad).isAdEnable()) {
			AppLog.debug("Ad isn't ready now.");
			shown = false;
		} else {
			// Show start is reported before the listener is attached and playback begins, so it
			// precedes any show, click or close the listener reports.
			this.reportShowStart(fad, fad.tid);
			((KsFullScreenVideoAd)fad.ad).setFullScreenVideoAdInteractionListener(
				new FullScreenInteractionListener(this, fad));
			((KsFullScreenVideoAd)fad.ad).showFullScreenVideoAd(activity, this.getVideoPlayConfig());
			shown = true;
	 	}

		return shown;
	}

	@Override
	public final void releaseAd(Object ad) {
		FullScreenVideoAd fad = (FullScreenVideoAd)ad;
	}

	@Override
	public final rcbrh.AdReporter createReporter(ypbrd.PidConfig pidConfig) {
		return new wzbrj.PidAdReporter(pidConfig, 11);
	}

	@Override
	public final boolean isAdReady(Object ad) {
		Object ksAd = ((FullScreenVideoAd)ad).ad;
		// Ready requires both a held SDK object and the SDK's enabled state, and false is returned
		// for a wrapper without an ad.
		return ksAd != null && ((KsFullScreenVideoAd)ksAd).isAdEnable();
	}

	@Override
	public final void loadAd(Context context, sobqz.AdRequest request) {
		// The pid string must parse as a long, or Long.parseLong throws NumberFormatException
		// before any load is reported. adNum(1) requests a single ad.
		KsScene scene = (new KsScene.Builder(Long.parseLong(pidConfig.pid))).adNum(1).build();
		// The current time in milliseconds seeds the request id, which tags both the load-start
		// report and the listener's results.
		String requestId = this.createRequestId(String.valueOf(System.currentTimeMillis()));
		reportLoadStart(requestId);

		KsLoadManager loadManager = KsAdSDK.getLoadManager();
		// Without a load manager from the SDK, the request is reported as failed under "ks" and no
		// load is attempted.
		if (loadManager == null) {
			this.reportLoadFailed("ks", requestId);
		} else {
			loadManager.loadFullScreenVideoAd(scene, new FullScreenVideoLoadListener(this, requestId));
		}
	}

	public FullScreenVideoProvider(sobqz.ProviderContext providerContext, ypbrd.PidConfig meta, torranex.KsControllerConfig ctrlCfg) {
		super(providerContext, meta, ctrlCfg);
	}
}
