/*
 * Shows pay SDK messages as a centered, long-duration toast with a custom layout, keeping only one
 * toast alive at a time. showToast posts calls from background threads to the main thread handler
 * and displays main-thread calls immediately.
 */
package com.tools.pay.utils;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.pay.MainThreadHandler;
import com.tools.pay.PaySdk;
import com.tools.pay.R;

import app.course.DelayedAction;

public class ToastUtils {
    /**
     * The last toast shown; each new one cancels it first so messages replace rather than queue.
     */
    private static Toast toast;

    /**
     * Unlike showToast, no thread check is made, so callers must already be on the main thread.
     */
    public static void showToastNow(CharSequence text) {
        showToastFromAction(text);
    }

    public static void showToast(int stringResId) {
        showToast(PaySdk.INSTANCE.getContext().getString(stringResId));
    }

    public static void showToast(CharSequence text) {
        // Compares threads to detect the main thread, since toasts need a looper thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToastInternal(text);
            return;
        }

        // Off the main thread, the text is wrapped in a DelayedAction and posted to the main
        // handler.
        DelayedAction runnable = new DelayedAction(text, 10);
        MainThreadHandler.handler.post(runnable);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void showToastFromAction(CharSequence text) {
        showToastInternal(text);
    }

    private static void showToastInternal(CharSequence text) {
        cancel();
        Context context = PaySdk.INSTANCE.getContext();
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_sdk_view_toast, null);
        TextView t = view.findViewById(R.id.toast_content);
        t.setText(text);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
