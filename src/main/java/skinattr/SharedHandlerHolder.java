package skinattr;

import app.promo.AccentDialog;

/** Minimal holder that keeps a shared AccentDialog instance in one place. */
public abstract class SharedHandlerHolder {
    /**
     * Not final: any caller can replace it, and it is null until assigned.
     */
    public static AccentDialog sharedHandler;
}
