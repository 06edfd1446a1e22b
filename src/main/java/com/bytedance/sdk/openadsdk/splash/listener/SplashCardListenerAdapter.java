/*
 * Forwards splash card events to a CSJSplashAd.SplashCardListener, choosing the callback by the op
 * code at key -99999987. Close and click take no arguments, while ready-to-show converts the
 * object at key 0 into an AdViewBridge and wraps it in SplashAdInfo. Unknown op codes fall
 * through, and every call returns null.
 */
package com.bytedance.sdk.openadsdk.splash.listener;

import android.util.SparseArray;

import com.alibaba.sdk.android.httpdns.a.IDA;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.bridge.handler.AdViewBridge;
import com.bytedance.sdk.openadsdk.splash.model.SplashAdConverter;
import com.bytedance.sdk.openadsdk.splash.model.SplashAdInfo;

import java.util.function.Function;

import sdkhelper.ResultReader;

/**
 * 卡片监听器适配器
 * 负责将Plugin框架的事件转换为CSJSplashAd.SplashCardListener回调
 */
public class SplashCardListenerAdapter implements Function<SparseArray<Object>, Object> {

    private final CSJSplashAd.SplashCardListener listener;

    public SplashCardListenerAdapter(CSJSplashAd.SplashCardListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(SparseArray<Object> params) {
        return handleCall(params);
    }

    public Object handleCall(SparseArray<Object> params) {
        // A null listener turns every event into a no-op.
        if (listener == null) {
            return null;
        }

        final ResultReader cr = IDA.s(params);
        int op = cr.intValue(-99999987, 0);

        switch (op) {
            case 112103:
                listener.onSplashCardClose();
                break;
            case 121201:
                // Same conversion path as the splash ad adapter: raw object, then
                // SplashAdConverter.convert, then SplashAdInfo.
                Object adBridgeObj = cr.objectValue(0, Object.class);
                AdViewBridge adBridge = SplashAdConverter.convert(adBridgeObj);
                SplashAdInfo adInfo = new SplashAdInfo(adBridge);
                listener.onSplashCardReadyToShow(adInfo);
                break;
            case 112102:
                listener.onSplashCardClick();
                break;
            default:
                break;
        }

        return null;
    }
}
