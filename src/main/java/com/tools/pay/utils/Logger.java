/*
 * Debug logging for the pay SDK: d sends a message to logcat when enable is set and appends it to
 * a per-day file under the app's external files directory when fileEnable is set. Both flags start
 * false, so nothing is logged until a caller turns them on.
 */
package com.tools.pay.utils;

import android.util.Log;

import com.tools.pay.PaySdk;
import com.tools.pay.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    public static final String TAG = "PaySdk";
    public static boolean enable = false;
    public static boolean fileEnable = false;

    /**
     * SimpleDateFormat is not thread-safe; these shared instances are only used inside the
     * synchronized file method.
     */
    private static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static synchronized void file(String msg) {
        Date date = new Date();
        String content = Strings.builder("\n").append(format.format(date)).append(" ").append(msg).append("\n")
                .toString();
        try {
            File root = new File(PaySdk.INSTANCE.getContext().getExternalFilesDir(null), "PaySdk");
            if (!root.exists()) root.mkdirs();
            // The day part of the timestamp names the file, so each day appends to its own log.
            File logFile = new File(root, dateFormat.format(date) + "-log.txt");
            if (!logFile.exists()) logFile.createNewFile();

            // Append mode keeps earlier entries; try-with-resources closes the stream even when
            // the write fails.
            try (FileOutputStream fileOutputStream = new FileOutputStream(logFile, true)) {
                fileOutputStream.write(content.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void d(String msg) {
        if (enable) {
            Log.d(TAG, msg);
        }
        if (fileEnable) {
            file(msg);
        }
    }
}
