// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (cloud dictation): the text of what was said
// is the setting speech.stub.text on this machine, handed back as the SDK's dictation JSON.
package com.iflytek.cloud;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) initListener.onInit(0);
        return recognizer;
    }

    /** "params" with null clears every parameter, as the SDK does. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        recognizerListener.onBeginOfSpeech();
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    /** Ends the recording: the whole text comes back as the last result, or 10118 when nothing was said. */
    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l == null) return;
        l.onEndOfSpeech();
        String text = System.getProperty("speech.stub.text", "");
        if (text.isEmpty()) {
            l.onError(new SpeechError(10118, "您好像没有说话哦"));
            return;
        }
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            JSONObject result = new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws));
            l.onResult(new RecognizerResult(result.toString()), true);
        } catch (JSONException e) {
            l.onError(new SpeechError(10109, e.getMessage()));
        }
    }

    public void cancel() {
        listener = null;
    }
}
