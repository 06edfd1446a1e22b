/*
 * Holds a name computed lazily: the first getName call runs the initializer, and later calls reuse
 * that value.
 */
package app.config2;

import kotlin.Lazy;
import kotlin.LazyKt;
import server.ServerUrlProvider;

public abstract class AppNameHolder {
    public static final Lazy lazyName$delegate = LazyKt.lazy(ServerUrlProvider.INSTANCE.getInstance());

    public static final String getName() {
        return (String) lazyName$delegate.getValue();
    }
}
