// Stand-in for the Alibaba NUI SDK's NativeNui (dialog speech recognition): between startDialog and
// stopDialog it pulls the app's recorded audio through onNuiNeedAudioData; the text of what was said
// is the setting speech.stub.text on this machine, handed back as the SDK's result JSON.
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    private static final NativeNui instance = new NativeNui();
    private INativeNuiCallback callback;
    private Thread dialog;
    private volatile boolean running;
    private long audioBytes;

    public static NativeNui GetInstance() {
        return instance;
    }

    /**
     * This stub returns a fixed string, where the SDK reports the version of its native library.
     */
    public String GetVersion() {
        return "2.6.2-stand-in";
    }

    /**
     * This stub ignores params, level and saveLog and always returns 0, while the SDK takes its
     * settings from the params JSON.
     */
    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        return callback == null ? 240011 : 0;
    }

    public synchronized int startDialog(Constants.VadMode mode, String params) {
        INativeNuiCallback cb = callback;
        if (cb == null) return 240011;
        if (running) return 240070;
        running = true;
        audioBytes = 0;
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_STARTED, 0, 0, null);
        dialog = new Thread(() -> {
            byte[] buffer = new byte[2560];
            while (running) {
                int n = cb.onNuiNeedAudioData(buffer, buffer.length);
                if (n > 0) audioBytes += n;
                else try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "nui-dialog");
        dialog.start();
        return 0;
    }

    /** Ends the recording: no audio, or no text set, gives EVENT_ASR_ERROR; else the result. */
    public synchronized int stopDialog() {
        INativeNuiCallback cb = callback;
        if (!running || cb == null) return 240070;
        running = false;
        try {
            dialog.join(1000);
        } catch (InterruptedException ignored) {
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        String text = System.getProperty("speech.stub.text", "");
        if (audioBytes == 0 || text.isEmpty()) {
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240068, 0, null);
            return 0;
        }
        try {
            JSONObject result = new JSONObject()
                    .put("header", new JSONObject().put("name", "SentenceEnd").put("status", 20000000))
                    .put("payload", new JSONObject().put("result", text).put("duration", audioBytes / 32));
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, new AsrResult(true, 0, result.toString()));
        } catch (JSONException e) {
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240999, 0, null);
        }
        return 0;
    }

    public int release() {
        running = false;
        callback = null;
        return 0;
    }
}
