// Stand-in for the iFlytek MSC SDK's ResourceUtil (offline resource paths).
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public enum RESOURCE_TYPE { assets, res, path }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return "fo|" + (type == RESOURCE_TYPE.assets ? "assets/" : "") + path;
    }
}
