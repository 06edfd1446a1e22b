/*
 * Loads Baidu feed ads and renders each one into a native layout assembled in code. loadAd tags a
 * request with a time-based request id and passes results to FeedLoadListener. renderAd later
 * receives a ConfirmDialogFragment that carries the NativeResponse, fills in media, text, logos
 * and an optional download button, registers the views with the SDK for interaction callbacks,
 * then replaces the container's children with the new card. destroy releases per-ad helper state
 * and drops the response reference. Load start, show start and show failure are reported through
 * base-class hooks.
 */
package dratezo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.fun.ad.sdk.channel.model.baidu.CustomProgressButton;

import config.AdConfig2;
import calradex.MultiRoleHandler;
import sdk.AdContext;
import sdk.AdLoadParams;
import session.AdSession;
import analytics.report.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BaiduFeedAdapter extends BaiduAdapterBase {
    /**
     * destroy reads this map only while holding the map's own monitor.
     */
    public final HashMap pendingViews = new HashMap();
    /**
     * Helper built around this adapter; destroy calls its release for each ad data object being
     * torn down.
     */
    public final MultiRoleHandler adHelper = new MultiRoleHandler(this);

    public BaiduFeedAdapter(AdConfig2 config2) {
        // Unlike the other Baidu adapters built by the factory, this one creates its context from
        // the config itself, so callers supply only the slot configuration.
        super(AdContext.create(config2, 5), config2, true, true, 0);
    }

    @Override
    public final boolean renderAd(Activity activity, ViewGroup viewGroup, String section, Object o) {
        // The render object must be the ConfirmDialogFragment produced for this adapter; any other
        // type throws ClassCastException. onShowStart is reported before the null check, so a
        // missing response still produces a start followed by a failure.
        ConfirmDialogFragment data = (ConfirmDialogFragment) o;
        onShowStart(data, new String[]{data.requestId});
        NativeResponse nativeResponse = data.nativeResponse;
        if (nativeResponse != null) {
            // Created fresh for each render and handed to the interaction listener below, linking
            // this adapter with the ad data being shown.
            final WakeLockHolder wakeLock = new WakeLockHolder(this, data);
            View inflate = LayoutInflater.from(activity).inflate(2131558618, null);
            ImageView imageHead = (ImageView) inflate.findViewById(2131363750);
            OaidProvider.loadImage(activity, nativeResponse.getIconUrl(), imageHead);
            final ImageView imgPoster = (ImageView) inflate.findViewById(2131363751);
            LinearLayout multi_pic_layout = (LinearLayout) inflate.findViewById(2131361891);
            final XNativeView xnative = (XNativeView) inflate.findViewById(2131363752);
            // A video material type selects the video view. The poster and the multi-picture row
            // are then hidden.
            if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                xnative.setVisibility(0);
                multi_pic_layout.setVisibility(8);
                imgPoster.setVisibility(8);
                xnative.setShowProgress(true);
                xnative.setProgressBarColor(Color.GRAY);
                xnative.setProgressBackgroundColor(Color.BLACK);
                xnative.setProgressHeightInDp(1);
                xnative.setNativeItem(nativeResponse);
                xnative.setUseDownloadFrame(true);
                xnative.setVideoMute(true);
                xnative.render();
            } else if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                OaidProvider.loadImage(activity, nativeResponse.getImageUrl(), imgPoster);
            } else {
                // A multi-picture ad hides the poster and shows up to three thumbnails, one per
                // URL. A list of 1 shows only the first, 2 shows two, and 3 or more shows the
                // first three, so a list of 5 URLs drops the last two. A null or empty list leaves
                // the media area as inflated.
                if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 0) {
                    final ImageView multipic1 = (ImageView) inflate.findViewById(2131361896);
                    final ImageView multipic2 = (ImageView) inflate.findViewById(2131361897);
                    final ImageView multipic3 = (ImageView) inflate.findViewById(2131361898);
                    imgPoster.setVisibility(8);
                    multi_pic_layout.setVisibility(0);
                    List<String> listMultiPics = nativeResponse.getMultiPicUrls();
                    if (listMultiPics.size() < 2) {
                        (inflate.findViewById(2131361896)).setVisibility(0);
                        OaidProvider.loadImage(activity, listMultiPics.get(0), multipic1);
                    } else if (listMultiPics.size() < 3) {
                        multipic1.setVisibility(0);
                        multipic2.setVisibility(0);
                        OaidProvider.loadImage(activity, listMultiPics.get(0), multipic1);
                        OaidProvider.loadImage(activity, listMultiPics.get(1), multipic2);
                    } else {
                        multipic1.setVisibility(0);
                        multipic2.setVisibility(0);
                        multipic3.setVisibility(0);
                        OaidProvider.loadImage(activity, listMultiPics.get(0), multipic1);
                        OaidProvider.loadImage(activity, listMultiPics.get(1), multipic2);
                        OaidProvider.loadImage(activity, listMultiPics.get(2), multipic3);
                    }
                }
            }
            TextView textView1 = (TextView) inflate.findViewById(2131363758);
            textView1.setText(nativeResponse.getDesc());
            ImageView marketingPendantIv = (ImageView) inflate.findViewById(2131363753);
            OaidProvider.loadImage(activity, nativeResponse.getMarketingPendant(), marketingPendantIv);
            BDMarketingTextView marketingTv = (BDMarketingTextView) inflate.findViewById(2131363759);
            marketingTv.setLabelFontSizeSp(13);
            marketingTv.setEllipsize(TextUtils.TruncateAt.END);
            marketingTv.setAdData(nativeResponse, nativeResponse.getTitle());
            final CustomProgressButton customProgressButton;
            // The download-app panel appears only when the action type is 2 and the version,
            // publisher, privacy link and permission link are all non-empty. If any one is
            // missing, the card falls back to a plain brand-name label with no progress button.
            if (nativeResponse.getAdActionType() == 2 && !TextUtils
                    .isEmpty(nativeResponse.getAppVersion()) && !TextUtils
                    .isEmpty(nativeResponse.getPublisher()) && !TextUtils
                    .isEmpty(nativeResponse.getAppPrivacyLink()) && !TextUtils
                    .isEmpty(nativeResponse.getAppPermissionLink())) {
                ((TextView) inflate.findViewById(2131361963)).setText(nativeResponse
                        .getBrandName());
                ((RelativeLayout) inflate.findViewById(2131361960)).setVisibility(0);
                ((TextView) inflate.findViewById(2131363760)).setText("版本 " + nativeResponse
                        .getAppVersion());
                ((TextView) inflate.findViewById(2131363757)).setText(nativeResponse
                        .getPublisher());
                (inflate.findViewById(2131363756)).setOnClickListener(new NativeLinkClickListener(nativeResponse, 0));
                (inflate.findViewById(2131363755)).setOnClickListener(new NativeLinkClickListener(nativeResponse, 1));
                customProgressButton = (CustomProgressButton) inflate.findViewById(2131363749);
                final Context context = inflate.getContext();
                customProgressButton.n = nativeResponse;
                customProgressButton.c(nativeResponse);
                customProgressButton.setTextColor(Color.parseColor("#FFFFFF"));
                // Converts 12 sp to whole pixels with half-up rounding. With a scaledDensity of
                // 2.75 the value is 33.5, which the int cast truncates to 33.
                customProgressButton.setTextSize((int) (context.getResources().getDisplayMetrics().scaledDensity
                        * 12.0F + 0.5F));
                // Style 3 is Typeface.BOLD_ITALIC, applied to the monospace family.
                customProgressButton.setTypeFace(Typeface.create(Typeface.MONOSPACE, 3));
                customProgressButton.setForegroundColor(Color.parseColor("#3388FF"));
                customProgressButton.setBackgroundColor(Color.parseColor("#D7E6FF"));
                (inflate.findViewById(2131363748)).setVisibility(8);
            } else {
                ((TextView) inflate.findViewById(2131363748)).setText(nativeResponse
                        .getBrandName());
                (inflate.findViewById(2131361960)).setVisibility(8);
                ((TextView) inflate.findViewById(2131363748))
                        .setVisibility(View.VISIBLE);
                // A null button means no creative view is registered below and the interaction
                // listener receives no button.
                customProgressButton = null;
            }
            ImageView adlogo = (ImageView) inflate.findViewById(2131363746);
            OaidProvider.loadImage(activity, nativeResponse.getAdLogoUrl(), adlogo);
            (inflate.findViewById(2131363746)).setOnClickListener(new NativeLinkClickListener(nativeResponse, 2));
            ImageView baiduLogo = (ImageView) inflate.findViewById(2131363747);
            OaidProvider.loadImage(activity, nativeResponse.getBaiduLogoUrl(), baiduLogo);
            (inflate.findViewById(2131363747)).setOnClickListener(new NativeLinkClickListener(nativeResponse, 2));
            // Both lists go to registerViewForInteraction. The first holds the whole card; the
            // second holds only the download button, and only when one was set up.
            final ArrayList<View> arrayList = new ArrayList<>();
            final ArrayList<View> arrayList2 = new ArrayList<>();
            arrayList.add(inflate);
            if (customProgressButton != null) {
                arrayList2.add(customProgressButton);
            }
            // ChatClickListener receives the wake-lock holder, the button and the response, so SDK
            // interaction callbacks can reach all three.
            nativeResponse.registerViewForInteraction(inflate, arrayList, arrayList2,
                    new ChatClickListener(wakeLock, customProgressButton, nativeResponse));
            // Removing earlier children first leaves exactly one ad card in the container. True
            // signals that an ad was drawn.
            viewGroup.removeAllViews();
            viewGroup.addView(inflate);
            return true;
        }

        // Reached only when the data carries no NativeResponse, for example after destroy has
        // cleared it.
        onShowFailed("ad is null", data, data.requestId);
        return false;
    }

    @Override
    public final AdSession createSession(AdConfig2 adConfig) {
        return new FeedAdSession(adConfig, 1);
    }

    @Override
    public final void destroy(Object o) {
        // A null data object is ignored. Otherwise the helper is released before the pending-view
        // map is inspected.
        ConfirmDialogFragment data = (ConfirmDialogFragment) o;
        if (data != null) {
            this.adHelper.release(data);
            synchronized (this.pendingViews) {
                Iterator it = this.pendingViews.entrySet().iterator();
                if (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    View view = (View) entry.getKey();
                    androidx.emoji2.text.flatbuffer.IDA.v(entry.getValue());
                    // Any pending entry aborts with a NullPointerException.
                    throw null;
                }

                // Runs only when pendingViews is empty. Clearing the reference makes a later
                // renderAd on the same data report "ad is null" instead of drawing.
                data.nativeResponse = null;
            }
        }
    }

    @Override
    public final void loadAd(Context context, AdLoadParams adLoadParams) {
        // The request id is derived from the current time in milliseconds. It is reported through
        // onLoadStart before the network call, so load callbacks can be tied back to this request.
        String requestId = createRequestId(String.valueOf(System.currentTimeMillis()));
        onLoadStart(adLoadParams, requestId);
        final String mTid = requestId;
        // Uses the application context rather than the caller's context and passes confirm policy
        // 1 to the SDK request. FeedLoadListener receives this adapter and the request id for its
        // callbacks.
        new BaiduNativeManager(context.getApplicationContext(), adConfig.pid).loadFeedAd(new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build(), new FeedLoadListener(this, mTid));
    }
}
