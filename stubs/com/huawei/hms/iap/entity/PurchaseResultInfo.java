// Stand-in for Huawei IAP's purchase result: never paid here.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    public int getReturnCode() { return -1; }
    public String getErrMsg() { return "HMS Core not available"; }
}
