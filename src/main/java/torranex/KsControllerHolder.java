/*
 * Mutable holder for a KsCustomController, null until set, copied by KsControllerConfig.
 */
package torranex;

import com.kwad.sdk.api.KsCustomController;

public final class KsControllerHolder {
    public KsCustomController controller = null;
}
