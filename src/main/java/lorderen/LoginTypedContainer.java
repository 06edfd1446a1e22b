/*
 * TypedContainer subclass with a process-wide lazy value, built once under synchronization by
 * ContainerInitializer.instance on first access.
 */
package lorderen;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import util.store.TypedContainer;

public final class LoginTypedContainer extends TypedContainer {
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ContainerInitializer.instance);

    public LoginTypedContainer(int i) {
        super(i);
    }
}
