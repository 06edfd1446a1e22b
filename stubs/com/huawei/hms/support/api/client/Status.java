// Stand-in for HMS's call status with its resolution.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

public class Status {
    public Intent getResolutionIntent() { return null; }
    public PendingIntent getResolution() { return null; }
    /**
     * Throws; HMS would start the resolution activity.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        throw new IllegalStateException("HMS Core not available");
    }
}
