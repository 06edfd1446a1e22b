/*
 * Receives native express callbacks for one load and forwards them to the owning
 * GdtNativeExpressAd. onADLoaded renders the first view and stores it in a ThemeConfig holder
 * tagged with posId. onRenderSuccess then passes that holder to owner.onAdReady. Click, close and
 * exposure events report the same holder through the owner's presenter. Load failure, empty
 * results and render failure all end in owner.onAdError with posId.
 */
package dorralia;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import logging.AppLog;

public final class GdtNativeExpressListener implements NativeExpressAD.NativeExpressADListener {

    public final GdtNativeExpressAd owner;

    /**
     * Holds the str argument given to loadAd. It is written onto the holder and passed with every
     * report.
     */
    public final String posId;
    /**
     * Null until onADLoaded stores the rendered view, so any event reported before that carries a
     * null holder.
     */
    public ThemeConfig adView;

    public GdtNativeExpressListener(GdtNativeExpressAd gdt, String str) {
        this.owner = gdt;
        this.posId = str;
    }

    @Override
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        AppLog.trace();
        GdtNativeExpressAd gdtNativeExpressAd = this.owner;
        gdtNativeExpressAd.presenter.reportClick(this.adView, this.posId);
    }

    @Override
    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        AppLog.logMessage("GDTNativeExpressAd onADClosed");
        GdtNativeExpressAd gdtNativeExpressAd = this.owner;
        gdtNativeExpressAd.presenter.reportClose(this.adView, this.posId);
    }

    @Override
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        AppLog.trace();
        GdtNativeExpressAd gdtNativeExpressAd = this.owner;
        gdtNativeExpressAd.presenter.reportExposure(this.adView, this.posId);
    }

    @Override
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        AppLog.logMessage("GDTNativeExpressAd onADLeftApplication");
    }

    @Override
    public final void onADLoaded(List<NativeExpressADView> list) {
        AppLog.trace();
        // A null or empty list counts as no fill. Only the first view is kept and rendered, and
        // readiness is signalled later from onRenderSuccess, not here.
        if (list != null && !list.isEmpty()) {
            NativeExpressADView nativeExpressADView = list.get(0);
            nativeExpressADView.render();
            this.adView = new ThemeConfig(nativeExpressADView);
            this.adView.posId = this.posId;
            return;
        }
        GdtNativeExpressAd gdtNativeExpressAd = this.owner;
        gdtNativeExpressAd.onAdError(-975312468, "NoFill", this.posId);
    }

    @Override
    public final void onNoAD(AdError adError) {
        AppLog.logMessage("GDTNativeExpressAd onError code: " + adError.getErrorCode() + ", message: " + adError
                .getErrorMsg());
        // The SDK's own error code and message are passed through unchanged, unlike the fixed code
        // used for no fill and render failure.
        int errorCode = adError.getErrorCode();
        GdtNativeExpressAd gdtNativeExpressAd = this.owner;
        String errorMsg = adError.getErrorMsg();
        gdtNativeExpressAd.onAdError(errorCode, errorMsg, this.posId);
    }

    @Override
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        AppLog.log(6, null, null);
        GdtNativeExpressAd gdtNativeExpressAd = this.owner;
        gdtNativeExpressAd.onAdError(-975312468, "RenderFail", this.posId);
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // Reports readiness with the holder stored by onADLoaded, so that callback must have run
        // first for the owner to get a non-null holder.
        AppLog.trace();
        GdtNativeExpressAd gdtNativeExpressAd = this.owner;
        ThemeConfig holder = this.adView;
        String[] strArr = {this.posId};
        gdtNativeExpressAd.onAdReady(holder, strArr);
    }
}
