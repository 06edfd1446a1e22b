/*
 * Exception carrying an error code and a timestamp that can travel through a Bundle. toBundle
 * writes the code, time and message, plus the cause's class name and message, under keys "0" to
 * "4"; the Bundle constructor reads them back. The cause is rebuilt by name in createCause, so
 * only its type and message survive the round trip.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

public class RemoteSessionException extends Exception implements PickerValueListener {
    public final int errorCode;
    public final long timestampMs;

    // Rebuilds the cause from its class name, falling back to a RemoteException.
    private static Throwable createCause(String className, String message) {
        // A null or empty class name gives no cause at all; toBundle writes no name when there was
        // no cause, so that case comes back as null.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Throwable cause = null;
        // Any failure in loading the class or calling its public String constructor falls back to
        // a RemoteException with the same message. So does a class that is not a Throwable.
        try {
            Class cls = Class.forName(className, true, RemoteSessionException.class.getClassLoader());
            if (Throwable.class.isAssignableFrom(cls)) {
                cause = (Throwable) cls.getConstructor(String.class).newInstance(message);
            }
        } catch (Throwable ignored) {
            return new RemoteException(message);
        }
        if (cause == null) {
            return new RemoteException(message);
        }
        return cause;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(Integer.toString(0, 36), this.errorCode);
        bundle.putLong(Integer.toString(1, 36), this.timestampMs);
        bundle.putString(Integer.toString(2, 36), getMessage());
        Throwable cause = getCause();
        if (cause != null) {
            bundle.putString(Integer.toString(3, 36), cause.getClass().getName());
            bundle.putString(Integer.toString(4, 36), cause.getMessage());
        }
        return bundle;
    }

    public RemoteSessionException(String message, Throwable cause, int errorCode, long timestampMs) {
        super(message, cause);
        this.errorCode = errorCode;
        this.timestampMs = timestampMs;
    }

    public RemoteSessionException(Bundle bundle) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Missing keys default to error code 1000 and to the elapsed-realtime clock at the moment
        // of restoring, not the original time.
        this(bundle.getString(Integer.toString(2, 36)), createCause(bundle.getString(Integer.toString(3, 36)), bundle.getString(Integer.toString(4, 36))), bundle.getInt(Integer.toString(0, 36), 1000), bundle.getLong(Integer.toString(1, 36), SystemClock.elapsedRealtime()));
    }
}
