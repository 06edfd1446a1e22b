package analytics.report;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import callback.IdCallback;
import check.CipherEngine;
import device.PriceFormatter;
import logging.Logger2;
import network.VpnDetector;
import sdk.report.ReportManager;
import sdk.report.SdkConfig;
import sys.PropReader;
import ui.ToastHelper;
import report.ReportUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ReportSdkInitializer {
    /**
     * Records device and environment events, then stores the region. It returns early, recording
     * and storing nothing, when shouldReport rejects the appId.
     */
    public static void init(Application application, SdkConfig sdkConfig) {
        Cursor cursor;
        if (!PriceFormatter.shouldReport(application, sdkConfig.appId)) {
            return;
        }
        // Later recordEvent calls read application and config from ReportManager, so both are set
        // before the first event.
        ReportManager.application = application;
        ReportManager.config = sdkConfig;
        if (sdkConfig.useHttps) {
            // With useHttps set, all stored preferences are cleared before the alive timestamp
            // below is written again.
            ReportUtil.INSTANCE.getPrefs().edit().clear().apply();
        }
        String str = Build.MANUFACTURER;
        Common.logDebug("queryAttribution Build.MANUFACTURER = " + str);
        HashMap hashMap = new HashMap();
        // The attribution query runs only when the manufacturer reports as Huawei, ignoring case.
        if (str.equalsIgnoreCase("huawei")) {
            HashMap hashMap2 = new HashMap();
            Context context = ReportManager.application;
            ContentResolver contentResolver = context.getContentResolver();
            String[] selectionArgs = new String[]{context.getPackageName()};
            try {
                // selectionArgs carries this package name. A null cursor is only logged and leaves
                // the attribution map empty.
                cursor = contentResolver.query(Uri.parse("content://com.huawei.appmarket.commondata/item/5"), null, null, selectionArgs, null);
                try {
                    if (cursor != null) {
                        Common.logDebug("HuaweiAttribution query success.");
                        // Only the first row is read. Column 0 is skipped, and columns 1 to 5 fill
                        // the five fields below.
                        cursor.moveToFirst();
                        if (cursor.getColumnCount() > 4) {
                            String string = cursor.getString(1);
                            String string2 = cursor.getString(2);
                            String string3 = cursor.getString(3);
                            String string4 = cursor.getString(4);
                            String string5 = cursor.getString(5);
                            Common.logAll("HuaweiAttribution enterAgTime =", string, ", installTime =", string2, ", downloadTime =", string3, ", trackId =", string4, ", referrer =", string5);
                            hashMap2.put("enterAgTime", string);
                            hashMap2.put("installTime", string2);
                            hashMap2.put("downloadTime", string3);
                            hashMap2.put("referrer", string5);
                            hashMap2.put("trackId", string4);
                        } else {
                            Common.logDebug("HuaweiAttribution query success, but not support.");
                        }
                    } else {
                        Common.logDebug("HuaweiAttribution query failed. cursor = null");
                    }
                } catch (Throwable th2) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Common.logAll("HuaweiAttribution query failed. exception =", Log.getStackTraceString(e));
            }
            if (!hashMap2.isEmpty()) {
                // The separate attribution event is sent only when values were read. xh_alive
                // below always carries the map, even when it is empty.
                ReportManager.recordEvent("huawei_attribution", hashMap2, true);
            }
            hashMap.putAll(hashMap2);
        }
        // xh_alive is recorded on every accepted init, and its time is kept in preferences.
        ReportManager.recordEvent("xh_alive", hashMap, false);
        long currentTimeMillis = System.currentTimeMillis();
        ReportUtil.INSTANCE.getPrefs().edit().putLong("key_event_time_xh_alive", currentTimeMillis).apply();
        HashMap hashMap3 = new HashMap();
        hashMap3.put("model", Build.MODEL);
        hashMap3.put("manu", Build.MANUFACTURER);
        ReportManager.recordEvent("xh_device", hashMap3, false);
        // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        if ((ReportManager.application.getApplicationInfo().flags & 2) != 0) {
            ReportManager.recordEvent("xh_is_db_mode", null, false);
        }
        if (Debug.isDebuggerConnected()) {
            ReportManager.recordEvent("xh_is_debugger_cond", null, false);
        }
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // With a null receiver, this only returns the sticky battery intent. A plugged value of 2
        // is BATTERY_PLUGGED_USB.
        Intent registerReceiver = ReportManager.application.registerReceiver(null, intentFilter);
        if (registerReceiver != null && registerReceiver.getIntExtra("plugged", -1) == 2) {
            ReportManager.recordEvent("xh_is_plugged_usb", null, false);
        }
        String b3 = PropReader.get("ro.secure");
        // A ro.secure value of "0" or any root sign marks the device as rooted. A missing property
        // alone does not.
        if ((b3 != null && "0".equals(b3)) || PriceFormatter.isRooted()) {
            ReportManager.recordEvent("xh_is_root", null, false);
        }
        // The stack trace of a freshly thrown exception reveals Xposed hooks in the call chain.
        try {
            throw new Exception("gg");
        } catch (Exception e2) {
            for (StackTraceElement stackTraceElement : e2.getStackTrace()) {
                if (stackTraceElement.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                    ReportManager.recordEvent("xh_is_xposed_ext", null, false);
                    break;
                }
            }
            Context context2 = ReportManager.application;
            if (context2 == null) {
                throw new IllegalArgumentException("context must not be null");
            }
            // Result codes: 0 = undetermined (counted as suspect), 1 = emulator, 2 = real device.
            CipherEngine cipherEngine;
            String b4 = PropReader.get("ro.hardware");
            if (b4 == null) {
                cipherEngine = new CipherEngine(0, 0);
            } else {
                int i2;
                // Known emulator hardware names give 1 and any other value gives 2. A missing
                // property gives 0.
                switch (b4.toLowerCase()) {
                    case "cancro":
                    case "vbox86":
                    case "nox":
                    case "ttvm":
                    case "vbox":
                    case "intel":
                    case "android_x86":
                        i2 = 1;
                        break;
                    default:
                        i2 = 2;
                        break;
                }
                cipherEngine = new CipherEngine(i2, 0);
            }
            int i = 0;
            boolean emulator = true;
            // The first check that returns 1 leaves this block with emulator still true.
            // Otherwise, each undetermined result (0) and each missing hardware feature adds one
            // suspect to i.
            emulatorCheck:
            {
                int i3 = cipherEngine.result;
                if (i3 == 1) {
                    break emulatorCheck;
                }
                if (i3 == 0) {
                    i++;
                }
                String b5 = PropReader.get("ro.build.flavor");
                if (b5 == null) {
                    cipherEngine = new CipherEngine(0, 0);
                } else {
                    String lowerCase1 = b5.toLowerCase();
                    cipherEngine = new CipherEngine(lowerCase1.contains("vbox") || lowerCase1.contains("sdk_gphone") ? 1 : 2, 0);
                }
                int i4 = cipherEngine.result;
                if (i4 == 1) {
                    break emulatorCheck;
                }
                if (i4 == 0) {
                    i++;
                }
                String b6 = PropReader.get("ro.product.model");
                if (b6 == null) {
                    cipherEngine = new CipherEngine(0, 0);
                } else {
                    String lowerCase2 = b6.toLowerCase();
                    CipherEngine cipherEngine2 = lowerCase2.contains("google_sdk") || lowerCase2.contains("emulator") || lowerCase2.contains("android sdk built for x86") ? new CipherEngine(1, 0) : new CipherEngine(2, 0);
                    cipherEngine = cipherEngine2;
                }
                int i5 = cipherEngine.result;
                if (i5 == 1) {
                    break emulatorCheck;
                }
                if (i5 == 0) {
                    i++;
                }
                String b7 = PropReader.get("ro.product.manufacturer");
                if (b7 == null) {
                    cipherEngine = new CipherEngine(0, 0);
                } else {
                    String lowerCase3 = b7.toLowerCase();
                    CipherEngine cipherEngine3 = lowerCase3.contains("genymotion") || lowerCase3.contains("netease") ? new CipherEngine(1, 0) : new CipherEngine(2, 0);
                    cipherEngine = cipherEngine3;
                }
                int i6 = cipherEngine.result;
                if (i6 == 1) {
                    break emulatorCheck;
                }
                if (i6 == 0) {
                    i++;
                }
                String b8 = PropReader.get("ro.product.board");
                if (b8 == null) {
                    cipherEngine = new CipherEngine(0, 0);
                } else {
                    String lowerCase4 = b8.toLowerCase();
                    CipherEngine cipherEngine4 = lowerCase4.contains("android") || lowerCase4.contains("goldfish") ? new CipherEngine(1, 0) : new CipherEngine(2, 0);
                    cipherEngine = cipherEngine4;
                }
                int i7 = cipherEngine.result;
                if (i7 == 1) {
                    break emulatorCheck;
                }
                if (i7 == 0) {
                    i++;
                }
                String b9 = PropReader.get("ro.board.platform");
                if (b9 == null) {
                    cipherEngine = new CipherEngine(0, 0);
                } else {
                    CipherEngine cipherEngine5 = b9.toLowerCase().contains("android") ? new CipherEngine(1, 0) : new CipherEngine(2, 0);
                    cipherEngine = cipherEngine5;
                }
                int i8 = cipherEngine.result;
                if (i8 == 1) {
                    break emulatorCheck;
                }
                if (i8 == 0) {
                    i++;
                }
                String b10 = PropReader.get("gsm.version.baseband");
                // The baseband is matched without lowercasing, unlike the properties above.
                CipherEngine cipherEngine6 = b10 == null ? new CipherEngine(0, 0) : b10.contains("1.0.0.0") ? new CipherEngine(1, 0) : new CipherEngine(2, 0);
                int i9 = cipherEngine6.result;
                if (i9 == 1) {
                    break emulatorCheck;
                }
                if (i9 == 0) {
                    i++;
                }
                if (!context2.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                    i++;
                }
                if (!context2.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                    i++;
                }
                if (!context2.getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
                    i++;
                }
                String str2 = null;
                Process process = null;
                BufferedOutputStream bufferedOutputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    // Reads /proc/self/cgroup through a shell. Only whether any output came back
                    // matters, not what it says.
                    process = Runtime.getRuntime().exec("sh");
                    bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
                    bufferedInputStream = new BufferedInputStream(process.getInputStream());
                    bufferedOutputStream.write("cat /proc/self/cgroup".getBytes());
                    // Byte 10 is a newline, which makes the shell run the command. Closing the
                    // stream then ends its input, so the shell exits and waitFor returns.
                    bufferedOutputStream.write(10);
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    process.waitFor();
                    str2 = PriceFormatter.readAll(bufferedInputStream);
                } catch (Exception unused) {
                    str2 = null;
                } finally {
                    // The streams are closed and the process destroyed on every path, including
                    // when exec itself failed.
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
                if ((str2 == null ? new CipherEngine(0, 0) : new CipherEngine(2, 0)).result == 0) {
                    i++;
                }
                // Three suspects or fewer counts as a real device. For example, no bluetooth, no
                // flash and no cgroup output give 3, recorded as xh_maybe_emulator with
                // suspectCount 3. A count of 0 is recorded as well.
                if (i <= 3) {
                    HashMap hashMap4 = new HashMap();
                    hashMap4.put("suspectCount", Integer.valueOf(i));
                    ReportManager.recordEvent("xh_maybe_emulator", hashMap4, false);
                    emulator = false;
                }
            }
            // Reached as true after an early break on an emulator match, or when the suspect count
            // is above 3.
            if (emulator) {
                ReportManager.recordEvent("xh_is_emulator", null, false);
            }
            ArrayList acbList = dorletec.DeviceHelper.getEnabledAccessibilityServices(ReportManager.application);
            if (!acbList.isEmpty()) {
                HashMap hashMap5 = new HashMap();
                StringBuilder sb = new StringBuilder();
                Iterator<String> it = acbList.iterator();
                while (it.hasNext()) {
                    sb.append(it.next());
                    // Every entry gets a trailing comma, so two entries give "a,b,". The
                    // StringBuilder itself is stored as the value.
                    sb.append(",");
                }
                hashMap5.put("acb_ss", sb);
                ReportManager.recordEvent("xh_is_acb_enabled", hashMap5, false);
            }
            if (VpnDetector.isVpnEnabled()) {
                ReportManager.recordEvent("xh_is_vpn2", null, false);
            }
            ConnectivityManager connectivityManager = ReportManager.application.getSystemService(ConnectivityManager.class);
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    // Transport 4 is NetworkCapabilities.TRANSPORT_VPN. This second VPN check is
                    // recorded as xh_is_vpn, separate from xh_is_vpn2 above.
                    if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                        ReportManager.recordEvent("xh_is_vpn", null, false);
                    }
                }
            }
            // A missing setting reads as 0 and records nothing.
            if (Settings.Secure.getInt(ReportManager.application.getContentResolver(), "development_settings_enabled", 0) != 0) {
                ReportManager.recordEvent("xh_is_development_enabled", null, false);
            }
            if (Settings.Secure.getInt(ReportManager.application.getContentResolver(), "adb_enabled", 0) != 0) {
                ReportManager.recordEvent("xh_is_adb_enabled", null, false);
            }
            ToastHelper.init();
            String str3 = sdkConfig.region;
            // A null region is stored as "", so extraData is never null.
            if (str3 == null) {
                str3 = "";
            }
            ReportManager.extraData = str3;
            // Without a region, initialization is left to IdCallback. With one, the manager is
            // marked initialized at once.
            if (TextUtils.isEmpty(str3)) {
                Logger2.request(application, new IdCallback());
            } else {
                Log.d("XHReportSdk", "初始化传入oaid=" + ReportManager.extraData);
                ReportManager.markInitialized();
            }
        }
    }

    public static void track(String str) {
        // Uses the same gate as init, so events are dropped unless shouldReport accepts the stored
        // appId.
        if (PriceFormatter.shouldReport(ReportManager.application, ReportManager.getAppId())) {
            ReportManager.recordEvent(str, null, false);
        }
    }
}
