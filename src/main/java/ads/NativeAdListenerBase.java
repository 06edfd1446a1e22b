/*
 * Native-ad interaction listener base that ignores both download-tips dialog callbacks and leaves
 * the remaining callbacks to subclasses.
 */
package ads;

import com.kwad.sdk.api.KsNativeAd;

public abstract class NativeAdListenerBase implements KsNativeAd.AdInteractionListener {

	@Override
	public final void onDownloadTipsDialogDismiss() {
	}

	@Override
	public final void onDownloadTipsDialogShow() {
	}
}
