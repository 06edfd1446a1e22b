/*
 * Maps full-screen video callbacks from the SDK onto the provider's reporting methods, tagging
 * each with the ad's tid. Playback start counts as the show. Start, click and skip are tracked
 * with per-listener flags: start and click pass a first-or-repeat flag, and skip is reported once
 * at most. Dismissal maps to close, and play errors map to a show error.
 */
package ads;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.HashMap;

import yvbri.AppLog;

public final class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
	public boolean skipReported;
	public boolean playStarted;
	public final FullScreenVideoAd ad;
	public final FullScreenVideoProvider provider;
	public boolean clickReported;

	@Override
	public final void onSkippedVideo() {
		AppLog.trace();
		// The skip flag guards the report itself, so any later skip callbacks on this listener are
		// dropped.
		if (!this.skipReported) {
			HashMap eventMap = new HashMap<>();
			eventMap.put("tid", this.ad.tid);
			this.provider.reportVideoSkip(eventMap, this.ad);
			this.skipReported = true;
		}
	}

	@Override
	public final void onPageDismiss() {
		AppLog.trace();
		AdWrapper wrapper = this.ad;
		this.provider.reportClose(this.ad, wrapper.tid);
	}

	@Override
	public final void onVideoPlayEnd() {
		AppLog.trace();

		HashMap eventMap = new HashMap<>();
		eventMap.put("tid", this.ad.tid);
		// Completion has no flag, so each call of this callback sends a report.
		this.provider.reportVideoComplete(eventMap, this.ad);
	}

	@Override
	public final void onVideoPlayStart() {
		AppLog.trace();
		// A show is reported when playback starts, with false the first time and true afterwards.
		boolean alreadyStarted = this.playStarted;
		String[] tids = new String[]{this.ad.tid};
		this.provider.reportShow(this.ad, alreadyStarted, tids);
		this.playStarted = true;
    }

	@Override
	public final void onVideoPlayError(int code, int extra) {
		AppLog.debug("onVideoPlayError code:%d extra:%d", code, extra);
		// The SDK's extra code is sent as the error message text, while the main code goes as the
		// numeric error code.
		String er = String.valueOf(extra);
		AdWrapper wrapper = this.ad;
		this.provider.reportShowError(er, wrapper.tid, code, wrapper);
	}

	@Override
	public final void onAdClicked() {
		AppLog.trace();
		boolean alreadyClicked = this.clickReported;
		String[] tids = new String[]{this.ad.tid};
		this.provider.reportClick(this.ad, alreadyClicked, tids);
		this.clickReported = true;
	}

	public FullScreenInteractionListener(FullScreenVideoProvider provider, FullScreenVideoAd fad) {
		this.provider = provider;
		this.ad = fad;
	}
}
