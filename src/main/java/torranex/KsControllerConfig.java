/*
 * Network config copying a KsCustomController out of a KsControllerHolder; AdFactory casts to it
 * for KS fullscreen, reward and interstitial ads.
 */
package torranex;

import com.kwad.sdk.api.KsCustomController;

import adcore.ChatEvent;

public final class KsControllerConfig extends ChatEvent {
    public final KsCustomController controller;

    public KsControllerConfig(KsControllerHolder builder) {
        this.controller = builder.controller;
    }
}
