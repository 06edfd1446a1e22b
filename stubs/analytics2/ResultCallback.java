// Stand-in for the report SDK's result callback.
package analytics2;

public interface ResultCallback {
    void onResult(Object result);
}
