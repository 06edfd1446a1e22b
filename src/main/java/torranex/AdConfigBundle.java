/*
 * Immutable snapshot of an OaidResult: the OAID and its limit-tracking flag. AdFactory casts to
 * this type when building GDT ads.
 */
package torranex;

import app.oaid.OaidResult;

import adcore.ChatEvent;

public final class AdConfigBundle extends ChatEvent {
    public final boolean limitTrackingEnabled;

    public final String oaid;

    public AdConfigBundle(OaidResult oaidResult) {
        this.limitTrackingEnabled = oaidResult.limitTrackingEnabled;
        this.oaid = oaidResult.oaid;
    }
}
