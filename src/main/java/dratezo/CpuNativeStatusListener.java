/*
 * Forwards performance events for one Baidu content item to the owning adapter's event handler,
 * tagged with the item and request id captured at construction. Only "CLICK" and "IMPRESSION" are
 * forwarded, and any other value is ignored. The download, status, privacy and permission
 * callbacks do nothing.
 */
package dratezo;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import log.Logger2;

public final class CpuNativeStatusListener implements com.baidu.mobads.sdk.api.IBasicCPUData.CpuNativeStatusCB {
    public final AdPlatform adapter;
    public final IBasicCPUData cpuData;
    public final String requestId;

    public CpuNativeStatusListener(AdPlatform sjbc, IBasicCPUData cPUData, String requestId) {
        this.adapter = sjbc;
        this.cpuData = cPUData;
        this.requestId = requestId;
    }

    @Override
    public final void onAdDownloadWindowShow() {
    }

    @Override
    public final void onAdStatusChanged(String statusJson, int downloadPerItemSize) {

    }

    @Override
    public final void onNotifyPerformance(String from) {
        Logger2.trace();
        // Calling equals on the constant keeps a null value from throwing; null simply matches
        // neither branch.
        if ("CLICK".equals(from)) {
            adapter.eventHandler.onClicked(cpuData, requestId);
        } else if ("IMPRESSION".equals(from)) {
            adapter.eventHandler.onShown(cpuData, requestId);
        }
    }

    @Override
    public final void onPermissionClose() {
    }

    @Override
    public final void onPermissionShow() {
    }

    @Override
    public final void onPrivacyClick() {
    }

    @Override
    public final void onPrivacyLpClose() {
    }
}
