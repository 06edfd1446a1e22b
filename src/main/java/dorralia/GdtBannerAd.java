/*
 * Loads a GDT UnifiedBannerView and places it in a container as part of the HobbyClickListener ad
 * lifecycle. loadAd creates the banner with a GdtAdListener that reaches the view through a
 * one-element array. showAd later receives a GdtBannerHolder, reports the show and inserts the
 * banner at a fixed aspect ratio. onClosed destroys the banner view held by the holder.
 */
package dorralia;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;

import adbase.AdInfoAdapter;
import adbase.HobbyClickListener;

import adcore.PickerValueListener;
import dorralia.SearchPresenter;

import adslot.AdSlot;

import items.HobbyItemClickListener;

public final class GdtBannerAd extends HobbyClickListener {

    public GdtBannerAd(PickerValueListener loadConfig, AdSlot slot, boolean z, int i) {
        super(loadConfig, slot, z, i);
    }

    @Override
    public final boolean showAd(Activity activity, ViewGroup viewGroup, String str, Object obj) {
        GdtBannerHolder bannerHolder = (GdtBannerHolder) obj;
        this.reportShow(bannerHolder, new String[]{bannerHolder.posId});
        UnifiedBannerView unifiedBannerView = (UnifiedBannerView) bannerHolder.adView;
        // A View can have only one parent, and addView throws if the banner is still attached
        // elsewhere, so it is detached first.
        if (unifiedBannerView.getParent() != null) {
            ((ViewGroup) unifiedBannerView.getParent()).removeView(unifiedBannerView);
        }
        viewGroup.removeAllViews();
        int width = viewGroup.getWidth();
        // Banner keeps a 6.4:1 width-to-height ratio.
        viewGroup.addView(unifiedBannerView, new ViewGroup.LayoutParams(width, Math.round(width / 6.4f)));
        return true;
    }

    @Override
    public final void loadAd(Context context, SearchPresenter params, String str) {
        // The banner view needs an Activity, so any other context fails immediately with code 0
        // and reason "NoA".
        if (!(context instanceof Activity)) {
            onLoadFailed(0, "NoA");
            return;
        }
        Activity activity = (Activity) context;
        UnifiedBannerView[] views = new UnifiedBannerView[1];
        UnifiedBannerView unifiedBannerView = new UnifiedBannerView(activity, this.adConfig.posId, new GdtAdListener(this, str, views, 1));
        unifiedBannerView.setRefresh(0);
        unifiedBannerView.loadAD();
        // The array slot is filled only after loadAD has been called, so a listener callback that
        // runs before this line would read a null view.
        views[0] = unifiedBannerView;
    }

    @Override
    public final HobbyItemClickListener newAdapter(AdSlot slot) {
        // The adapter kind here is 9, while GdtNativeExpressAd uses 5.
        return new AdInfoAdapter(slot, 9);
    }

    @Override
    public final void onClosed(Object obj) {
        GdtBannerHolder bannerHolder = (GdtBannerHolder) obj;
        // A null holder is ignored, so closing before anything loaded is harmless.
        if (bannerHolder != null) {
            ((UnifiedBannerView) bannerHolder.adView).destroy();
        }
    }
}
