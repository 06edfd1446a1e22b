/*
 * Builds the ad adapter for one ad slot configuration. The adType set at construction picks the
 * network family: 0 selects the Baidu adapters and any other value selects the CSJ adapters.
 * Within a family, conf.type is matched in two steps: first the string is turned into a small
 * integer code, then the code picks a constructor, so each supported type string yields a new
 * AdSessionBase. An unrecognised type is logged and the method returns null, so callers must
 * handle a null adapter.
 */
package dratezo;

import config.AdConfig2;
import app.ad.AdInitResult;
import core.AdSessionBase;
import csj.CsjBannerExpressAdapter;
import csj.CsjBannerNativeAdapter;
import csj.CsjDrawNativeAdapter;
import csj.CsjDrawVideoAdapter;
import csj.CsjFullscreenVideoAdapter;
import csj.CsjInterstitialExpressAdapter;
import csj.CsjNativeAdapter;
import csj.CsjNativeExpressAdapter;
import csj.CsjRewardVideoAdapter;
import csj.CsjSplashAdapter;
import csj.CsjSplashExpressAdapter;
import csj.LoadingFragment;
import log.Logger2;
import sdk.AdContext;

/**
 * Holds only the immutable adType. Apart from that field it keeps no state, so one instance can
 * build adapters for any number of configurations of the same network family.
 */
public final class AdapterFactory implements AdInitResult {
    /**
     * Network family selector, set once by the constructor: 0 means Baidu and every other value
     * means CSJ.
     */
    public final int adType;

    public AdapterFactory(int adFlag) {
        this.adType = adFlag;
    }

    @Override
    public final AdSessionBase createAdapter(AdConfig2 conf) {
        int i = this.adType;
        AdSessionBase adapter = null;
        // Starts at 2 on purpose. The "baiduFullScreenVideo" and "csjInterstitialExpress" labels
        // break without assigning, so they keep code 2. Every other matched label overwrites it,
        // and unmatched labels set -1. Any renumbering must keep code 2 mapped to those two types.
        int c = 2;
        switch (i) {
            case 0:
                String str = conf.type;
                // A switch on a String calls hashCode on it, so conf.type must not be null. A null
                // type throws NullPointerException instead of reaching the default log line.
                switch (str) {
                    case "baiduFeed":
                        c = 0;
                        break;
                    case "baiduSplash":
                        c = 1;
                        break;
                    case "baiduFullScreenVideo":
                        break;
                    case "baiduFeedExpress":
                        c = 3;
                        break;
                    case "baiduNativeCpu":
                        c = 4;
                        break;
                    case "baiduExpressInterstitial":
                        c = 5;
                        break;
                    case "baiduRewardVideo":
                        c = 6;
                        break;
                    default:
                        c = -1;
                        break;
                }
                switch (c) {
                    case 0:
                        adapter = new BaiduFeedAdapter(conf);
                        break;
                    case 1:
                        // The splash and express interstitial types both use HomeFragment. The
                        // second argument, 1 here and 0 for the interstitial, is the only
                        // difference between them.
                        adapter = new HomeFragment(conf, 1);
                        break;
                    case 2:
                        adapter = new BaiduFullScreenVideoAdapter(AdContext.create(conf, 3), conf, 0);
                        break;
                    case 3:
                        adapter = new KeyboardState(conf);
                        break;
                    case 4:
                        adapter = new AdPlatform(conf);
                        break;
                    case 5:
                        adapter = new HomeFragment(conf, 0);
                        break;
                    case 6:
                        adapter = new BaiduRewardVideoAdapter(AdContext.create(conf, 6), conf, 0);
                        break;
                    // Reached only for code -1. The adapter stays null and is returned as null
                    // after the log line.
                    default:
                        Logger2.d("Not supported pid.type:%s", conf.type);
                        break;
                }
                return adapter;
            // Every adType other than 0 lands here, including negative values, so an unknown
            // network family has no separate error path.
            default:
                String str2 = conf.type;
                switch (str2) {
                    case "csjDrawVideo":
                        c = 0;
                        break;
                    case "csjInterstitial2":
                        c = 1;
                        break;
                    case "csjInterstitialExpress":
                        break;
                    case "csjDrawNative":
                        c = 3;
                        break;
                    case "csjNativeExpress":
                        c = 4;
                        break;
                    case "csjSplashExpress":
                        c = 5;
                        break;
                    case "csjBannerNative":
                        c = 6;
                        break;
                    case "csjRewardVideo":
                        c = 7;
                        break;
                    case "csjFullscreenVideo":
                        c = 8;
                        break;
                    case "csjBannerExpress":
                        c = 9;
                        break;
                    case "csjNative":
                        c = 10;
                        break;
                    case "csjSplash":
                        c = 11;
                        break;
                    default:
                        c = -1;
                        break;
                }
                switch (c) {
                    case 0:
                        adapter = new CsjDrawVideoAdapter(conf);
                        break;
                    case 1:
                        // The csjInterstitial2 type is served by LoadingFragment, built with the
                        // same arguments as the express interstitial adapter in code 2.
                        adapter = new LoadingFragment(AdContext.create(conf, 4), conf, false, false);
                        break;
                    case 2:
                        adapter = new CsjInterstitialExpressAdapter(AdContext.create(conf, 4), conf, false, false);
                        break;
                    case 3:
                        adapter = new CsjDrawNativeAdapter(AdContext.create(conf, 7), conf);
                        break;
                    case 4:
                        adapter = new CsjNativeExpressAdapter(conf);
                        break;
                    case 5:
                        adapter = new CsjSplashExpressAdapter(conf);
                        break;
                    case 6:
                        adapter = new CsjBannerNativeAdapter(AdContext.create(conf, 1), conf);
                        break;
                    case 7:
                        adapter = new CsjRewardVideoAdapter(AdContext.create(conf, 6), conf, false, false);
                        break;
                    case 8:
                        adapter = new CsjFullscreenVideoAdapter(AdContext.create(conf, 3), conf, false, false);
                        break;
                    case 9:
                        adapter = new CsjBannerExpressAdapter(AdContext.create(conf, 1), conf, false, false);
                        break;
                    case 10:
                        adapter = new CsjNativeAdapter(AdContext.create(conf, 5), conf);
                        break;
                    case 11:
                        adapter = new CsjSplashAdapter(conf);
                        break;
                    // For example, type "csjFoo" matches no label, sets c to -1, logs "Not
                    // supported pid.type:csjFoo" and returns null.
                    default:
                        Logger2.d("Not supported pid.type:%s", conf.type);
                        break;
                }
                return adapter;
        }

    }
}
