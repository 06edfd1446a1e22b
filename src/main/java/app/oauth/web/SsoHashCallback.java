/*
 * Receives the generated sso hash and adds it to the request parameters under oauth_sso_hash. It
 * then appends every parameter to the base URL as a query string and loads the result in the auth
 * web view.
 */
package app.oauth.web;

import analytics.report.LogUtil;
import analytics.report.ResultCallback;

import response.BaseResponse;
import response.SsoHashResponse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SsoHashCallback extends ResultCallback {
    public final String baseUrl;
    public final AuthWebView webView;
    /**
     * onSuccess changes this map by adding the hash entry, so a second call overwrites the earlier
     * hash.
     */
    public final Map params;

    public SsoHashCallback(AuthWebView authWebView, HashMap hashMap, String str) {
        this.webView = authWebView;
        this.params = hashMap;
        this.baseUrl = str;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        SsoHashResponse response = (SsoHashResponse) baseResponse;
        int i = AuthWebView.instanceCount;
        LogUtil.debug("ZAJ", "generate sso_hash success");
        String hash = response.hash;
        Map params = this.params;
        params.put("oauth_sso_hash", hash);
        StringBuilder urlBuilder = new StringBuilder().append(this.baseUrl);
        StringBuilder query = new StringBuilder();
        // Every parameter is appended as "&key=value", URL-encoded when possible
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            query.length();
            // Every entry, including the first, starts with "&", so the URL reads
            // baseUrl&k1=v1&k2=v2 in HashMap iteration order; for example, value "a b" encodes to
            // "a+b".
            query.append("&");
            try {
                // A null value gives "key=" with nothing after it.
                if (value == null) {
                    query.append(key);
                    query.append("=");
                    continue;
                }
                query.append(key);
                query.append("=");
                query.append(URLEncoder.encode(value.toString(), "UTF-8"));
            } catch (Exception e) {
                query.append(key);
                query.append("=");
                query.append(value);
                e.printStackTrace();
            }
        }
        String url = urlBuilder.append(query.toString()).toString();
        this.webView.loadUrl(url);
    }
}
