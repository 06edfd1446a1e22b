/*
 * Runs one of several one-shot jobs chosen by the integer given to the constructor: notifying
 * user-session listeners, running an ad-preferences callback, clearing or releasing the Rime
 * engine, or uploading queued events. Each upload branch reads a batch of stored events from
 * KeyboardState, turns each event into a map, and sends the batch as a JSON array through an
 * asynchronous MultiTask. A result handler receives the events' timestamps. A static busy flag on
 * BehaviorReporter or AdReporter is set before each upload is submitted, and while it is set a
 * later run of that branch only logs. Type 8 and any unmatched type call AdReporter.send().
 */
package account;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.osfans.trime.core.Rime;

import app.bridge.CompositeHandler;
import app.candidate.InputSession;
import app.ad.prefs.AdPrefs;
import app.session.UserSession;
import report.ReportUtil;

import tracker.ReportLog;
import analytics.report.BehaviorReporter;
import tracker.AdReporter;

import sdk.report.EventRecord;
import sdk.KeyboardState;
import sdk.report.ReportManager;
import sdk.report.SdkConfig;

import identity.TrackUtils;

import input.CompositionState;

import handler.ReportHandler;

import brarilia.MultiTask;

import device.CoroutineLauncher;
import device.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several small tasks, chosen by {@link #type}.
 */
public final class ReportTask implements Runnable {
    /**
     * Selects the branch that run() executes; it is fixed at construction.
     */
    public final int type;
    public ReportTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        // Each case is self-contained and breaks; there is no case 6, so 6 and any other unmatched
        // value reach default.
        switch (type) {
            case 0:{
                // Passes the current user to each registered listener in iteration order, reading
                // the user again for every listener.
                Iterator it = UserSession.INSTANCE.getListeners().iterator();
                while (it.hasNext()) {
                    Function1 next = (Function1) it.next();
                    next.invoke(UserSession.INSTANCE.getCurrentUser());
                }
                break;
            }
            case 1:{
                Iterator it = UserSession.INSTANCE.getListeners().iterator();
                while (it.hasNext()) {
                    Function1 next = (Function1) it.next();
                    next.invoke(UserSession.INSTANCE.getCurrentUser());
                }
                break;
            }
            case 2:{
                AccountConfigLambda action = AccountConfigLambda.notifyAction;
                Iterator it = UserSession.INSTANCE.getListeners().iterator();
                while (it.hasNext()) {
                    Function1 next = (Function1) it.next();
                    next.invoke(UserSession.INSTANCE.getCurrentUser());
                }
                break;
            }
            case 3:{
                // The callback is optional; when none is registered this case does nothing.
                Function0 factory = AdPrefs.INSTANCE.getCallback();
                if (factory != null) {
                    factory.invoke();
                }
                break;
            }
            case 4:{
                InputSession session = InputSession.INSTANCE;
                // The cached composition and preedit strings are emptied together with the
                // engine's composition, keeping these static copies in step with Rime.
                CompositionState.composition="";
                CompositionState.preedit="";
                Rime.Companion.clearComposition();
                break;
            }
            case 5:{
                InputSession session = InputSession.INSTANCE;
                CompositionState.composition="";
                CompositionState.preedit="";
                // Unlike case 4, this destroys the engine itself rather than only its pending
                // composition; the log line records the release.
                Rime.Companion.destroy();
                Log.d("InputMethodManager", "release: ");
                break;
            }
            case 7:{
                // While a behavior upload is flagged as in flight, nothing is queried and the
                // stored events stay where they are.
                if (BehaviorReporter.enabled){
                    ReportLog.d("Pre behavior report is requesting, will pending");
                }else {
                    KeyboardState dbManager= KeyboardState.getInstance(ReportManager.application);
                    ArrayList<EventRecord> events;
                    // Passes the event kind and a limit of 5, as a string, to the store query.
                    events = dbManager.queryEvents("behavior_event", "5");
                    if (events.isEmpty()) {
                        ReportLog.d("The behavior report data is empty");
                    } else {
                        // Timestamps of the events in this batch, handed to CompositeHandler as
                        // the identifiers of the rows being sent.
                        final ArrayList<Long> deletes= new ArrayList<>();
                        ArrayList<HashMap<String, Object>> reqDatas = new ArrayList<HashMap<String, Object>>();
                        for (EventRecord event : events) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put("eventId", event.eventName);
                            if(event.params!=null){
                                item.put("attributes",event.params);
                            }
                            Context context = ReportManager.application;
                            // Device and app fields are rebuilt for every event and merged into
                            // it, so each item is self-describing; with 5 events the same fields
                            // appear 5 times, with only ts able to differ.
                            Map<String, Object> paras = new HashMap<String, Object>();
                            DisplayMetrics dm = context.getResources().getDisplayMetrics();
                            paras.put("w", String.valueOf(dm.widthPixels));
                            paras.put("h", String.valueOf(dm.heightPixels));
                            paras.put("model", Build.MODEL);
                            paras.put("manu", Build.MANUFACTURER);
                            paras.put("brand", Build.BRAND);
                            paras.put("sysv", String.valueOf(Build.VERSION.SDK_INT));
                            paras.put("locale", Locale.getDefault().getCountry());
                            paras.put("opcode", ReportManager.getDevice().getOperator());
                            paras.put("net", String.valueOf(CoroutineLauncher.getNetworkType(context)));
                            paras.put("sdkna", "4.0.9");
                            paras.put("appv", Logger2.getVersionCode(context));
                            paras.put("appvn", Logger2.getVersionName(context));
                            paras.put("app", context.getPackageName());
                            paras.put("anid", ReportManager.getDevice().getAndroidId());
                            paras.put("oaid",ReportManager.extraData);
                            // The android id hash is computed once, cached in TrackUtils, and
                            // reused by later events and later runs.
                            if (TextUtils.isEmpty(TrackUtils.androidCode)) {
                                TrackUtils.androidCode = Logger2.hash(ReportManager.getDevice().getAndroidId());
                            }
                            paras.put("a_code",TrackUtils.androidCode);
                            String oaid= ReportManager.extraData;
                            String oaidCode;
                            // With no OAID the code is an empty string and the cache is neither
                            // read nor filled; otherwise the hash is cached the same way as the
                            // android id code.
                            if (TextUtils.isEmpty(oaid)) {
                                oaidCode = "";
                            } else {
                                if (TextUtils.isEmpty(TrackUtils.oaidCode)) {
                                    TrackUtils.oaidCode = Logger2.hash(oaid);
                                }
                                oaidCode = TrackUtils.oaidCode;
                            }
                            paras.put("o_code", oaidCode);
                            SdkConfig config = ReportManager.config;
                            // Both token and tk carry the app key, or empty strings when
                            // ReportManager.config is null.
                            paras.put("token",config != null ? config.appKey : "");
                            SdkConfig config1 = ReportManager.config;
                            paras.put("tk",config1 != null ? config1.appKey : "");
                            paras.put("plat", "a");
                            paras.put("channel",CoroutineLauncher.getChannel(context));
                            paras.put("ts", String.valueOf(System.currentTimeMillis()));

                            String userId=null;
                            if (!TextUtils.isEmpty(userId)){
                                paras.put("userId",userId);
                            }
                            String channel =ReportManager.getChannel();
                            if(!TextUtils.isEmpty(channel)){
                                paras.put("jchannel",channel);
                            }
                            // Merged after eventId and attributes; a device field with the same
                            // key would overwrite them, though none of the keys set here collide.
                            item.putAll(paras);
                            reqDatas.add(item);
                            // Timestamps are added in the same order as items, so the i-th entry
                            // in deletes belongs to the i-th object in the array.
                            deletes.add(event.timestamp);
                        }

                        // Each HashMap becomes one JSON object in the array.
                        JSONArray array= new JSONArray(reqDatas);
                        CompositeHandler handler= new CompositeHandler(deletes);
                        MultiTask task= new MultiTask("https://bb.adhost.example/"
                                ,array,handler);
                        // Raised before submission, so a run that starts while this upload is in
                        // flight takes the pending branch.
                        BehaviorReporter.enabled=true;
                        task.submitAsync();
                    }

                }
                break;
            }

            case 9:{
                if (AdReporter.requesting){
                    ReportLog.d("Pre report is requesting, will pending");
                }  else {
                    KeyboardState db = KeyboardState.getInstance(ReportManager.application);
                    // This branch reads the report_event kind with a limit of 20 rather than 5.
                    ArrayList<EventRecord> events = db.queryEvents("report_event", "20");
                    if (events.isEmpty()) {
                        ReportLog.d("The report data is empty");
                    } else {
                        Application application = ReportManager.application;
                        SdkConfig config = ReportManager.config;
                        // Falls back to the built-in host when the config is null or its configUrl
                        // is null or empty; /adtrack is appended in either case, and
                        // TrackUtils.buildUrl derives the final URL from the result.
                        String configUrl = config != null ? config.configUrl : null;
                        StringBuilder append = new StringBuilder().append(TextUtils.isEmpty(configUrl) ?
                                "https://xe.adhost.example" : configUrl)
                                .append("/adtrack");

                        String s = TrackUtils.buildUrl(application,append.
                                toString());

                        final ArrayList<Long> deletes= new ArrayList<>();
                        ArrayList<HashMap<String, Object>> reqDatas = new ArrayList<>();
                        for (EventRecord event : events) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put("key", event.eventName);
                            // Unlike behavior items, these carry the event's own creation time and
                            // no device fields.
                            item.put("ts", event.createdAt);
                            if(event.params!=null){
                                item.put("ext",event.params);
                            }
                            String channel = ReportManager.getChannel();
                            if(!TextUtils.isEmpty(channel)){
                                item.put("jchannel",channel);
                            }

                            // Ad show counters: id -> (id -> count)
                            Map<String, Map<String, Integer>> adSCounterMap=null;
                            // The stored show counters are parsed again for each event, so every
                            // item gets its own copy of the current snapshot.
                            String s4=ReportUtil.INSTANCE.getPrefs().getString("key_ad_show_counter_map",null);
                            if(!TextUtils.isEmpty(s4)){
                                try{
                                    JSONObject jsonObject= new JSONObject(s4);
                                    adSCounterMap= new HashMap();
                                    Iterator<String> it= jsonObject.keys();
                                    while (it.hasNext()){
                                        String key=it.next();
                                        Map<String,Integer> inner= new HashMap<>();
                                        // A top-level value that is not a JSON object yields an
                                        // empty inner map for its key; optInt turns non-numeric
                                        // inner values into 0.
                                        JSONObject inJObj=jsonObject.optJSONObject(key);
                                        if(inJObj!=null){
                                            Iterator<String> inIt=inJObj.keys();
                                            while (inIt.hasNext()){
                                                String inKey=inIt.next();
                                                inner.put(inKey,inJObj.optInt(inKey));

                                            }
                                        }
                                        adSCounterMap.put(key,inner);
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    adSCounterMap=null;
                                }
                            }
                            if(adSCounterMap!=null){
                                item.put("ad_s",adSCounterMap);
                                // Sums every inner count across all ids; for example
                                // {"a":{"x":2,"y":3},"b":{"z":1}} gives ad_s_count 6.
                                int count=0;
                                for(Map.Entry<String,Map<String,Integer>> entry:
                                        adSCounterMap.entrySet()){
                                    Map<String,Integer> map=entry.getValue();
                                    for(Map.Entry<String,Integer> inEntry:map.entrySet()){
                                        count+=inEntry.getValue();
                                    }
                                }
                                item.put("ad_s_count",count);
                            }


                            // Ad click counters: id -> (id -> count)
                            Map<String, Map<String, Integer>> adCCounterMap=null;
                            // Click counters follow the same parse, failure and summing rules as
                            // the show counters, stored under ad_c and ad_c_count.
                            String s5=ReportUtil.INSTANCE.getPrefs().getString("key_ad_click_counter_map",null);
                            if(!TextUtils.isEmpty(s5)){
                                try{
                                    JSONObject jsonObject= new JSONObject(s5);
                                    adCCounterMap= new HashMap();
                                    Iterator<String> it= jsonObject.keys();
                                    while (it.hasNext()){
                                        String key=it.next();
                                        Map<String,Integer> inner= new HashMap<>();
                                        JSONObject inJObj=jsonObject.optJSONObject(key);
                                        if(inJObj!=null){
                                            Iterator<String> inIt=inJObj.keys();
                                            while (inIt.hasNext()){
                                                String inKey=inIt.next();
                                                inner.put(inKey,inJObj.optInt(inKey));

                                            }
                                        }
                                        adCCounterMap.put(key,inner);
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    adCCounterMap=null;
                                }
                            }
                            if(adCCounterMap!=null){
                                item.put("ad_c",adCCounterMap);
                                int count=0;
                                for(Map.Entry<String,Map<String,Integer>> entry:
                                        adCCounterMap.entrySet()){
                                    Map<String,Integer> map=entry.getValue();
                                    for(Map.Entry<String,Integer> inEntry:map.entrySet()){
                                        count+=inEntry.getValue();
                                    }
                                }
                                item.put("ad_c_count",count);
                            }

                            reqDatas.add(item);
                            deletes.add(event.timestamp);
                        }
                        JSONArray array= new JSONArray(reqDatas);
                        // The timestamps reach the handler through its ids field before the task
                        // is built and submitted.
                        ReportHandler handler= new ReportHandler(0, 0);
                        handler.ids = deletes;
                        MultiTask task= new MultiTask(s,array,handler);
                        // Set before submission, as in the behavior branch, so overlapping runs of
                        // type 9 take the pending branch.
                        AdReporter.requesting=true;
                        task.submitAsync();
                    }
                }
                break;
            }
            case 8:{
                // Type 8 and the default case make the same call.
                AdReporter.send();
                break;
            }
            default:{
                AdReporter.send();
                break;
            }
        }
    }
}
