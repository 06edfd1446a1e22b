// Stand-in for the iFlytek MSC SDK's Setting (its log switch; the stand-in writes no SDK log).
package com.iflytek.cloud;

public class Setting {
    public static void setShowLog(boolean show) {
    }
}
