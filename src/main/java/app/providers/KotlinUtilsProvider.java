/*
 * Factory singleton that builds KotlinUtils from the container's ComponentLocator, fetched with
 * get and cast on every create call.
 */
package app.providers;

import app.core.ComponentLocator;
import app.di.ComponentFactory;
import app.di.EventDatabase;
import app.utils.KotlinUtils;

public final class KotlinUtilsProvider implements ComponentFactory {

    public static final KotlinUtilsProvider INSTANCE = new KotlinUtilsProvider();

    @Override
    public final Object create(EventDatabase container) {
        return new KotlinUtils((ComponentLocator) container.get(ComponentLocator.class));
    }
}
