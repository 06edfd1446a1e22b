/*
 * Keeps a single ChainHandler in INSTANCE and, at class initialization, creates three linked
 * ChainSteps indexed 1 to 3, each bound to EventDatabase once built, with the final one handed to
 * finish.
 */
package skinattr;

import chain.ChainStep;
import helper.HeaderUtils;
import dispatch.ChainContext;
import dispatch.ChainHandler;

public final class ChainThreeStepsD implements ChainHandler {
    public static final ChainThreeStepsD INSTANCE = new ChainThreeStepsD();

    static {
        ChainStep step = new ChainStep(7);
        step.index = 1;
        ChainStep step2 = HeaderUtils.appendStep(HeaderUtils.bindClass(EventDatabase.class, step.build()), 7);
        step2.index = 2;
        ChainStep step3 = HeaderUtils.appendStep(HeaderUtils.bindClass(EventDatabase.class, step2.build()), 7);
        step3.index = 3;
        HeaderUtils.finish(HeaderUtils.bindClass(EventDatabase.class, step3.build()));
    }

    @Override
    public void handle(Object payload, Object ctx) {
        HeaderUtils.checkValue(payload);
        // ClassCastException is thrown here when ctx is not a ChainContext, and a null ctx passes.
        ChainContext c = (ChainContext) ctx;
        // Always fails with a NullPointerException.
        throw null;
    }
}
