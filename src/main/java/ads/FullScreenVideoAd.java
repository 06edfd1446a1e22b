/*
 * Adapts an SDK full-screen video ad, held untyped by AdWrapper, to the bidding hooks by casting
 * to KsFullScreenVideoAd. Bid prices, failed-exposure reports and eCPM reads are forwarded, and
 * these calls are skipped when no ad is held.
 */
package ads;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public final class FullScreenVideoAd extends AdWrapper {

	@Override
	public final void reportBidEcpm(long price, long winPrice) {
		Object ad = this.ad;
		if (ad != null) {
			((KsFullScreenVideoAd)ad).setBidEcpm(price, winPrice);
		}
	}

	@Override
	public final void reportExposureFailed(int winPrice, int reason, int adnType, String winAdnId) {
		Object ad = this.ad;
		if (ad != null) {
			AdExposureFailedReason fail = new AdExposureFailedReason();
			fail.setWinEcpm(winPrice);
			fail.setAdnType(adnType);
			fail.setAdnName(winAdnId);
			((KsFullScreenVideoAd)ad).reportAdExposureFailed(reason, fail);
		}
	}

	@Override
	public final double getEcpm() {
		Object ad = this.ad;
		// An absent ad yields 0.0, and otherwise the SDK's eCPM is widened to double.
		return ad == null ? 0.0D : (double)((KsFullScreenVideoAd)ad).getECPM();
	}

	public FullScreenVideoAd(Object a) {
		super(a);
	}
}
