/*
 * Keeps a single ChainHandler in INSTANCE; its static block creates step 1, binds it to
 * EventDatabase, appends step 2 from it and finishes that second step.
 */
package skinattr;

import chain.ChainStep;
import helper.HeaderUtils;
import dispatch.ChainContext;
import dispatch.ChainHandler;

public final class ChainTwoStepsB implements ChainHandler {
    public static final ChainTwoStepsB INSTANCE = new ChainTwoStepsB();

    static {
        ChainStep step = new ChainStep(7);
        step.index = 1;
        ChainStep step2 = HeaderUtils.appendStep(HeaderUtils.bindClass(EventDatabase.class, step.build()), 7);
        step2.index = 2;
        HeaderUtils.finish(HeaderUtils.bindClass(EventDatabase.class, step2.build()));
    }

    @Override
    public void handle(Object payload, Object ctx) {
        HeaderUtils.checkValue(payload);
        // This cast rejects any ctx that is not a ChainContext.
        ChainContext c = (ChainContext) ctx;
        // Always fails with a NullPointerException.
        throw null;
    }
}
