package analytics.report;

import android.os.Handler;
import android.os.HandlerThread;

import sdk.report.ReportManager;
import account.ReportTask;

public abstract class BehaviorReporter {
    public static boolean enabled = false;
    public static Handler handler;
    public static final ReportTask reportTask = new ReportTask(7);
    public static final ReportTask secondaryTask = new ReportTask(8);

    /**
     * Starts one background thread on the first call and reuses it afterwards. Nothing is posted
     * before ReportManager is initialized.
     */
    public static void schedule() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("behavior_report");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if (ReportManager.initialized) {
            // Removing the task first keeps at most one reportTask pending when schedule is called
            // repeatedly.
            handler.removeCallbacks(reportTask);
            handler.post(reportTask);
        }
    }
}
