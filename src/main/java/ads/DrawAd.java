/*
 * Adapts an SDK draw ad, held as an untyped object by AdWrapper, to the shared bidding hooks. Each
 * method casts the stored object to KsDrawAd and forwards a bid price, a failed-exposure report or
 * an eCPM read, skipping the call when no ad is held.
 */
package ads;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public final class DrawAd extends AdWrapper {

	@Override
	public final void reportBidEcpm(long price, long winPrice) {
		Object ad = this.ad;
		if (ad != null) {
			((KsDrawAd)ad).setBidEcpm(price, winPrice);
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
			((KsDrawAd)ad).reportAdExposureFailed(reason, fail);
		}
	}

	@Override
	public final double getEcpm() {
		Object ad = this.ad;
		// The SDK's eCPM is widened to double, and an absent ad reads as 0.0 rather than failing
		// the cast.
		return ad == null ? 0.0D : (double)((KsDrawAd)ad).getECPM();
	}

	public DrawAd(Object a) {
		super(a);
	}
}
