// Branches of app.crypto.CryptoPrefs from a library copy (the report SDK's 3DES-encrypted default preferences, which
// report decryption failures to its anti-fraud SDK). TripleDes, HexCodec and AnalyticsContext exist nowhere in the
// program and nothing calls these; they stay out of the build beside CryptoPrefs.
package app.crypto

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils

import analytics.AnalyticsContext

import skinattr.TripleDes

import tracking.Analytics

import telmenia.AntiFraudInit

import codec.HexCodec

import app.crypto.CryptoPrefs.getCipherKey

object CryptoPrefsLibraryCopies {
    /**
     * 从默认 SharedPreferences 读取并解密
     */
    @Synchronized
    fun readEncrypted(context: Context, bpb: AnalyticsContext,
                      key: String?, defaultValue: String?): String? {
        var value: String? = null
        try {
            val sharePre =
                PreferenceManager.getDefaultSharedPreferences(context)
            val tempValue = sharePre.getString(key, defaultValue)
            // The default goes through the same hex decoding and decryption as a stored value, so
            // a non-empty default that is not cipher text comes back null and is reported.
            if (!TextUtils.isEmpty(tempValue)) {
                val cipherKey = getCipherKey(context)
                var realValue: ByteArray? = null
                try {
                    // Any exception from hex decoding or decryption is swallowed here and leaves
                    // realValue null for the check below.
                    realValue = TripleDes.decrypt(cipherKey,key,HexCodec.decode(tempValue))
                } catch (ignored: Exception) {
                }

                if (realValue != null) {
                    // The bytes are turned into text with the platform default charset, which is
                    // UTF-8 on Android.
                    value = String(realValue)
                }
            }

            // Failure means a non-empty input that produced no text; the event carries the key and
            // the stored text joined by a comma.
            if (!TextUtils.isEmpty(tempValue) && TextUtils.isEmpty(value)) {
                //解密不成功
                AntiFraudInit.reportEvent(
                    bpb,
                    "cp",
                    "TriDesEncryptError", String.format("%s,%s", key, tempValue)
                )
            }
        } catch (e: Exception) {
            Analytics.e(e)
        }

        // Null on empty input, on any failure, or after an outer exception, which is only logged.
        return value
    }

    /**
     * 加密后写入默认 SharedPreferences
     */
    @Synchronized
    fun writeEncrypted(
        context: Context,
        bpb: AnalyticsContext,
        key: String?,
        value: String?
    ) {
        try {
            val cipherKey = getCipherKey(context)
            var realValue: String? = null
            try {
                // A null value makes value!! throw here; the exception is swallowed and realValue
                // stays null.
                realValue = HexCodec.encode(TripleDes.encrypt(cipherKey,key,value!!.toByteArray()))
            } catch (ignored: Exception) {
            }

            // Only a non-empty value that failed to encrypt is reported, with the key and the
            // plain value; null or empty input goes unreported.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(realValue)) {
                //加密不成功
                AntiFraudInit.reportEvent(
                    bpb,
                    "cp",
                    "TriDesDecryptError", String.format("%s,%s", key, value)
                )
            }
            val sharePre =
                PreferenceManager.getDefaultSharedPreferences(context)
            // putString with a null realValue removes the key, so a failed or null write clears
            // the entry; apply saves in the background.
            sharePre.edit().putString(key, realValue).apply()

        } catch (e: Throwable) {
            Analytics.e(e)
        }

    }
}
