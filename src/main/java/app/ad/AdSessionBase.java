/*
 * Turns ad lifecycle callbacks into two outputs. For load start and success, show success, click,
 * close, video skip and complete, and reward, every registered AdListener is notified while the
 * listeners lock is held; every handler also records a tracking event through the AdTracker built
 * from the config. Load-side handlers find their request with slots.peekLast(), and show-side
 * handlers use requestOf(sender); either request becomes an AdSlotInfo, and timeOf(req) supplies
 * the timestamp. A show success first adds revenue to SharedPreferences totals, then shows or
 * prepares the ad, then notifies. The one-shot values AdGlobalState.freeUse and clickType go on
 * the next show or click event and are then reset to -1.
 */
package app.ad;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import adapi.AdContext;
import adapi.AdGlobalListener;
import adapi.AdGlobalState;
import adapi.AdLoadParams;
import adconfig.AdConfig2;
import adholder.AdSessionHolder;
import adruntime.AdCallbackScope;
import adruntime.AdRuntime;
import app.load.AdSettingsStore;
import adstats.AdListener;
import adstats.AdPrefs;
import adstats.AdRevenueStore;
import adstats.PriceCache;
import adtrack.AdEvent;
import adtrack.AdTracker;
import adtrack.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pricing.PriceTable;

/**
 * Standard implementation of {@link AdSession2} that sends events through {@link AdTracker}.
 */
public abstract class AdSessionBase extends AdSession2 {
    /**
     * Created once by createTracker() from the constructor, after super(...) has set config. An
     * override of createTracker runs before the subclass's own field initializers.
     */
    public final AdTracker tracker;

    public AdSessionBase(AdContext ctx, AdConfig2 cfg, boolean isRetry, boolean isThirdParty,
                         boolean isCacheAd) {
        super(ctx, cfg, isRetry);
        this.tracker = createTracker();
    }

    /**
     * Returns "" rather than null when extras is null or has no "tid" entry, so callers can put
     * the result straight into tracker arguments. A "tid" value that is not a String throws
     * ClassCastException at the cast.
     */
    public static String extractTid(Map extras) {
        if (extras == null) return "";
        Object v = extras.get("tid");
        return v != null ? (String) v : "";
    }

    public AdTracker createTracker() {
        Object executor = AdTracker.executor;
        AdConfig2 cfg = this.config;
        String pid = cfg.pid;
        String tagId = cfg.meta.tagId;
        String aid = cfg.adId;
        return new AdTracker(pid, aid, tagId);
    }

    /**
     * The default returns the boxed int code, which becomes the "err" field of ld_err events.
     * Subclasses may override this to supply a different value.
     */
    public Object resolveError(int code, String message) {
        return code;
    }

    // -- Event handlers -------------------------------------------------

    @Override
    public final void onAdLoad(final Object sender, final AdRequest req, String... extras) {
        slotInfo(req);
        AdSessionHolder holder = this.sessionHolder;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdSession2 session = (AdSession2) holder.session;
            AdConfig2 cfg = session.config;
            session.prepare();
            String aid = cfg.adId;
            String tag = cfg.meta.tag;
            Log.d("DomesticAdService", "ad global onAdLoad -> aid: " + aid);
        }
        // Listeners are called while the listeners lock is held, so a concurrent add or remove
        // waits until every callback returns.
        synchronized (this.listeners) {
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                l.onLoadSucceed();
            }
        }
        AdSlotInfo slot = slotInfo(req);
        // Only the first extra counts, and only if non-empty, e.g. onAdLoad(s, r, "t9") logs tid
        // "t9". Any further extras are ignored.
        if (extras.length > 0 && !TextUtils.isEmpty(extras[0])) {
            tracker.log(sender, "ld_succeed", timeOf(req), slot, "tid", extras[0]);
        } else {
            tracker.log(sender, "ld_succeed", timeOf(req), slot);
        }
    }

    /**
     * super.onError runs first. The event is then charged to the most recently queued request
     * (peekLast), not to a sender.
     */
    public final void onLoadError(int code, String message) {
        super.onError(code, message);
        AdRequest req = (AdRequest) slots.peekLast();
        AdSlotInfo slot = slotInfo(req);
        // -975312468 marks an error that only carries a message
        Object err = code == -975312468 ? message : resolveError(code, message);
        // When the code equals the sentinel, the "err" field is the message text; otherwise it is
        // whatever resolveError returns.
        long ts = timeOf(req);
        tracker.log(null, "ld_err", ts, slot, "err", err);
    }

    /**
     * Behaves the same as onLoadError, but appends the tid pair after the err pair.
     */
    public final void onLoadErrorWithTid(int code, String message, String tid) {
        super.onError(code, message);
        AdRequest req = (AdRequest) slots.peekLast();
        AdSlotInfo slot = slotInfo(req);
        Object err = code == -975312468 ? message : resolveError(code, message);
        long ts = timeOf(req);
        tracker.log(null, "ld_err", ts, slot, "err", err, "tid", tid);
    }

    /**
     * Passes the sentinel code so the message becomes the err field, e.g. ("timeout", "t1") logs
     * err="timeout", tid="t1".
     */
    public final void onLoadErrorDefaultWithTid(String message, String extras) {
        onLoadErrorWithTid(-975312468, message, extras);
    }

    /**
     * Unlike onAdLoad, ld_start always carries a tid pair, even when extra is null or empty.
     */
    public final void onLoadStart(AdLoadParams params, String extra) {
        AdSessionHolder holder = this.sessionHolder;
        String label = params.label;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdConfig2 cfg = ((AdSession2) holder.session).config;
            String aid = cfg.adId;
            String tag = cfg.meta.tag;
        }
        synchronized (this.listeners) {
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                l.onLoadStart();
            }
        }
        AdRequest req = (AdRequest) this.slots.peekLast();
        AdSlotInfo slot = slotInfo(req);
        tracker.log(null, "ld_start", timeOf(req), slot, "tid", extra);
    }

    /**
     * Order matters here: revenue is booked, then the ad is shown or prepared, then listeners hear
     * onShow, and only then is the sh_succeed event queued.
     */
    public final void onShowSucceed(Object sender, boolean isThirdParty, HashMap extras) {
        AdConfig2 cfg = this.config;
        double cpm = cfg.cpm;
        String pid = cfg.pid;
        PriceTable table = PriceCache.cpmTable;
        // update ad cpm show price
        if (TextUtils.isEmpty(pid)) {
            Logger2.error("update ad cpm show price error : pid null");
        } else {
            PriceTable prices = PriceCache.cpmTable;
            // The whole read-add-write of the preference totals is done under the shared cpm
            // table's lock, so concurrent shows cannot lose an increment.
            synchronized (prices) {
                Double cached = (Double) prices.prices.get(pid);
                double price;
                if (cached != null) {
                    price = cached;
                } else {
                    price = -2.0;
                }
                // -2.0 is the local marker for "no cached cpm for this pid", so a missing map
                // entry takes this branch.
                if (price == -2.0) {
                    // no cpm known for this pid: count the show and add the configured price
                    double showPrice = cpm / 1000.0;
                    SharedPreferences prefs = AdPrefs.prefs;
                    // The show counter for a pid is stored under the pid itself and starts from 0
                    // when the key is absent.
                    int count = prefs.getInt(pid, 0);
                    Logger2.debug("show count for no cpm ad:" + count);
                    SharedPreferences.Editor editor = AdPrefs.editor;
                    editor.putInt(pid, count + 1);
                    // A zero configured price still counts the show but leaves both running totals
                    // unchanged.
                    if (showPrice == 0.0) {
                        editor.apply();
                    } else {
                        // SharedPreferences has no double type, so totals are stored as raw long
                        // bits; an absent key reads as 0L, which decodes to 0.0. For pid "p1", the
                        // count goes under "p1" and the money under "p1_".
                        double pidTotal = Double.longBitsToDouble(prefs.getLong(pid + "_", 0L)) + showPrice;
                        editor.putLong(pid + "_", Double.doubleToRawLongBits(pidTotal));
                        // Besides the per-pid total, a global total covering every show without a
                        // cached cpm is kept under "key_price_by_baseprice".
                        double byBasePrice = Double.longBitsToDouble(prefs.getLong("key_price_by_baseprice", 0L));
                        Logger2.debug("update PriceByBasePrice");
                        editor.putLong("key_price_by_baseprice", Double.doubleToRawLongBits(byBasePrice + showPrice));
                        editor.apply();
                    }
                } else {
                    // A cached price is a cpm like the configured one, so it too is divided by 1000.
                    double total = Double.longBitsToDouble(AdRevenueStore.prefs.getLong("key_price_total", 0L)) + price / 1000.0;
                    Logger2.debug("update totalPrice");
                    // With a cached cpm of 20, a stored total of 0.5 becomes 0.52.
                    AdRevenueStore.saveTotalPrice(total);
                }
            }
        }

        // showDirectly decides whether show(sender) is called here or only prepare().
        if (this.config.showDirectly) {
            show(sender);
        } else {
            prepare();
        }
        slotInfoFor(sender, requestOf(sender));
        AdSessionHolder holder = this.sessionHolder;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdConfig2 sessionConfig = ((AdSession2) holder.session).config;
            String aid = sessionConfig.adId;
            String tag = sessionConfig.meta.tag;
        }
        // A null extras becomes a fresh map. Otherwise the caller's own map receives the "type"
        // entry and anything attachExtras adds.
        Map map = extras != null ? extras : new HashMap<>();
        map.put("type", this.config.adId);
        attachExtras(sender, map);

        AdSettingsStore settings = AdSettingsStore.instance();
        AdContext ctx = this.context;
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. The runnable runs 100 ms later.
        new Handler().postDelayed(new androidx.room.JHD(2, settings, ctx, sender), 100L);
        synchronized (this.listeners) {
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                AdCallbackScope scope = AdRuntime.scope;
                l.onShow(map);
            }
        }

        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        long ts = timeOf(req);
        AdCallbackScope scope = AdRuntime.scope;
        String tid = extractTid(extras);
        Object[] args = AdTracker.tidArgs(tid);
        // freeUse is reported once: a value of 0 adds ("freeU", true), any other value except -1
        // adds ("freeU", false). It is then reset, so the next show omits it.
        if (AdGlobalState.freeUse != -1) {
            args = AdTracker.concat(args, new Object[]{"freeU", AdGlobalState.freeUse == 0});
            AdGlobalState.freeUse = -1;
        }
        // Unlike most events, sh_succeed is posted to the shared executor under "ad" rather than
        // logged through tracker.log.
        AdEvent event = new AdEvent(tracker, ts, slot, "sh_succeed", isThirdParty, args, sender);
        AdTracker.executor.post("ad", event);
        // The reporter receives the same timestamp and the slot label of this show.
        reporter.report(ts, sender, slot.slotLabel);
    }

    /**
     * The first extra becomes the map's tid. With no extras a null map is passed, and
     * onShowSucceed then uses an empty map and an empty tid.
     */
    public final void onShowSucceedWithTid(Object sender, boolean isThirdParty, String... extras) {
        HashMap<String, Object> map = (extras != null && extras.length != 0) ? new HashMap<>() : null;
        if (map != null) {
            map.put("tid", extras[0]);
        }
        onShowSucceed(sender, isThirdParty, map);
    }

    /**
     * Reports error code 0. The tid map entry is only present when a tid was given, while the
     * tracking event always has a tid field, which falls back to "".
     */
    public final void onShowFailed(String error, Object sender, String... tids) {
        HashMap<String, Object> map = new HashMap<>();
        if (tids.length > 0) map.put("tid", tids[0]);
        reportError(0, error, map);
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        String tid = (tids.length > 0 && !TextUtils.isEmpty(tids[0])) ? tids[0] : "";
        tracker.log(sender, "sh_failed", timeOf(req), slot, "err", error, "tid", tid);
    }

    /**
     * Here the numeric code, not the message, becomes the "err" field of the sh_failed event.
     */
    public final void onShowFailedWithCode(String error, String tid, int code, Object sender) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        reportError(code, error, map);
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        Integer err = code;
        tracker.log(sender, "sh_failed", timeOf(req), slot, "err", err, "tid", tid);
    }

    /**
     * Listeners get the caller's extras unchanged, which may be null. Tracking uses extractTid, so
     * a null map logs tid "".
     */
    public final void onClick(Object sender, boolean isThirdParty, HashMap extras) {
        AdSessionHolder holder = this.sessionHolder;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdConfig2 cfg = ((AdSession2) holder.session).config;
            String aid = cfg.adId;
            String tag = cfg.meta.tag;
        }
        synchronized (this.listeners) {
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                AdCallbackScope scope = AdRuntime.scope;
                l.onClick(extras);
            }
        }
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        AdCallbackScope scope = AdRuntime.scope;
        String tid = extractTid(extras);
        long ts = timeOf(req);
        Object[] args = AdTracker.tidArgs(tid);
        // clickType is consumed like freeUse: for example 3 adds ("clT", 3) to this click, and the
        // value is then reset to -1.
        if (AdGlobalState.clickType != -1) {
            args = AdTracker.concat(args, new Object[]{"clT", AdGlobalState.clickType});
            AdGlobalState.clickType = -1;
        }
        // Extra click arguments are looked up from the settings by the tracker key; null means
        // there are none to append.
        Object[] clickEvents = AdSettingsStore.instance().extraEvents(tracker.key, "click");
        Object[] allArgs = clickEvents != null ? AdTracker.concat(args, clickEvents) : args;
        AdEvent event = new AdEvent(tracker, ts, slot, "onclick", isThirdParty, allArgs, sender);
        AdTracker.executor.post("ad", event);
    }

    /**
     * Wraps the first extra as tid in the same way as onShowSucceedWithTid, passing null when
     * there are no extras.
     */
    public final void onClickWithTid(Object sender, boolean isThirdParty, String... extras) {
        HashMap<String, Object> map = (extras != null && extras.length != 0) ? new HashMap<>() : null;
        if (map != null) {
            map.put("tid", extras[0]);
        }
        onClick(sender, isThirdParty, map);
    }

    public final void onClose(Object sender, String tid) {
        HashMap extras = com.alibaba.sdk.android.httpdns.a.IDA.q("tid", tid);
        AdSessionHolder holder = this.sessionHolder;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdConfig2 cfg = ((AdSession2) holder.session).config;
            String aid = cfg.adId;
            String tag = cfg.meta.tag;
        }
        // Settings are updated before listeners hear onClose.
        AdSettingsStore.instance().update(context, sender);
        synchronized (this.listeners) {
            // attachExtras fills the map inside the lock, so every listener sees the same
            // completed map.
            attachExtras(sender, extras);
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                l.onClose(extras);
            }
        }
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        long ts = timeOf(req);
        Object[] closeEvents = AdSettingsStore.instance().extraEvents(tracker.key, "close");
        // Configured close events are appended after the tid pair. An empty array is handled the
        // same as null.
        if (closeEvents != null && closeEvents.length > 0) {
            tracker.log(sender, "onclosed", ts, slot, AdTracker.concat(new Object[]{"tid", tid}, closeEvents));
        } else {
            tracker.log(sender, "onclosed", ts, slot, "tid", tid);
        }
    }

    /**
     * Listeners may receive a null extras here, unlike onVideoComplete, which substitutes an empty
     * map.
     */
    public final void onVideoSkip(Object sender, HashMap extras) {
        AdSessionHolder holder = this.sessionHolder;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdConfig2 cfg = ((AdSession2) holder.session).config;
            String aid = cfg.adId;
            String tag = cfg.meta.tag;
        }
        synchronized (this.listeners) {
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                l.onVideoSkip(extras);
            }
        }
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        String tid = extractTid(extras);
        tracker.log(sender, "video_skip", timeOf(req), slot, "tid", tid);
    }

    /**
     * Listeners receive the substituted map, while the tid is read from the original extras, which
     * still gives "" when extras is null.
     */
    public final void onVideoComplete(Object sender, Map extras) {
        AdSessionHolder holder = this.sessionHolder;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdConfig2 cfg = ((AdSession2) holder.session).config;
            String aid = cfg.adId;
            String tag = cfg.meta.tag;
        }
        synchronized (this.listeners) {
            Map map = extras != null ? extras : new HashMap<>();
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                l.onVideoComplete(map);
            }
        }
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        String tid = extractTid(extras);
        tracker.log(sender, "video_complete", timeOf(req), slot, "tid", tid);
    }

    /**
     * The reward amount is logged under "err" and isThirdParty under "valid". The tid pair comes
     * first only when the tid is non-empty.
     */
    public final void onReward(Object sender, boolean isThirdParty, int amount, HashMap adkey) {
        AdSessionHolder holder = this.sessionHolder;
        AdGlobalListener globalListener = AdGlobalState.listener;
        if (globalListener != null) {
            AdConfig2 cfg = ((AdSession2) holder.session).config;
            String aid = cfg.adId;
            String tag = cfg.meta.tag;
        }
        synchronized (this.listeners) {
            HashMap map = adkey != null ? adkey : new HashMap<>();
            attachExtras(sender, map);
            for (AdListener l : (ArrayList<AdListener>) this.listeners) {
                l.onReward(map, amount, isThirdParty);
            }
        }
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        AdCallbackScope scope = AdRuntime.scope;
        String tid = extractTid(adkey);
        long ts = timeOf(req);
        Object[] args;
        if (!TextUtils.isEmpty(tid)) {
            args = new Object[]{"tid", tid, "valid", isThirdParty, "err", amount};
        } else {
            args = new Object[]{"valid", isThirdParty, "err", amount};
        }
        // Only the first pair from rewardPairs is appended, and it is appended as raw first and
        // second values.
        List pairs = tracker.rewardPairs(sender);
        if (pairs != null && !pairs.isEmpty()) {
            Pair pair = (Pair) pairs.get(0);
            args = AdTracker.concat(args, new Object[]{pair.first, pair.second});
        }
        tracker.log(sender, "reward", ts, slot, args);
    }

    /**
     * Reports only a tracking event, with no listener callbacks. The tid is "" unless the first
     * extra is non-empty.
     */
    public final void onShowStart(Object sender, String... extras) {
        AdRequest req = requestOf(sender);
        AdSlotInfo slot = slotInfoFor(sender, req);
        String tid = (extras.length > 0 && !TextUtils.isEmpty(extras[0])) ? extras[0] : "";
        tracker.log(sender, "sh_start", timeOf(req), slot, "tid", tid);
    }
}
