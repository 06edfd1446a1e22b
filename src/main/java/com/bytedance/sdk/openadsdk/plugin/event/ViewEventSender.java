/*
 * Wraps a plugin handler and sends it a single integer event: op code 163101 at key -99999987,
 * Void.class at key -99999985 and the value at key 0. A null handler is replaced by
 * SdkDefaults.EMPTY_HANDLER.
 */
package com.bytedance.sdk.openadsdk.plugin.event;

import android.util.SparseArray;

import java.util.function.Function;

import sdkhelper.SdkDefaults;

/**
 * 视图事件发送器
 * 用于向插件发送整型事件
 */
public class ViewEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public ViewEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : SdkDefaults.EMPTY_HANDLER;
    }

    /**
     * 发送整型事件
     *
     * @param value 整型数据
     */
    public void sendIntEvent(int value) {
        SparseArray<Object> events = new SparseArray<>(3);
        events.put(0, value);
        events.put(-99999987, 163101);
        events.put(-99999985, Void.class);
        handler.apply(events);
    }
}
