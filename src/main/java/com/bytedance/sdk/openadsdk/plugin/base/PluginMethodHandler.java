/*
 * Base class that turns a plugin call into a call on one of nine abstract methods: handleCall
 * reads the op code from key -99999987 and its arguments from keys 0, 1 and 2, then dispatches.
 * Subclasses supply the behaviour. Only op 162101 (getName) and op -99999986 return a value; every
 * other op, including unknown ones, returns null. The value set answered by op -99999986 is built
 * from SdkDefaults on first request and reused afterwards.
 */
package com.bytedance.sdk.openadsdk.plugin.base;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.function.Function;

import kotlin.sequences.IDA;

import sdkhelper.ParamReader;
import sdkhelper.SdkDefaults;

/** 
 * 插件方法处理器基类
 */
public abstract class PluginMethodHandler implements Function<SparseArray<Object>, Object> {
    /**
     * Cached by getValueSet; stays null until the first request.
     */
    private PluginValueSet valueSet;

    public PluginValueSet getValueSet() {
        return valueSet == null ? (valueSet = createDefaultValueSet()) : valueSet;
    }

    private PluginValueSet createDefaultValueSet() {
        return SdkDefaults.valueSetBuilder().build();
    }

    @Override
    public Object apply(SparseArray<Object> params) {
        return handleCall(params);
    }

    public Object handleCall(SparseArray<Object> params) {
        // A null array short-circuits before any reader is created, so no subclass method runs.
        if (params == null) {
            return null;
        }

        final ParamReader cr = IDA.u(params);
        int nameType = cr.intValue(-99999987, 0);
        cr.objectValue(-99999985, Class.class);

        // Example: an array with -99999987 → 162108, 0 → 320, 1 → 240 calls setSize(320, 240) and
        // returns null; an unlisted op code falls to default and does nothing.
        switch (nameType) {
            case 162101:
                return getName();
            case 162102:
                stop();
                return null;
            case 162103:
                // Ops 162103, 162104 and 162106 each take one long from key 0.
                seek(cr.longValue(0, 0));
                return null;
            case 162104:
                stopAfter(cr.longValue(0, 0));
                return null;
            case 162105:
                pause();
                return null;
            case 162106:
                pauseFor(cr.longValue(0, 0));
                return null;
            case 162107:
                resume();
                return null;
            case 162108:
                setSize(cr.intValue(0, 0), cr.intValue(1, 0));
                return null;
            case 162109:
                // Position from key 0, mode from key 1, direction flag from key 2, matching the
                // order of the abstract signature.
                seekWithMode(cr.longValue(0, 0),
                        cr.intValue(1, 0), cr.intValue(2, 0));
                return null;
            case -99999986:
                return getValueSet().sparseArray();
            default:
                return null;
        }
    }

    // ========== Abstract methods ==========
    public abstract String getName();
    public abstract void stop();
    public abstract void stopAfter(long second);
    public abstract void seek(long pos);
    public abstract void seekWithMode(long pos, int seekMode, int isForward);
    public abstract void pause();
    public abstract void pauseFor(long second);
    public abstract void resume();
    public abstract void setSize(int width, int height);
}
