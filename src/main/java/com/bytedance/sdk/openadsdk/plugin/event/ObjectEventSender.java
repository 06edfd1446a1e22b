/*
 * Packs events into SparseArrays for a plugin handler. Each method builds a fresh array with its
 * payload at keys 0 and 1, tags it with an op code in the 1611xx range, and passes it to the
 * handler, discarding the result. sendRange writes the op code under key -99999987 and Void.class
 * under key -99999985 directly. The other methods pass their op code, those same two keys and
 * Void.class to IDA.t instead.
 */
package com.bytedance.sdk.openadsdk.plugin.event;

import android.util.SparseArray;

import com.alibaba.sdk.android.httpdns.a.IDA;
import com.bytedance.sdk.openadsdk.bridge.handler.NativeAdBridge;

import java.util.function.Function;

import sdkhelper.SdkDefaults;

/**
 * 对象事件发送器
 * 用于简化事件的发送
 */
public class ObjectEventSender {

    /**
     * Never null: the constructor substitutes SdkDefaults.EMPTY_HANDLER, so every send can call
     * apply without a check.
     */
    private final Function<SparseArray<Object>, Object> handler;

    public ObjectEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : SdkDefaults.EMPTY_HANDLER;
    }

    /**
     * 发送暂停事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendPause(NativeAdBridge adBridge) {
        // Capacity 3 covers the bridge at key 0 plus the two header keys.
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, adBridge);
        // Op 161104; sendResume, sendInit, sendStop and sendStart differ only in this code
        // (161103, 161105, 161107, 161101).
        IDA.t(161104, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送恢复事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendResume(NativeAdBridge adBridge) {
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, adBridge);
        IDA.t(161103, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送初始化事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendInit(NativeAdBridge adBridge) {
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, adBridge);
        IDA.t(161105, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送停止事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendStop(NativeAdBridge adBridge) {
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, adBridge);
        IDA.t(161107, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送开始事件
     *
     * @param adBridge 广告视图桥接
     */
    public void sendStart(NativeAdBridge adBridge) {
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, adBridge);
        IDA.t(161101, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送尺寸事件
     *
     * @param width  宽度
     * @param height 高度
     */
    public void sendSize(int width, int height) {
        // Capacity 4: width at key 0, height at key 1, plus the two header keys; the ints are
        // boxed as Integer.
        SparseArray<Object> events = new SparseArray<>(4);
        events.put(0, width);
        events.put(1, height);
        IDA.t(161102, events, -99999987, -99999985, Void.class);
        handler.apply(events);
    }

    /**
     * 发送范围事件
     *
     * @param start 起始值
     * @param end   结束值
     */
    public void sendRange(long start, long end) {
        SparseArray<Object> events = new SparseArray<>(4);
        // Autoboxed as Long, so keys 0 and 1 hold Long values here, not Integer as in sendSize.
        events.put(0, start);
        events.put(1, end);
        events.put(-99999987, 161106);
        events.put(-99999985, Void.class);
        handler.apply(events);
    }
}
