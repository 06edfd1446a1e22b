/*
 * Detects which vendor payment channels the device can use, caching each answer in a static
 * Boolean after the first call. Every check first needs the manufacturer to match; Honor
 * additionally needs its IAP SDK class and its app market package, Xiaomi needs its SDK class, and
 * Huawei needs nothing more.
 */
package com.tools.pay.utils;

import android.os.Build;

import com.tools.pay.AppInstallChecker;
import com.tools.pay.PaySdk;

public class PayUtils {

    /**
     * null means not checked yet; once set, a result is never recomputed for the life of the
     * process.
     */
    private static Boolean sIsSupportXiaomiPay;
    private static Boolean sIsSupportHuaweiPay;
    private static Boolean sIsSupportHonorPay;

    /**
     * 是否支持荣耀支付
     */
    public static boolean isSupportHonorPay() {
        if (sIsSupportHonorPay == null) {
            boolean support = false;
            //是否荣耀设备
            if ("honor".equalsIgnoreCase(Build.MANUFACTURER)) {
                boolean sdkFound = false;
                //检查支付SDK是否存在
                try {
                    // Loading the class by name probes whether the SDK is bundled; catching
                    // Throwable also turns linkage errors into not found.
                    Class.forName("com.hihonor.iap.sdk.Iap");
                    sdkFound = true;
                } catch (Throwable e) {
                }
                //检查荣耀应用市场是否安装
                if (sdkFound) {
                    // Reached only on Honor devices with the SDK; the answer becomes whether the
                    // app market is installed.
                    support = AppInstallChecker.isInstalled(PaySdk.INSTANCE.getContext(), "com.hihonor.appmarket");
                }
            }
            sIsSupportHonorPay = support;
        }
        return sIsSupportHonorPay;
    }

    /**
     * 是否支持华为支付
     */
    public static boolean isSupportHuaweiPay() {
        if (sIsSupportHuaweiPay == null) {
            sIsSupportHuaweiPay = "huawei".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return sIsSupportHuaweiPay;
    }

    /**
     * 是否支持小米支付
     */
    public static boolean isSupportXiaomiPay() {
        if (sIsSupportXiaomiPay == null) {
            boolean isSupport = false;
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    Class.forName("com.xiaomi.gamecenter.appjoint.MiCommplatform");
                    isSupport = true;
                } catch (Throwable e) {
                }
            }
            sIsSupportXiaomiPay = isSupport;
        }

        return sIsSupportXiaomiPay;
    }
}
