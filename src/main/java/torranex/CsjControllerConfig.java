package torranex;

import com.bytedance.sdk.openadsdk.TTCustomController;

import adcore.ChatEvent;

/**
 * Network config that copies the TTCustomController out of a CsjControllerHolder when it is built;
 * later holder changes do not reach it.
 */
public final class CsjControllerConfig extends ChatEvent {
    public final TTCustomController controller;

    public CsjControllerConfig(CsjControllerHolder builder) {
        this.controller = builder.controller;
    }
}
