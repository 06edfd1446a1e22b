// Stand-in for Huawei IAP's request to open the subscription page.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private int type;
    private String subscribeProductId;

    public void setType(int type) { this.type = type; }
    public void setSubscribeProductId(String id) { this.subscribeProductId = id; }
}
