/*
 * Mutable holder for a TTCustomController, null until set, copied by CsjControllerConfig.
 */
package torranex;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class CsjControllerHolder {
    public TTCustomController controller = null;
}
