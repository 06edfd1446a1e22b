/*
 * Fetches the server time from a URL's Date header and turns it into an encrypted sso hash.
 * doInBackground opens the first param's URL and returns seconds since the epoch, or 0 on failure.
 * onPostExecute runs afterwards and packs that timestamp and SdkConfig fields into JSON. It
 * encrypts the JSON with a key and IV derived from appId and hands the result to the callback's
 * target as a successful SsoHashResponse.
 */
package app.oauth.web;

import android.os.AsyncTask;

import analytics.report.LogUtil;
import analytics.report.OaidProvider;
import analytics.report.ResultCallback;

import crypto.CryptoHelper;

import digest.HashUtil;

import response.SsoHashResponse;

import calradex.MultiRoleHandler;

import util.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerTimeTask extends AsyncTask {
    /**
     * Must be set before execute; when it is null, onPostExecute does nothing.
     */
    public MultiRoleHandler callback;

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        String[] strArr = (String[]) params;
        URLConnection openConnection = null;
        try {
            openConnection = new URL(strArr[0]).openConnection();
            // The connect timeout is 3000 ms; getDate gives milliseconds, or 0 when the header is
            // absent, and the division by 1000 turns them into seconds.
            openConnection.setConnectTimeout(3000);
            openConnection.connect();
            return Long.valueOf(openConnection.getDate() / 1000);
        } catch (Exception e) {
            LogUtil.error(e);
            return 0L;
        } finally {
            // Disconnect runs on success and on failure alike.
            if (openConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) openConnection).disconnect();
            }
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        Long l2 = (Long) result;
        MultiRoleHandler handler = this.callback;
        if (handler != null) {
            l2.longValue();
            SsoHashResponse response = new SsoHashResponse();
            SdkConfig config = SdkManager.getConfig();
            JSONObject object = new JSONObject();
            // A JSONException keeps the fields put so far, and the hash is still built and sent.
            try {
                object.put("type", "native");
                object.put("timestamp", l2);
                String appId = config.appId;
                String keyHash = config.keyHash;
                String packageName = config.packageName;
                object.put("host_api_key", appId);
                object.put("host_pkgname", packageName);
                object.put("host_key_hash", keyHash);
                // bduss_sign is the hex digest of the bduss string returned by OaidProvider(20).
                object.put("bduss_sign", HashUtil.hexDigest(new OaidProvider(20).getBduss(config.context).getBytes()));
                object.put("pkgname", packageName);
                object.put("key_hash", keyHash);
                object.put("app_id", config.appId);
            } catch (JSONException e) {
                LogUtil.error(e);
            }
            // Key is the first 16 chars of the digest, IV the reversed last 16 chars
            String digest = HashUtil.hexDigest(("YOUR_SALT_PREFIX" + config.appId + "YOUR_SALT_SUFFIX").getBytes());
            String key = digest.substring(0, 16);
            String iv = new StringBuffer(digest.substring(digest.length() - 16, digest.length())).reverse().toString();
            String encrypted;
            // An encryption failure leaves an empty hash, yet resultCode is still 0 and onSuccess
            // is still called.
            try {
                encrypted = Utils.encode(new CryptoHelper(1).encrypt(object.toString(), key, iv));
            } catch (Exception e) {
                LogUtil.error(e);
                encrypted = "";
            }
            response.hash = encrypted;
            response.resultCode = 0;
            ((ResultCallback) handler.target).onSuccess(response);
        }
    }
}
