/*
 * A single object whose one `holder` field is read differently by each method, according to which
 * constructor filled it. Most methods cast `holder` to the type they expect, so an instance must
 * only receive the calls that match what it was built with. The static `limitReached` and
 * `highestLevel` fields, backed by per-sid preference keys, are shared by the load-limit methods.
 * The mode-13 constructor loads them, `recordLoadSuccess` and `saveHighestLevel` update them, and
 * `shouldSkipLoad` reads them. `toJsonString` and the string constructor round-trip a
 * `LinkedHashMap` through the `[[key,value],...]` JSON form.
 */
package app.load;

import id3.FrameFilter;
import id3.Id3TagDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;

import ads.AdGlobalListener;
import ads.AdGlobals;

import com.baidu.oauth.sdk.view.WebViewActivity;
import com.fun.ad.sdk.channel.model.gdt.GDTNativeUnifiedVideoView;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import analytics.report.KeyCache;

import audio.AudioCodecRenderer;
import audio.AudioEventTask;

import resource.ResultHolder;

import sdk.report.EventUploader;
import sdk.report.KeyboardState;
import sdk.report.PendingEvent;
import sdk.report.ReportCallback;
import sdk.report.ReportManager;
import sdk.report.ResultCallback;

import decode.DecodeOptions;

import component.HolderFactory;
import component.HomeFragment;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import media.MediaLog;
import media.WebClientLauncher;

import oaid.DeviceIdHelper;
import oaid.ResponseListener;

import prefs.PrefStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.CipherParams;
import task.FailureListener;

import bridge.ResultForwarder;

import app.bridge2.BridgeCallback;
import app.bridge2.ClientBridge;

import inject.ValueProvider;
import transcode.ResultTranscoder;
import digest.DigestSupplier;
import listener.ClickListener;

import deviceid.DeviceIdProxy;
import deviceid.DeviceIdService;
import deviceid.DeviceIdStub;

import result.QueryResult;

import drawable.DrawableBitmap;

import log.Logger;

import clock.TimeSource;

import provider.ProviderRef;

import dispatch.BitmapCache;

import priority.Urgency;

import config.SerialRegistry;

import scheduling.ConfigValue;
import scheduling.JobFlag;
import scheduling.SchedulerSettings;

import logging.Logger2;

import keys.KeyParts;

import cipher.NonceCipher;

import extractor.InputReader;

import metadata.MetadataEntries;

import oauth.AuthResponse;
import oauth.AuthResult;

import intent.ResultIntents;

import hash.DigestWrapper;

public final class LoadTracker implements ValueProvider, ResultTranscoder, DigestSupplier, ResponseListener, NativeADMediaListener, ClickListener, JsonSerializationContext, JsonDeserializationContext, CipherParams, FailureListener, ResultCallback, ReportCallback, HolderFactory, BridgeCallback {
    /**
     * Created lazily by getInstance; volatile so the double-checked read outside the lock sees a
     * fully constructed object.
     */
    public static volatile LoadTracker instance;
    /**
     * Acts as a 0/1 flag; the shown code only ever sets it to 1, so once the load limit is hit,
     * nothing here clears it.
     */
    public static int limitReached;
    /**
     * 0 means no level saved yet; otherwise a smaller number counts as a higher level, since
     * saveHighestLevel only replaces it with smaller values.
     */
    public static int highestLevel;
    /**
     * Its runtime type decides which methods may be called on this instance.
     */
    public Object holder;

    /**
     * Only kinds 1, 3, 17, 19 and 24 create a holder; any other kind, including the 0 used by
     * getInstance, leaves it null.
     */
    public LoadTracker(int kind, int extra) {
        switch (kind) {
            case 1:
                this.holder = new LinkedHashMap();
                return;
            case 3:
                this.holder = new NonceCipher();
                return;
            case 17:
                // Ten bytes is exactly one ID3 header, which parseId3Header peeks into this
                // buffer's data array.
                this.holder = new WebClientLauncher(10);
                return;
            case 19:
                this.holder = new SparseArray();
                return;
            case 24:
                // A count of one means the first onSuccess or onFailure call releases every
                // waiter.
                this.holder = new CountDownLatch(1);
                return;
            default:
                return;
        }
    }

    /**
     * The shared instance has a null holder, so only the methods that use static state or ignore
     * the holder work on it.
     */
    public static LoadTracker getInstance() {
        if (instance == null) {
            synchronized (LoadTracker.class) {
                if (instance == null) {
                    instance = new LoadTracker(0, 0);
                }
            }
        }
        return instance;
    }

    @Override
    public Object getDeviceIdentifier(Object obj) throws RemoteException {
        DeviceIdService service = (DeviceIdService) obj;
        if (service == null) {
            return null;
        }
        String packageName = ((DeviceIdHelper) this.holder).context.getPackageName();
        DeviceIdProxy proxy = (DeviceIdProxy) service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
            data.writeString(packageName);
            if (!proxy.remote.transact(2, data, reply, 0)) {
                int i = DeviceIdStub.state;
            }
            // readException rethrows any exception the remote side wrote, before the string is
            // read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onResult(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        KeyboardState keyboardState = KeyboardState.of(ReportManager.application);
        long id = ((PendingEvent) this.holder).id;
        keyboardState.remove("applog_event", Collections.singletonList(id));
        EventUploader.deliver(jsonObject, ((PendingEvent) this.holder).listener);
    }

    @Override
    public void onResultReceived(QueryResult result) {
        if (result.code == 0) {
            ClientBridge bridge = (ClientBridge) this.holder;
            bridge.dispatch(null, bridge.pendingRequest);
            return;
        }
        LoadTracker loadTracker = ((ClientBridge) this.holder).tracker;
        if (loadTracker != null) {
            ResultForwarder forwarder = (ResultForwarder) loadTracker.holder;
            forwarder.forward(result);
        }
    }

    @Override
    public ResultHolder wrapResources(ResultHolder resultHolder, DecodeOptions options) {
        Resources resources = (Resources) this.holder;
        return resultHolder == null ? null : new DrawableBitmap(resources, resultHolder);
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type) {
        return ((TreeTypeAdapter) this.holder).c.fromJson(jsonElement, type);
    }

    @Override
    public Object getHolder(HomeFragment fragment) {
        return this.holder;
    }

    /**
     * Example: a map holding a→1 then b→2 gives [["a","1"],["b","2"]], in insertion order. Any
     * failure is logged and yields "[]".
     */
    public String toJsonString() {
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.holder).entrySet()) {
                JSONArray pair = new JSONArray();
                pair.put(entry.getKey()).put(entry.getValue());
                array.put(pair);
            }
            return array.toString();
        } catch (Throwable th) {
            Logger.error(th);
            return new JSONArray().toString();
        }
    }

    @Override
    public Object asDeviceIdInterface(IBinder iBinder) {
        int i = DeviceIdStub.state;
        DeviceIdService service = null;
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
        if (localInterface == null || !(localInterface instanceof DeviceIdService)) {
            DeviceIdProxy proxy = new DeviceIdProxy();
            proxy.remote = iBinder;
            service = proxy;
        } else {
            service = (DeviceIdService) localInterface;
        }
        return service;
    }

    @Override
    public Object get() {
        TimeSource timeSource = (TimeSource) ((ProviderRef) this.holder).get();
        BitmapCache builder = new BitmapCache(22);
        Urgency defaultUrgency = Urgency.DEFAULT;
        SerialRegistry defaultConfig = new SerialRegistry(9);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultConfig.flags = defaultFlags;
        defaultConfig.delta = 30000L;
        defaultConfig.maxAllowedDelay = 86400000L;
        ConfigValue defaultValue = defaultConfig.build();
        ((Map) builder.second).put(defaultUrgency, defaultValue);
        Urgency highestUrgency = Urgency.HIGHEST;
        SerialRegistry highestConfig = new SerialRegistry(9);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestConfig.flags = highestFlags;
        highestConfig.delta = 1000L;
        highestConfig.maxAllowedDelay = 86400000L;
        ConfigValue highestValue = highestConfig.build();
        ((Map) builder.second).put(highestUrgency, highestValue);
        Urgency lowUrgency = Urgency.VERY_LOW;
        SerialRegistry lowConfig = new SerialRegistry(9);
        Set lowFlags = Collections.emptySet();
        if (lowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        lowConfig.flags = lowFlags;
        lowConfig.delta = 86400000L;
        lowConfig.maxAllowedDelay = 86400000L;
        JobFlag[] jobFlags = {JobFlag.NETWORK_UNMETERED, JobFlag.DEVICE_IDLE};
        Set lowConstraints = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(jobFlags)));
        if (lowConstraints == null) {
            throw new NullPointerException("Null flags");
        }
        // This replaces the empty flag set assigned a few lines above, so only VERY_LOW carries
        // constraints.
        lowConfig.flags = lowConstraints;
        ConfigValue lowValue = lowConfig.build();
        ((Map) builder.second).put(lowUrgency, lowValue);
        builder.first = timeSource;
        // The clock check runs after the three entries are built, so a null clock still fails the
        // whole call.
        if (timeSource == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Every Urgency constant needs an entry; adding a constant without configuring it here
        // makes this throw.
        if (((Map) builder.second).keySet().size() < Urgency.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        Map values = (Map) builder.second;
        // The collected map goes to the settings, and the builder gets a fresh map, so later
        // builder use can't change it.
        builder.second = new HashMap<>();
        TimeSource clock = (TimeSource) builder.first;
        return new SchedulerSettings(clock, values);
    }

    /**
     * Counts successful loads per sid, up to a limit of 3. Example: a stored count of 2 is raised
     * to 3. The next call reads 3, sets limitReached, and stores nothing more. Once limitReached
     * is 1, the method does nothing. It always clears this instance's holder.
     */
    public void recordLoadSuccess(String sid) {
        AdGlobalListener adGlobalListener = AdGlobals.listener;
        this.holder = null;
        if (limitReached != 1) {
            SharedPreferences sharedPreferences = PrefStore.prefs;
            String countKey = android.support.v4.media.IDA.C("j_ld_count_", sid);
            int count = PrefStore.prefs.getInt(countKey, 0);
            Logger2.info("current ld success count: %s", count);
            androidx.emoji2.text.flatbuffer.IDA.v(this.holder);
            Logger2.info("limit ld success count: %s", 3);
            if (count >= 3) {
                limitReached = 1;
                return;
            }
            count++;
            Logger2.info("record ld success count: %s", count);
            // The count is written with apply, which persists it asynchronously.
            PrefStore.editor.putInt("j_ld_count_" + sid, count).apply();
        }
    }

    /**
     * Example: with 5 saved, level 3 replaces it and is stored under "j_highest_"+sid, while level
     * 7 leaves 5. The success is counted first, and any exception is swallowed.
     */
    public synchronized void saveHighestLevel(String sid, int level) {
        try {
            recordLoadSuccess(sid);
            Logger2.info("拉取成功，保存拉取成功的信息, sid为：" + sid);
            androidx.emoji2.text.flatbuffer.IDA.v(this.holder);
            Logger2.info("当前层级是：" + level + "    sid:" + sid);
            int saved = highestLevel;
            if (saved == 0 || saved > level) {
                highestLevel = level;
                Logger2.info("更新保存的最高层级：" + highestLevel + "    sid:" + sid);
                SharedPreferences sharedPreferences = PrefStore.prefs;
                PrefStore.editor.putInt("j_highest_" + sid, level).apply();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Never skips until the load limit has been reached. After that it skips only when a level is
     * saved, that level is at most maxLevel, and level is more than 3 below it. Example: saved 8,
     * maxLevel 10: level 4 skips (4 < 5), level 5 does not. Errors return false.
     */
    public synchronized boolean shouldSkipLoad(int level, int maxLevel, String sid) {
        StringBuilder stringBuilder;
        try {
            if (limitReached == 0) {
                return false;
            }
            androidx.emoji2.text.flatbuffer.IDA.v(this.holder);
            Logger2.info("开始检查是否需要跳过----------------------------sid：" + sid);
            Logger2.info("当前层级为：" + level + "    sid:" + sid);
            Logger2.info("当前保存的历史拉取成功的最大层级为：" + highestLevel + "    sid:" + sid);
            androidx.emoji2.text.flatbuffer.IDA.v(this.holder);
            Logger2.info("需要往上找的层级为：3    sid:" + sid);
            Logger2.info("当前最大层级", maxLevel);
            androidx.emoji2.text.flatbuffer.IDA.v(this.holder);
            int saved = highestLevel;
            if (!(saved == 0 || saved > maxLevel || level >= saved - 3)) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("需要跳过    sid:");
                stringBuilder.append(sid);
                Logger2.info(stringBuilder.toString());
                return true;
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append("不需要跳过    sid:");
            stringBuilder.append(sid);
            Logger2.info(stringBuilder.toString());
            return false;
        } catch (Exception e) {
            Logger2.debug(e.getMessage());
            return false;
        }
    }

    public byte[] encryptData(byte[] data) throws GeneralSecurityException {
        // 2147483635 is Integer.MAX_VALUE minus 12, so adding the nonce length can't overflow the
        // allocation size.
        if (data.length <= 2147483635) {
            ByteBuffer buffer = ByteBuffer.allocate((data.length + 12) + 0);
            if (buffer.remaining() - 12 < data.length) {
                throw new IllegalArgumentException("data output is too small");
            }
            // The output is laid out as the 12 random nonce bytes followed by the cipher's output
            // for data.
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            buffer.put(nonce);
            byte[] key = KeyCache.key;
            // The key is derived once by modular exponentiation and cached in KeyCache for later
            // calls.
            if (key == null) {
                key = new BigInteger(KeyParts.base).modPow(new BigInteger(KeyParts.exponent), new BigInteger(KeyParts.modulus)).toByteArray();
                KeyCache.key = key;
            }
            NonceCipher.encrypt(nonce, key, buffer, ByteBuffer.wrap(data));
            return buffer.array();
        }
        throw new GeneralSecurityException("data too long");
    }

    /**
     * The holder must be a Context; a package that isn't installed throws NameNotFoundException.
     */
    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        return ((Context) this.holder).getPackageManager().getApplicationLabel(((Context) this.holder).getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * Reads at an absolute index without moving the position. Example: with 10 bytes remaining,
     * index 8 reads a short, while index 9 returns -1.
     */
    public short readShortAt(int index) {
        if (((ByteBuffer) this.holder).remaining() - index >= 2) {
            return ((ByteBuffer) this.holder).getShort(index);
        }
        return (short) -1;
    }

    /**
     * The error is always logged. It is reported on the dispatcher's handler thread only when a
     * handler is set.
     */
    public void onAudioSinkError(Exception exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        BitmapCache dispatcher = ((AudioCodecRenderer) this.holder).eventDispatcher;
        Handler handler = (Handler) dispatcher.first;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exception, 1));
        }
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.holder).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.holder).countDown();
    }

    @Override
    public void onVideoClicked() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoClicked");
        GDTNativeUnifiedVideoView videoView = (GDTNativeUnifiedVideoView) this.holder;
        View.OnClickListener clickListener = videoView.h;
        // Without a stored click listener, the click is only logged.
        if (clickListener != null) {
            clickListener.onClick(videoView.f);
        }
    }

    @Override
    public void onVideoCompleted() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoCompleted");
    }

    @Override
    public void onVideoError(AdError adError) {
        Logger2.debug("GDTNativeUnifiedAd video onVideoError");
    }

    @Override
    public void onVideoInit() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoInit");
    }

    @Override
    public void onVideoLoaded(int i) {
        Logger2.debug("GDTNativeUnifiedAd video onVideoLoaded");
    }

    @Override
    public void onVideoLoading() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoLoading");
    }

    @Override
    public void onVideoPause() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoPause");
    }

    @Override
    public void onVideoReady() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoReady");
    }

    @Override
    public void onVideoResume() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoResume");
    }

    @Override
    public void onVideoStart() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoStart");
    }

    @Override
    public void onVideoStop() {
        Logger2.debug("GDTNativeUnifiedAd video onVideoStop");
    }

    /**
     * Walks consecutive ID3 tags at the stream's start. Each 10-byte header has the 3-byte marker,
     * 3 bytes of version and flags (skipped), and a 4-byte synchsafe size. Only the first tag is
     * decoded. Returns null when no tag is found.
     */
    public MetadataEntries parseId3Header(InputReader input, FrameFilter filter) throws IOException {
        WebClientLauncher buffer = (WebClientLauncher) this.holder;
        MetadataEntries metadata = null;
        int peekedBytes = 0;
        while (true) {
            try {
                input.peekFully(buffer.data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            buffer.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if (buffer.readUnsignedInt24() != 4801587) {
                break;
            }
            buffer.skipBytes(3);
            // The synchsafe size excludes the header, hence the +10. Example: sizes 100 and 50
            // give peekedBytes 110 + 60 = 170.
            int tagSize = buffer.readSynchSafeInt();
            int tagLength = tagSize + 10;
            if (metadata == null) {
                byte[] tag = new byte[tagLength];
                System.arraycopy(buffer.data, 0, tag, 0, 10);
                input.peekFully(tag, 10, tagSize);
                metadata = new Id3TagDecoder(filter).decode(tagLength, tag);
            } else {
                // Later tags are stepped over without decoding, so the loop can find where the
                // tags end.
                input.advancePeekPosition(tagSize);
            }
            peekedBytes += tagLength;
        }
        // Leaves the peek position just past every tag found, so the caller's next peek starts at
        // the audio.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        return metadata;
    }

    /**
     * With push, this makes a last-in-first-out stack over the list; popping an empty list throws
     * IndexOutOfBoundsException.
     */
    public Object pop() {
        ArrayList arrayList = (ArrayList) this.holder;
        return arrayList.remove(arrayList.size() - 1);
    }

    public void push(Object obj) {
        ((ArrayList) this.holder).add(obj);
    }

    public void writeLine(Object obj) {
        ((PrintWriter) this.holder).println(obj);
    }

    @Override
    public JsonElement serialize(Object obj) {
        return ((TreeTypeAdapter) this.holder).c.toJsonTree(obj);
    }

    @Override
    public void onFailure(AuthResult authResult) {
        AuthResult result = (AuthResponse) authResult;
        ((WebViewActivity) this.holder).setResult(0, ResultIntents.build(result.code, result.message()));
        ((WebViewActivity) this.holder).finish();
    }

    @Override
    public void onSuccess(AuthResult authResult) {
        AuthResponse response = (AuthResponse) authResult;
        Intent intent = new Intent();
        intent.putExtra("extra_oauth_result_json", response.json.toString());
        ((WebViewActivity) this.holder).setResult(-1, intent);
        ((WebViewActivity) this.holder).finish();
    }

    @Override
    public JsonElement serialize(Object obj, Type type) {
        return ((TreeTypeAdapter) this.holder).c.toJsonTree(obj, type);
    }

    @Override
    public void onStateChanged(int state) {
        ResultCallback resultCallback = (ResultCallback) this.holder;
        if (resultCallback != null) {
            resultCallback.onResult(Boolean.FALSE);
        }
    }

    @Override
    public void onAuthSucceeded(JSONObject jsonObject) {
        ResultCallback resultCallback = (ResultCallback) this.holder;
        if (resultCallback != null) {
            resultCallback.onResult(Boolean.TRUE);
        }
    }

    @Override
    public Object newSha256Digest() {
        try {
            return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The caller must pass an object whose type matches the methods it will call.
     */
    public LoadTracker(Object obj) {
        this.holder = obj;
    }

    /**
     * Any mode but 13 parses the toJsonString format back into a map; a parse error is logged and
     * keeps the pairs read so far. Mode 13 treats source as a sid and loads its saved highest
     * level and load count. It sets limitReached when the count is at least 3 and leaves the
     * holder null.
     */
    public LoadTracker(String source, int mode) throws JSONException {
        if (mode != 13) {
            this.holder = new LinkedHashMap();
            try {
                JSONArray array = new JSONArray(source);
                for (int index = 0; index < array.length(); index++) {
                    JSONArray pair = array.getJSONArray(index);
                    ((LinkedHashMap) this.holder).put(pair.getString(0), pair.getString(1));
                }
            } catch (Throwable th) {
                Logger.error(th);
            }
            return;
        }
        this.holder = null;
        SharedPreferences sharedPreferences = PrefStore.prefs;
        String highestKey = android.support.v4.media.IDA.C("j_highest_", source);
        SharedPreferences prefs = PrefStore.prefs;
        highestLevel = prefs.getInt(highestKey, 0);
        AdGlobalListener adGlobalListener = AdGlobals.listener;
        this.holder = null;
        int count = prefs.getInt("j_ld_count_" + source, 0);
        androidx.emoji2.text.flatbuffer.IDA.v(this.holder);
        if (count >= 3) {
            limitReached = 1;
        }
    }

    /**
     * Backs the push/pop stack; capacity is only the list's initial size.
     */
    public LoadTracker(int capacity) {
        this.holder = new ArrayList(capacity);
    }

    /**
     * Leaves holder null, so only methods that don't touch it can be used.
     */
    public LoadTracker() {
    }
}
