/*
 * Chooses and constructs the concrete ad object for a slot, keyed first by adType and then by the
 * slot's type string. Each branch first maps the type string to a small index and then builds the
 * class for that index. Most classes get a PickerValueListener whose second argument differs per
 * ad form. Interstitial, reward and fullscreen ads also get the shared sdkAdConfig, cast to
 * AdConfigBundle in the 0 branch and to KsControllerConfig otherwise. The config handed to the
 * constructor must therefore match the branch for those slot types.
 */
package dorralia;

import java.lang.ref.WeakReference;

import adapi.AdInstance;
import adapi.BaseBindingFragment;

import adcore.ChatEvent;
import adcore.PickerValueListener;

import ads.ButtonClickListener;
import ads.FullScreenVideoProvider;
import ads.GuideDialogFragment;
import ads.KsDrawVideoAd;
import ads.KsInterstitialAd;
import ads.KsNativeAd;
import ads.KsNativeExpressAd;

import torranex.AdConfigBundle;
import torranex.KsControllerConfig;

import adslot.AdSlot;

import logging.AppLog;

/**
 * Creates the ad instance for a slot: type 0 builds GDT ads, any other type builds KS ads.
 */
public final class AdFactory implements BaseBindingFragment {

    /**
     * Branch selector read by create: 0 takes the gdt* slot types; any other value takes the ks*
     * types and requires a numeric pid.
     */
    public final int adType;

    /**
     * Passed only to ad forms that need network-wide settings. A config of the wrong class throws
     * ClassCastException when create reaches such a slot type.
     */
    public final ChatEvent sdkAdConfig;

    public AdFactory(ChatEvent sdkAdConfig, int adType) {
        this.adType = adType;
        this.sdkAdConfig = sdkAdConfig;
    }

    /**
     * Returns null when slot.type is not one of the seven names of the chosen branch, so callers
     * must handle a null ad.
     */
    @Override
    public final AdInstance create(AdSlot slot) {
        int i = this.adType;
        AdInstance ad = null;
        ChatEvent sdkConfig = this.sdkAdConfig;
        switch (i) {
            case 0: {
                String adType = slot.type;
                // Stays -1 for an unknown type string, which falls to the empty default of the
                // second switch and leaves ad null.
                int i2 = -1;
                switch (adType) {
                    case "gdtSplash":
                        i2 = 0;
                        break;
                    case "gdtNativeExpress":
                        i2 = 1;
                        break;
                    case "gdtUnifiedBanner":
                        i2 = 2;
                        break;
                    case "gdtUnifiedInterstitial":
                        i2 = 3;
                        break;
                    case "gdtNativeUnified":
                        i2 = 4;
                        break;
                    case "gdtRewardVideo":
                        i2 = 5;
                        break;
                    case "gdtFullscreenVideo":
                        i2 = 6;
                        break;
                    default:
                        break;
                }
                switch (i2) {
                    case 0: {
                        // Splash uses load-config kind 2, like ksSplash below, and its targetRef
                        // starts as a WeakReference to null.
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 2);
                        GdtSplashAd splashAd = new GdtSplashAd(loadConfig, slot, true, false, true, 1);
                        splashAd.targetRef = new WeakReference<>(null);
                        ad = splashAd;
                        break;
                    }
                    case 1:
                        ad = new GdtNativeExpressAd(slot);
                        break;
                    case 2: {
                        // Banner uses load-config kind 1, the only slot type in this factory that
                        // does.
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 1);
                        ad = new GdtBannerAd(loadConfig, slot, false, 1);
                        break;
                    }
                    case 3: {
                        // The cast runs before the loader is built, so a wrong config type fails
                        // before any ad object exists. Interstitial uses kind 4, the same as
                        // ksInterstitialExpress.
                        AdConfigBundle bundle = (AdConfigBundle) sdkConfig;
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 4);
                        GdtInterstitialLoader interstitialAd = new GdtInterstitialLoader(loadConfig, slot, false, 1);
                        ad = interstitialAd;
                        interstitialAd.config = bundle;
                        break;
                    }
                    case 4:
                        ad = new GdtNativeUnifiedAd(slot);
                        break;
                    case 5: {
                        AdConfigBundle bundle = (AdConfigBundle) sdkConfig;
                        // Reward video uses kind 6 and fullscreen video below uses kind 3,
                        // matching the KS branch for the same ad forms.
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 6);
                        GdtRewardVideoAd rewardVideoAd = new GdtRewardVideoAd(loadConfig, slot, 1);
                        ad = rewardVideoAd;
                        rewardVideoAd.config = bundle;
                        break;
                    }
                    case 6: {
                        AdConfigBundle bundle = (AdConfigBundle) sdkConfig;
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 3);
                        GdtFullscreenVideoAd fullscreenVideoAd = new GdtFullscreenVideoAd(loadConfig, slot, false, 1);
                        ad = fullscreenVideoAd;
                        fullscreenVideoAd.config = bundle;
                        break;
                    }
                    default:
                        break;
                }
                return ad;
            }
            default: {
                try {
                    // Only checks that the pid parses as a long and discards the number. A pid
                    // such as "12a" is logged and yields null before slot.type is examined.
                    Long.parseLong(slot.pid);
                } catch (NumberFormatException e) {
                    AppLog.logFormat("NumberFormatException for Pid:%s", slot.pid);
                    return ad;
                }
                String adType2 = slot.type;
                int i3 = -1;
                switch (adType2) {
                    case "ksNativeExpress":
                        i3 = 0;
                        break;
                    case "ksFullscreenVideo":
                        i3 = 1;
                        break;
                    case "ksNative":
                        i3 = 2;
                        break;
                    case "ksRewardVideo":
                        i3 = 3;
                        break;
                    case "ksSplash":
                        i3 = 4;
                        break;
                    case "ksInterstitialExpress":
                        i3 = 5;
                        break;
                    case "ksDrawVideo":
                        i3 = 6;
                        break;
                    default:
                        break;
                }
                switch (i3) {
                    case 0: {
                        // Native express uses kind 5, the same kind GdtNativeExpressAd passes for
                        // itself. Draw video, at kind 7, has no counterpart in the 0 branch.
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 5);
                        ad = new KsNativeExpressAd(loadConfig, slot, true, true, false);
                        break;
                    }
                    case 1: {
                        // Fullscreen, reward and interstitial KS ads share the cast network
                        // config, so each of them fails the same way when it is not a
                        // KsControllerConfig.
                        KsControllerConfig ksConfig = (KsControllerConfig) sdkConfig;
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 3);
                        ad = new FullScreenVideoProvider(loadConfig, slot, ksConfig);
                        break;
                    }
                    case 2:
                        // Native ads in both branches are built from the slot alone, with no load
                        // config or network config.
                        ad = new KsNativeAd(slot);
                        break;
                    case 3: {
                        KsControllerConfig ksConfig = (KsControllerConfig) sdkConfig;
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 6);
                        ad = new ButtonClickListener(loadConfig, slot, ksConfig);
                        break;
                    }
                    case 4: {
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 2);
                        ad = new GuideDialogFragment(loadConfig, slot, true, false, true);
                        break;
                    }
                    case 5: {
                        KsControllerConfig ksConfig = (KsControllerConfig) sdkConfig;
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 4);
                        ad = new KsInterstitialAd(loadConfig, slot, ksConfig);
                        break;
                    }
                    case 6: {
                        PickerValueListener loadConfig = PickerValueListener.create(slot, 7);
                        ad = new KsDrawVideoAd(loadConfig, slot, true, true, false);
                        break;
                    }
                    default:
                        break;
                }
                return ad;
            }
        }
    }

}
