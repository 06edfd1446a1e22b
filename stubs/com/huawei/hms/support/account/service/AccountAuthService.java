// Stand-in for Huawei Account Kit's sign-in service: no Huawei ID on this device, so sign-in fails.
package com.huawei.hms.support.account.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        return new Task<>(null, new IllegalStateException("HMS Core not available"));
    }
}
