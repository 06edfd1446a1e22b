// Stand-in for the report SDK's init config.
package sdk.report;

import android.app.Activity;

import java.util.List;

public final class SdkConfig {
    public String appKey;
    public String appId;
    public Object callback;
    public List<Class<? extends Activity>> activityClasses;
    public boolean logEnabled;
    public boolean autoTrack;
    public boolean useHttps;
    public String serverUrl;
    public String configUrl;
    public Object httpClient;
    public String channel;
    public boolean appLogEnabled;
    public String region;
}
