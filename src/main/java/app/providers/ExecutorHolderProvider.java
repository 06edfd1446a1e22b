/*
 * Factory singleton that produces an ExecutorHolder from the container.
 */
package app.providers;

import app.core.ExecutorHolder;
import app.core.SharedExecutor;
import app.di.ComponentFactory;
import app.di.EventDatabase;

public final class ExecutorHolderProvider implements ComponentFactory {
    public static final ExecutorHolderProvider INSTANCE = new ExecutorHolderProvider();

    @Override
    public final Object create(EventDatabase container) {
        // Uses getProvider rather than get, so the holder gets the SharedExecutor provider, not an
        // instance.
        return new ExecutorHolder(container.getProvider(SharedExecutor.class));
    }
}
