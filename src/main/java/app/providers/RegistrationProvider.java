/*
 * Factory singleton that creates a ComponentRegistration pairing the RegisteredComponent class
 * with KotlinUtils.
 */
package app.providers;

import app.di.ComponentFactory;
import app.di.EventDatabase;
import app.registry.ComponentRegistration;
import app.registry.RegisteredComponent;
import app.utils.KotlinUtils;

public final class RegistrationProvider implements ComponentFactory {
    public static final RegistrationProvider INSTANCE = new RegistrationProvider();

    @Override
    public final Object create(EventDatabase container) {
        // KotlinUtils is passed as the provider from getProvider, not as a built instance.
        return new ComponentRegistration(
                RegisteredComponent.class,
                container.getProvider(KotlinUtils.class));
    }
}
