// Stand-in for the Alibaba NUI SDK's CommonUtils (where the SDK keeps its workspace).
package com.alibaba.idst.nui;

import android.content.Context;
import java.io.File;

public class CommonUtils {
    public static String getModelPath(Context context) {
        File dir = new File(context.getFilesDir(), "asr_my");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
