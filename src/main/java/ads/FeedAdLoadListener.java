/*
 * Turns the SDK's feed-ad load result into either a loaded-ad callback or a load error for one
 * position id. A successful load wraps the first returned ad in a CheckInFragment and tags it with
 * that id as its tid. SDK errors pass through with their own code and message.
 */
package ads;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import app.result.StringHelper;
import yvbri.AppLog;

public final class FeedAdLoadListener implements KsLoadManager.FeedAdListener {

	public final String posId;
	public final FeedAdCallback listener;

	public FeedAdLoadListener(FeedAdCallback listener, String pid) {
		this.listener = listener;
		this.posId = pid;
	}

	@Override
	public final void onError(int errCode, String errMsg) {
		AppLog.debug(StringHelper.concat("KSNativeExpressAd onError code: ", errCode, ", message: ", errMsg));
		this.listener.reportLoadError(errCode, errMsg, this.posId);
	}

	@Override
	public final void onFeedAdLoad(List ads) {
		AppLog.trace();
		String pid = this.posId;
		if (ads != null && !ads.isEmpty()) {
			// Only the first ad of the list is used, and any others are ignored.
			KsFeedAd kfa = (KsFeedAd)ads.get(0);
			if (kfa != null) {
				// The position id becomes the wrapper's tid, so later show and click reports can
				// name the position.
				CheckInFragment feedAd = new CheckInFragment(kfa);
				feedAd.tid = pid;
				this.listener.reportLoaded(feedAd, pid);
			} else {
				AppLog.debug("onNativeAdLoad error: ad is null or empty");
				// A null first element is reported exactly like an empty or null list, with the
				// same error code and "NoFill" message.
				this.listener.reportLoadError(-975312468, "NoFill", pid);
			}
		} else {
			AppLog.debug("onNativeAdLoad error: adList is null or empty");
			this.listener.reportLoadError(-975312468, "NoFill", pid);
		}
	}
}
