/*
 * Factory singleton that wraps the container's ComponentLocator, looked up with get and cast, in a
 * new LocatorService on each create call.
 */
package app.providers;

import app.core.ComponentLocator;
import app.di.ComponentFactory;
import app.di.EventDatabase;
import app.service.LocatorService;

public final class LocatorServiceProvider implements ComponentFactory {
    public static final LocatorServiceProvider INSTANCE = new LocatorServiceProvider();

    @Override
    public final Object create(EventDatabase container) {
        return new LocatorService((ComponentLocator) container.get(ComponentLocator.class));
    }
}
