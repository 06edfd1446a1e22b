/*
 * Receives draw-ad interaction callbacks from the SDK and forwards clicks, shows and video
 * completion to the owning provider, tagged with the ad's tid. Per-listener flags let the provider
 * tell a first click or show from a repeat.
 */
package ads;

import com.kwad.sdk.api.KsDrawAd;

import java.util.HashMap;

import yvbri.AppLog;

public final class DrawInteractionListener implements KsDrawAd.AdInteractionListener {
 
	public final DrawAdProvider owner;
	public final DrawAd ad;
	public boolean shown;
	public boolean clicked;

	public DrawInteractionListener(DrawAdProvider provider, DrawAd kdp, String posId) {
		this.owner = provider;
		this.ad = kdp;
	}

	@Override
	public final void onAdClicked() {
		AppLog.trace();
		// The flag is read before reporting and set only afterwards, so the first click passes
		// false and every later click passes true.
		boolean alreadyClicked = this.clicked;
		String[] tids = new String[]{this.ad.tid};
		this.owner.reportClick(this.ad, alreadyClicked, tids);
		this.clicked = true;
	}

	@Override
	public final void onAdShow() {
		AppLog.trace();
		// Same first-versus-repeat scheme as clicks, using the separate shown flag.
		boolean alreadyShown = this.shown;
		String[] tids = new String[]{this.ad.tid};
		this.owner.reportShow(this.ad, alreadyShown, tids);
		this.shown = true;
	}

	@Override
	public final void onVideoPlayStart() {

	}

	@Override
	public final void onVideoPlayPause() {

	}

	@Override
	public final void onVideoPlayError() {
		AppLog.log(6, null, null);
	}

	@Override
	public final void onVideoPlayResume() {

	}

	@Override
	public final void onVideoPlayEnd() {
		AppLog.trace();
		// The completion event carries only the ad's tid, under the key "tid".
		HashMap eventMap = new HashMap<>();
		eventMap.put("tid", this.ad.tid);
		this.owner.reportVideoComplete(eventMap, this.ad);
	}
}
