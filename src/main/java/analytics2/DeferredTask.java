/*
 * Wraps a deferred call in a Runnable, so one class can be posted to a handler or executor for
 * several kinds of work. The kind field picks the branch in run(): kinds 0 to 3 each cast target
 * to a different class and call loadRetry(arg). Kind 4 writes a boolean to a preference. Any other
 * kind treats target as a queue and runs up to arg of its tasks on the calling thread.
 */
package analytics2;

import com.tencent.bugly.proguard.n;

import java.util.concurrent.LinkedBlockingQueue;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int arg;

    public DeferredTask(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = index;
    }

    /**
     * Always builds the queue-draining variant: kind 5 falls through to the default branch, and id
     * caps how many queued tasks one run executes.
     */
    public DeferredTask(int id, LinkedBlockingQueue pool) {
        this.kind = 5;
        this.arg = id;
        this.target = pool;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AppLogLoader) target).loadRetry(arg);
                return;
            case 1:
                ((analytics2.PromotionPlanLoader) target).loadRetry(arg);
                return;
            case 2:
                ((loader.BaseLoader) target).loadRetry(arg);
                return;
            case 3:
                ((worker.WorkerHandler) target).loadRetry(arg);
                return;
            case 4:
                n instance = (n) target;
                boolean flag = n.b(instance, arg);
                n.c(instance).edit().putBoolean(arg + "_" + n.a(instance), !flag).commit();
                return;
            default:
                LinkedBlockingQueue queue = (LinkedBlockingQueue) target;
                // The poll does not block, so the loop ends early once the queue is empty; with
                // arg 3 and two queued tasks, both run and the third poll breaks out.
                for (int index = 0; index < arg; index++) {
                    Runnable task = (Runnable) queue.poll();
                    if (task == null) break;
                    task.run();
                }
                return;
        }
    }
}
