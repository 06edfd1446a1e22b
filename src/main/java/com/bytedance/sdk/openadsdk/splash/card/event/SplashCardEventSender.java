/*
 * Sends splash card close, ready and click events to a plugin handler, with op codes 112103,
 * 121201 and 112102 matching the cases in SplashCardListenerAdapter. A null handler is replaced by
 * SdkDefaults.EMPTY_HANDLER.
 */
package com.bytedance.sdk.openadsdk.splash.card.event;

import android.util.SparseArray;

import com.alibaba.sdk.android.httpdns.a.IDA;
import com.bytedance.sdk.openadsdk.bridge.handler.AdViewBridge;

import java.util.function.Function;

import sdkhelper.SdkDefaults;

/**
 * 卡片事件发送器
 * 用于简化卡片视图事件的发送
 */
public class SplashCardEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public SplashCardEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : SdkDefaults.EMPTY_HANDLER;
    }

    /**
     * 发送卡片关闭事件
     */
    public void sendCardClose() {
        // Capacity 2: close and click carry no payload, only the two header keys.
        SparseArray<Object> events = new SparseArray<>(2);
        IDA.t(112103, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送卡片准备就绪事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendCardReady(AdViewBridge adBridge) {
        SparseArray<Object> events = new SparseArray<>(3);
        // Only the ready event carries the ad bridge, at key 0.
        events.put(0, adBridge);
        IDA.t(121201, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送卡片点击事件
     */
    public void sendCardClick() {
        SparseArray<Object> events = new SparseArray<>(2);
        IDA.t(112102, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }
}
