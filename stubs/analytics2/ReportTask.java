// Stand-in for the report SDK's upload of stored events (kind 3 flushes, 4 reports): the report server can't be had, so the events stay in the store.
package analytics2;

public final class ReportTask implements Runnable {
    public final int kind;

    public ReportTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
