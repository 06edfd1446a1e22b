/*
 * Factory singleton that creates a new SharedExecutor and reads nothing from the container.
 */
package app.providers;

import app.core.SharedExecutor;
import app.di.ComponentFactory;
import app.di.EventDatabase;

public final class SharedExecutorProvider implements ComponentFactory {

    public static final SharedExecutorProvider INSTANCE = new SharedExecutorProvider();
    @Override
    public final Object create(EventDatabase container) {
        return new SharedExecutor();
    }
}
