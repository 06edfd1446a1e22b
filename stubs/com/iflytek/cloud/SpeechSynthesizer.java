// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (cloud voices): hands the text on to
// Android's TextToSpeech at the requested speed and reports begin and completion on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextToSpeech tts;
    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (initListener != null) initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : 21001);
        });
        // onSpeakBegin and onCompleted are the only callbacks sent here; the SDK also reports
        // buffer and speaking progress.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                main.post(() -> {
                    if (listener != null) listener.onSpeakBegin();
                });
            }

            @Override
            public void onDone(String utteranceId) {
                finish(null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(new SpeechError(20001, "合成失败"));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        return new SpeechSynthesizer(context, initListener);
    }

    /** "params" with null clears every parameter, as the SDK does. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    /** Speed 0-100 as the SDK takes it: 50 is normal, 0 half and 100 double. */
    public int startSpeaking(String text, SynthesizerListener synthesizerListener) {
        listener = synthesizerListener;
        // Only "speed" is read from the parameters; voice, pitch and volume settings are stored
        // but change nothing, while the SDK applies them.
        int speed = Integer.parseInt(params.containsKey("speed") ? params.get("speed") : "50");
        tts.setSpeechRate(speed >= 50 ? 1f + (speed - 50) / 50f : 0.5f + speed / 100f);
        int ret = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
        return ret == TextToSpeech.SUCCESS ? 0 : 20001;
    }

    public boolean isSpeaking() {
        return tts.isSpeaking();
    }

    public void stopSpeaking() {
        listener = null;
        tts.stop();
    }

    private void finish(SpeechError error) {
        main.post(() -> {
            SynthesizerListener l = listener;
            listener = null;
            if (l != null) l.onCompleted(error);
        });
    }
}
