/*
 * Packs splash ad show, click and close events into SparseArrays for a plugin handler, with the ad
 * bridge at key 0. It uses op codes 111101, 111102 and 111103, the same ones
 * SplashAdListenerAdapter switches on. A null handler is replaced by SdkDefaults.EMPTY_HANDLER, so
 * apply is never called on null.
 */
package com.bytedance.sdk.openadsdk.splash.card.event;

import android.util.SparseArray;

import com.alibaba.sdk.android.httpdns.a.IDA;
import com.bytedance.sdk.openadsdk.bridge.handler.AdViewBridge;

import java.util.function.Function;

import sdkhelper.SdkDefaults;

/**
 * 开屏广告事件发送器
 * 用于简化开屏广告事件的发送
 */
public class SplashAdEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public SplashAdEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : SdkDefaults.EMPTY_HANDLER;
    }

    /**
     * 发送广告点击事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendAdClick(AdViewBridge adBridge) {
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, adBridge);
        IDA.t(111102, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送广告显示事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendAdShow(AdViewBridge adBridge) {
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, adBridge);
        IDA.t(111101, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送广告关闭事件
     *
     * @param adBridge 广告视图桥接
     * @param times    传给关闭回调的整型参数
     */
    public void sendAdClose(AdViewBridge adBridge, int times) {
        // Close carries a second payload, so capacity is 4 and the int goes to key 1, the key from
        // which SplashAdListenerAdapter reads its showTime.
        SparseArray<Object> events = new SparseArray<>(4);
        events.put(0, adBridge);
        events.put(1, times);
        events.put(-99999987, 111103);
        events.put(-99999985, Void.class);
        handler.apply(events);
    }
}
