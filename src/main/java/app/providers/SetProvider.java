/*
 * Factory singleton that builds a ComponentRegistry from the container's set.
 */
package app.providers;

import app.di.ComponentFactory;
import app.di.EventDatabase;
import app.registry.ComponentRegistry;

public final class SetProvider implements ComponentFactory {
    public static final SetProvider INSTANCE = new SetProvider();

    @Override
    public final Object create(EventDatabase container) {
        // A new registry is made on each create call.
        return new ComponentRegistry(container.getSet());
    }
}
