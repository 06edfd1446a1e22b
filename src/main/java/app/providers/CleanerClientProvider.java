/*
 * Factory singleton that builds a CleanerClient around the Cleaner the container supplies.
 */
package app.providers;

import app.core.Cleaner;
import app.core.CleanerClient;
import app.di.ComponentFactory;
import app.di.EventDatabase;

public final class CleanerClientProvider implements ComponentFactory {
    public static final CleanerClientProvider INSTANCE = new CleanerClientProvider();

    @Override
    public final Object create(EventDatabase container) {
        // Looks up and casts the Cleaner on each call; the second constructor argument is fixed at
        // zero.
        return new CleanerClient((Cleaner) container.get(Cleaner.class), 0);
    }
}
