/*
 * Loads one GDT native express ad and shows it in a container. loadAd builds a NativeExpressAD
 * that reports to a GdtNativeExpressListener. The listener wraps the loaded view in a ThemeConfig
 * holder and calls back into this object when the ad is ready or fails. showAd takes that holder,
 * reports the show through the shared presenter and attaches the view. onClosed releases the
 * holder from the presenter and destroys the view.
 */
package dorralia;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import adbase.AdInfoAdapter;
import adbase.HobbyClickListener;

import adcore.PickerValueListener;
import dorralia.SearchPresenter;

import adevents.AdEventHelper;

import adslot.AdSlot;

import items.HobbyItemClickListener;

public final class GdtNativeExpressAd extends HobbyClickListener {
    /**
     * Shared event reporter. Both showAd and the listener's click, close and exposure callbacks
     * report through this one instance, reached through owner.
     */
    public final AdEventHelper presenter;

    public GdtNativeExpressAd(AdSlot slot) {
        super(PickerValueListener.create(slot, 5), slot, false, 1);
        this.presenter = new AdEventHelper(this);
    }

    @Override
    public final boolean showAd(Activity activity, ViewGroup viewGroup, String str, Object obj) {
        ThemeConfig holder = (ThemeConfig) obj;
        this.presenter.reportShow(holder, str, this.adConfig, new String[]{holder.posId});
        NativeExpressADView nativeExpressADView = (NativeExpressADView) holder.adView;
        // Only views whose bound data reports pattern type 2 get a media listener that carries
        // this ad and its holder.
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(new AdEventHelper(24, this, holder));
        }
        // The view is detached from any old parent before being added, because a View may have
        // only one parent.
        if (nativeExpressADView.getParent() != null) {
            ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
        }
        viewGroup.removeAllViews();
        viewGroup.addView(nativeExpressADView);
        return true;
    }

    @Override
    public final void loadAd(Context context, SearchPresenter params, String str) {
        if (!(context instanceof Activity)) {
            // Fails with the same code the listener uses for no fill and render failure; only the
            // message text tells them apart.
            onAdError(-975312468, "NotActvity", str);
            return;
        }
        GdtNativeExpressListener listener = new GdtNativeExpressListener(this, str);
        Activity activity = (Activity) context;
        int i = params.width;
        int i2;
        // The requested size is used only when both sides are non-zero. For example, width 300
        // with height 0 falls back to ADSize(-1, -2).
        ADSize aDSize = i != 0 && (i2 = params.height) != 0 ?
                new ADSize(i, i2) :
                new ADSize(-1, -2);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, aDSize, this.adConfig.posId, listener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).setDetailPageMuted(false).setNeedCoverImage(true).setNeedProgressBar(true).setEnableDetailPage(false).setEnableUserControl(false).build());
        nativeExpressAD.setMinVideoDuration(0);
        nativeExpressAD.setMaxVideoDuration(0);

        // Requests a single ad; the listener would use only the first view of a larger list
        // anyway.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public final HobbyItemClickListener newAdapter(AdSlot slot) {
        return new AdInfoAdapter(slot, 5);
    }

    @Override
    public final void onClosed(Object obj) {
        // A null holder skips both the presenter release and the view destroy.
        ThemeConfig holder = (ThemeConfig) obj;
        if (holder != null) {
            AdEventHelper helper = this.presenter;
            helper.release(holder);
            ((NativeExpressADView) holder.adView).destroy();
        }
    }
}
