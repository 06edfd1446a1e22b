// Stand-in for the report SDK's stored init config: the JSON it was stored as.
package analytics2;

import org.json.JSONObject;

public final class InitConfig {
    public final JSONObject json;

    private InitConfig(JSONObject json) {
        this.json = json;
    }

    public static InitConfig fromJson(JSONObject json) {
        return new InitConfig(json);
    }
}
