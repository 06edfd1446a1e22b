/*
 * Holds a shared ChainHandler and, when the class initializes, builds one ChainStep with index 1,
 * binds it to EventDatabase and passes it to finish.
 */
package skinattr;

import chain.ChainStep;
import helper.HeaderUtils;
import dispatch.ChainContext;
import dispatch.ChainHandler;

public final class ChainOneStepE implements ChainHandler {
    public static final ChainOneStepE INSTANCE = new ChainOneStepE();

    static {
        ChainStep step = new ChainStep(7);
        step.index = 1;
        HeaderUtils.finish(HeaderUtils.bindClass(EventDatabase.class, step.build()));
    }

    @Override
    public void handle(Object payload, Object ctx) {
        HeaderUtils.checkValue(payload);
        // A null ctx passes this cast; other types throw ClassCastException.
        ChainContext c = (ChainContext) ctx;
        // Always fails with a NullPointerException.
        throw null;
    }
}
