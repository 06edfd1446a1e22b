// Stand-in for the iFlytek MSC SDK's SpeechUtility: keeps the app context and the appid parameters.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    final Context context;
    final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility(context, params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
