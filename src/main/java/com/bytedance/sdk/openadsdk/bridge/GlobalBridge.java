/*
 * Answers host requests from a plugin framework: each call passes a SparseArray whose key
 * -99999987 holds an op code, and handleCall switches on it. Depending on the op, it returns the
 * current activity, the app context, the foreground flag, a fixed capability map, or a handler
 * from the registry. One lazily created instance owns a LifecycleHelper, which
 * getLifecycleCallbacks exposes as Application.ActivityLifecycleCallbacks so the host can register
 * it. Ops 4–8 and 10 return null until setHandlerRegistry has been called.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.app.Application;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import java.util.function.Function;

/** 
 * 全局桥接，处理插件框架传来的 hostOp
 */
public final class GlobalBridge implements Function<SparseArray<Object>, Object> {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile GlobalBridge instance;
    private final LifecycleHelper lifecycle;
    /**
     * Null until setHandlerRegistry runs; every registry-backed op checks for that and then yields
     * null.
     */
    private HandlerRegistry registry;

    private GlobalBridge() {
        this.lifecycle = new LifecycleHelper();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each constructing one.
     */
    public static GlobalBridge getInstance() {
        if (instance == null) {
            synchronized (GlobalBridge.class) {
                if (instance == null) {
                    instance = new GlobalBridge();
                }
            }
        }
        return instance;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return this.lifecycle;
    }

    public void setHandlerRegistry(HandlerRegistry registry) {
        this.registry = registry;
    }

    /**
     * Wires the helper's foreground and background transitions to the wrapper, which receives
     * notifyForeground or notifyBackground for them.
     */
    private void bindCardCallbacks(final FunctionWrapper wrapper) {
        lifecycle.setStateListener(new LifecycleHelper.StateListener() {
            @Override
            public void onAppForeground() {
                wrapper.notifyForeground();
            }
            @Override
            public void onAppBackground() {
                wrapper.notifyBackground();
            }
        });
    }

    @Override
    public Object apply(SparseArray<Object> globalParams) {
        return handleCall(globalParams);
    }

    public Object handleCall(final SparseArray<Object> globalParams) {
        // Unboxing cast: if the key is absent, get returns null and the cast throws
        // NullPointerException, and a non-Integer value throws ClassCastException.
        int hostOp = (int) globalParams.get(-99999987);
        switch (hostOp) {
            case 2:
                return this.lifecycle.getCurrentActivity();
            case 3:
                return TTAppContextHolder.getContext();
            case 14:
                return this.lifecycle.isAppForeground();
            case -99999986:
                // Builds a new array on each call, holding only key 10000 mapped to 5.
                final SparseArray<Object> ex = new SparseArray<>();
                ex.put(10000, 5);
                return ex;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // 这些操作统一交给类型 4 的处理器
                if (registry != null) {
                    // Ops 4 through 8 all go to the type-4 handler with the original params
                    // unchanged, so that handler still sees the op code and can tell them apart.
                    Function<SparseArray<Object>, Object> handler = registry.getHandler(4);
                    if (handler != null) {
                        return handler.apply(globalParams);
                    }
                }
                return null;
            case 9:
                // 将插件传入的回调包装后注册为生命周期监听
                Object value = globalParams.get(0);
                // Anything other than a Function at key 0, including null, is ignored and nothing
                // is bound; the op returns null either way.
                if (value instanceof Function) {
                    bindCardCallbacks(new FunctionWrapper((Function<SparseArray<Object>, Object>) value));
                }
                return null;
            case 10:
                // 按类型从注册表获取处理器
                return registry == null ? null : registry.getHandler(
                        (Integer) globalParams.get(0));
            default:
                return null;
        }
    }
}
