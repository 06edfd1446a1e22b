package app.ad;

import adapi.AdInitConfig;

/**
 * Creates an ad init result from a config.
 */
public interface AdInitializer {
    /**
     * Called with the init config and the app id it applies to.
     */
    AdInitResult init(AdInitConfig config, String appId);
}
