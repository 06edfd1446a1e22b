/*
 * Receives splash ad events as SparseArrays and forwards them to a CSJSplashAd.SplashAdListener.
 * The op code at key -99999987 selects show, click or close. The object at key 0 is converted by
 * SplashAdConverter and wrapped in SplashAdInfo, and close also passes the int at key 1. Every
 * call returns null, and unknown op codes are ignored.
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
 * 开屏广告监听器适配器
 * 负责将Plugin框架的事件转换为CSJSplashAd.SplashAdListener回调
 */
public class SplashAdListenerAdapter implements Function<SparseArray<Object>, Object> {

    private final CSJSplashAd.SplashAdListener listener;

    public SplashAdListenerAdapter(CSJSplashAd.SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(SparseArray<Object> params) {
        return handleCall(params);
    }

    public Object handleCall(SparseArray<Object> params) {
        // With no listener or no params, nothing is read and no callback fires.
        if (listener == null || params == null) {
            return null;
        }

        final ResultReader cr = IDA.s(params);
        int op = cr.intValue(-99999987, 0);

        switch (op) {
            case 111101:
                Object adBridgeObj = cr.objectValue(0, Object.class);
                AdViewBridge adBridge = SplashAdConverter.convert(adBridgeObj);
                SplashAdInfo adInfo = new SplashAdInfo(adBridge);
                listener.onSplashAdShow(adInfo);
                break;

            case 111102:
                adBridgeObj = cr.objectValue(0, Object.class);
                adBridge = SplashAdConverter.convert(adBridgeObj);
                adInfo = new SplashAdInfo(adBridge);
                listener.onSplashAdClick(adInfo);
                break;

            case 111103:
                adBridgeObj = cr.objectValue(0, Object.class);
                adBridge = SplashAdConverter.convert(adBridgeObj);
                adInfo = new SplashAdInfo(adBridge);
                // Example: params with -99999987 → 111103 and 1 → 5 give onSplashAdClose(info, 5);
                // intValue is called with 0 as its second argument.
                int showTime = cr.intValue(1, 0);
                listener.onSplashAdClose(adInfo, showTime);
                break;

            default:
                break;
        }

        return null;
    }
}
