/*
 * Builds a new Cleaner, then starts a daemon thread to process its reference queue before
 * returning it. The Cleaner's queue and reference set are shared with both the ChatEvent and the
 * thread's runnable, so all three work on the same objects.
 */
package app.providers;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import app.core.ChatEvent;
import app.core.Cleaner;
import app.di.ComponentFactory;
import app.di.EventDatabase;
import app.task2.TaskRunnableLibraryCopies;

public final class CleanerProvider implements ComponentFactory {
    public static final CleanerProvider INSTANCE = new CleanerProvider();

    @Override
    public final Object create(EventDatabase container) {
        Cleaner cleaner = new Cleaner();
        ReferenceQueue queue = cleaner.queue;
        Set references = cleaner.references;
        // The ChatEvent is added to the very set it is given.
        references.add(new ChatEvent(cleaner, queue, references));
        // Daemon thread that works through the cleaner's reference queue.
        TaskRunnableLibraryCopies runnable = new TaskRunnableLibraryCopies(16, queue, references);
        Thread thread = new Thread(runnable, "MlKitCleaner");
        // Must be set before start; as a daemon, the thread does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }
}
