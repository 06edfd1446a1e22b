// Stand-in for Huawei IAP's subscription page handle.
package com.huawei.hms.iap.entity;

import android.content.Context;

public class StartIapActivityResult {
    public void startActivity(Context context) {
    }
}
