/*
 * One class serves as the implementation of many callback interfaces, choosing behavior per method
 * and, in get, by the mode field set by its constructors. It creates and starts media codecs with
 * trace sections, and loads images while skipping activities that are going away. It also lists
 * codecs, parses the first line of a stream and builds task entries. It handles a server status
 * response that can run or defer a task, finish all tracked activities, or end the process. Most
 * of its other interface methods return fixed answers, do nothing, or throw
 * NoSuchElementException.
 */
package torranex;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.widget.ImageView;

import adcore.FetchCategoriesBlock;

import analytics2.ActivityTracker;
import analytics2.FunReportSdk;
import analytics2.Listener;
import analytics2.ReportCallbacks;
import analytics2.ResultCallback;
import analytics2.SdkConfig;

import app.callbacks.TaskRunnable;
import app.result.Utils;

import chunks.ChunkSource;

import codec.CheckInFragment;
import codec.CodecAdapter;
import codec.CodecConfiguration;
import codec.ImageChatViewModel;
import codec.SetupFragment;

import executors.ExecutorWrapper;

import headers.HeaderUtils;

import hooks.LoginDialog;

import items.HobbyItemClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;

import loading.Component;
import loading.SourceInputStream;

import logging.AppLog;

import mediacodec.CodecListAccess;

import org.json.JSONObject;

import parsing.CodecTables;

import providers.RetainHelper;

import lorderen.CoroutineLauncher;

import sources.VariantProvider;

import storage.ConfigDefaults;
import storage.StepRegistry;

import tasks.ProgressHostFragment;
import tasks.ScrollingFragment;
import tasks.TaskEntry;
import tasks.TaskOptions;

public final class MainAppHelper
        implements FetchCategoriesBlock, RetainHelper, HobbyItemClickListener, ResultCallback,
        Listener, CodecListAccess, ChunkSource,
        SetupFragment, CheckInFragment, LoginDialog, Component,
        ScrollingFragment
{

    /**
     * Read only by get(). Constructors set it to 22 by default, 26 for the Object constructor, 5
     * for the HeaderUtils constructor, or the value given.
     */
    public int mode;

    public MainAppHelper() {
        this(22);
    }

    public static MediaCodec createCodec(CodecConfiguration config) throws IOException {
        String mediaCodecName = config.codecInfo.name;
        // The trace section is named after the codec so each codec creation can be told apart in a
        // system trace.
        android.os.Trace.beginSection("createCodec:" + mediaCodecName);
        MediaCodec codec = MediaCodec.createByCodecName(mediaCodecName);
        android.os.Trace.endSection();
        return codec;
    }

    /**
     * A null context is logged and skipped. An Activity that is finishing or destroyed is logged
     * and skipped too, so no load is tied to a screen that is going away. A live Activity loads
     * through its application context, and any other context loads directly.
     */
    public static void loadImage(Context context, String str, ImageView imageView) {
        if (context == null) {
            AppLog.logMessage(Utils.concatTwoStrings("GlideHelper: context is null when load: ", str));
            return;
        }
        if ((context instanceof Activity)) {

            // Flag for whether the activity is still usable: 1 while it is live, 0 once it is
            // finishing or destroyed.
            int z = 1;
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                z = 0;
            }
            if (z != 0) {
                com.bumptech.glide.BPB.e(activity.getApplicationContext()).m(str).B(imageView);
                return;
            }
            AppLog.logMessage(Utils.concatTwoStrings("GlideHelper: activity is destroyed when load: ", str));
            return;
        }

        com.bumptech.glide.BPB.b(context).c(context).m(str).B(imageView);
    }

    @Override
    public final void onValue(int value) {
    }

    @Override
    public final long adjust(long value) {
        return value;
    }

    /**
     * Together with getCodecCount, exposes the platform MediaCodecList by index, from 0 to
     * getCodecCount() - 1.
     */
    @Override
    public final MediaCodecInfo getCodecInfoAt(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    /**
     * No start time exists for this source, so callers get NoSuchElementException instead of a
     * value; getEndTime behaves the same way.
     */
    @Override
    public final long getStartTime() {
        throw new NoSuchElementException();
    }

    /**
     * Supports exactly one combination: secure-playback together with video/avc. Any other pair,
     * including secure-playback with another MIME type, returns false.
     */
    @Override
    public final boolean isFeatureSupported(String mediaCodecName, String str2,
                                            MediaCodecInfo.CodecCapabilities codecCapabilities) {
        if ("secure-playback".equals(mediaCodecName)) {
            return "video/avc".equals(str2);
        }
        return false;
    }

    @Override
    public final boolean isSecureExplicit() {
        return true;
    }

    @Override
    public final long getEndTime() {
        throw new NoSuchElementException();
    }

    @Override
    public final boolean isFeatureRequired(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    /**
     * Returns a different object per mode. 15 gives a wrapper around a new single-thread executor,
     * 16 a fixed event-stream name, 17 the integer 4, and 18 the ConfigDefaults defaults. Any
     * other mode gives a VariantProvider whose argument is 1 only when mode is 19. Example: the
     * no-argument constructor sets 22, so get() returns new VariantProvider(0).
     */
    @Override
    public final Object get() {
        VariantProvider provider;

        switch (mode) {
            case 15:
                return new ExecutorWrapper(Executors.newSingleThreadExecutor());
            case 16:
                return "com.google.android.datatransport.events";
            case 17:
                List list = StepRegistry.steps;
                return 4;
            case 18:
                return ConfigDefaults.defaults;
            case 19:
                switch (mode) {
                    case 19:
                        provider = new VariantProvider(1);
                        break;
                    default:
                        provider = new VariantProvider(0);
                        break;
                }
                return provider;
            default:
                switch (mode) {
                    case 19:
                        provider = new VariantProvider(1);
                        break;
                    default:
                        provider = new VariantProvider(0);
                        break;
                }
                return provider;
        }
    }

    @Override
    public final Object parse(Uri textLine, SourceInputStream stream) throws IOException {
        // Reads only the first line, which is null for an empty stream, and leaves closing the
        // stream to the caller.
        String line = new BufferedReader(new InputStreamReader(stream)).readLine();
        return CodecTables.parseLine(line);
    }

    @Override
    public final void onRetryFailed(Object obj) {
        // The retry payload must be a JSONObject; any other type throws ClassCastException.
        CoroutineLauncher.logJson("AppLogReporter", "retry fail,", (JSONObject) obj);
    }

    @Override
    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final Component createDefault() {
        // Same as create below, with the shared default host and null options.
        TaskEntry entry = new TaskEntry(ProgressHostFragment.defaultInstance, null);
        return entry;
    }

    @Override
    public final void accept(Object obj) {
    }

    @Override
    public final boolean isEnded() {
        // Acts as a source that is already exhausted: isEnded is always true and next always
        // false.
        return true;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean next() {
        return false;
    }

    @Override
    public final Component create(ProgressHostFragment host, TaskOptions options) {
        TaskEntry entry = new TaskEntry(host, options);
        return entry;
    }

    /**
     * Creates the codec, configures it with the config's format, surface and crypto, and starts
     * it, each step in its own trace section. The flags value 0 configures a decoder rather than
     * an encoder. The started codec is returned wrapped in an ImageChatViewModel.
     */
    @Override
    public final CodecAdapter createAdapter(CodecConfiguration config) throws IOException {
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = createCodec(config);
            android.os.Trace.beginSection("configureCodec");
            mediaCodec.configure(config.mediaFormat, config.surface, config.crypto, 0);
            android.os.Trace.endSection();
            android.os.Trace.beginSection("startCodec");
            mediaCodec.start();
            android.os.Trace.endSection();
            MediaCodec mediaCodec2 = mediaCodec;
            return new ImageChatViewModel(mediaCodec2);
        } catch (IOException | RuntimeException e) {
            // A failure after creation releases the codec before rethrowing, so a half-configured
            // codec does not keep its resources. A failure inside createCodec leaves mediaCodec
            // null and skips the release.
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
    }

    @Override
    public final void onEvent(Object obj, String str, long j2) {
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Acts only on a response with ret 200 and a data object; anything else is ignored.
        if (response.optInt("ret") != 200) {
            return;
        }
        JSONObject data = response.optJSONObject("data");

        if (data == null) {
            return;
        }

        ReportCallbacks callbacks;

        SdkConfig config = FunReportSdk.config;
        if (config != null) {
            callbacks = config.callbacks;
        } else {
            callbacks = null;
        }
        // True means the default handling below should run. It stays true when no callbacks are
        // configured and turns false when handleAppStatus returns true.
        boolean z = true;
        if (callbacks != null) {
            z = !callbacks.handleAppStatus(data);
        }

        if (z) {
            // A missing type reads as 0. Type 1 finishes all tracked activities and exits, type 2
            // finishes them and throws, type 3 runs or defers a task, and any other value does
            // nothing.
            int optInt = data.optInt("type", 0);

            ActivityTracker tracker = FunReportSdk.activityTracker;
            if (optInt != 1) {

                if (optInt == 2) {
                    if (tracker != null) {
                        tracker.finishAllActivities();
                    }

                    // Thrown even when no tracker is set, so type 2 always ends with this
                    // exception reaching the caller.
                    throw new IllegalStateException("app not support");
                }

                if (optInt == 3) {

                    // Type 3 needs a tracker to run or park the task; without one the response is
                    // dropped.
                    if (tracker == null) {
                        return;
                    }

                    TaskRunnable taskRunnable = new TaskRunnable(data);

                    List types;
                    SdkConfig config2 = FunReportSdk.config;
                    if (config2 != null) {
                        List adaptationFilter = config2.blockedTypes;
                        types = adaptationFilter == null ? new ArrayList<>() : adaptationFilter;
                    } else {
                        types = new ArrayList<>();
                    }

                    // A missing config or a null or empty blocked-type list runs the task at once,
                    // whatever activity is current.
                    if (types.isEmpty()) {
                        taskRunnable.run();
                        return;
                    }
                    Class<?> currentActivityClass = tracker.currentActivityClass;

                    // Runs now only while the current activity is in the list; otherwise it is deferred.
                    if (currentActivityClass == null || !types.contains(currentActivityClass)) {
                        // Only one pending action is kept, so a newer deferred task replaces an
                        // older one.
                        tracker.pendingAction = taskRunnable;
                        return;
                    } else {
                        taskRunnable.run();
                    }
                } else {
                    return;
                }
            } else {
                if (tracker != null) {
                    tracker.finishAllActivities();
                }
                // Runs even when there is no tracker, so type 1 always terminates the process with
                // status 0.
                System.exit(0);
            }
        }
    }

    public MainAppHelper(int mode) {
        this.mode = mode;
    }

    /**
     * The argument is ignored; this constructor only selects mode 26.
     */
    public MainAppHelper(Object obj) {
        this(26);
    }

    /**
     * The argument is ignored, and mode is set to 5 without going through the int constructor.
     */
    public MainAppHelper(HeaderUtils headerUtils) {
        this.mode = 5;
    }
}
