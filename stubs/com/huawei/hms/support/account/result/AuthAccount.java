// Stand-in for Huawei Account Kit's signed-in account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    public String getAuthorizationCode() { return null; }
    public String getOpenId() { return null; }
    public String getDisplayName() { return null; }
}
