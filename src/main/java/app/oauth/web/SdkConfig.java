/*
 * Mutable holder of SDK settings; ServerTimeTask reads its context, appId, keyHash and packageName
 * when it builds the hash.
 */
package app.oauth.web;

import android.content.Context;

/**
 * SDK配置类，包含所有SDK初始化时的配置项。
 */
public final class SdkConfig {
    // SDK初始化配置
    public Context context;
    public String appId;
    public String appSecret;
    public String appKey;
    public String packageName;
    public String keyHash;
    public boolean debugMode;
    public ResIdResolver resIdResolver;

    public final ResIdResolver getResIdResolver() {
        return this.resIdResolver;
    }
}
