package app.config2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AppNameHolder {
    public static final Lazy lazyName$delegate = LazyKt.lazy(AppNameProvider.INSTANCE);

    public static final String getName() {
        return (String) lazyName$delegate.getValue();
    }
}
