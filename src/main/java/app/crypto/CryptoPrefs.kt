/*
 * Builds a hybrid-encrypted JSON envelope, and separately derives a cached key string from the
 * app's package name. encryptJsonPayload seals the JSON text with a fresh AES-GCM key, then wraps
 * that key with an embedded RSA public key, and returns both Base64-encoded as "token" and "data".
 * getCipherKey fills the shared mutable cipherKey field the first time it is called while that
 * field is empty. The two paths share no state.
 */
package app.crypto

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec

import org.json.JSONException
import org.json.JSONObject

import tracking.Analytics


object CryptoPrefs {
    /**
     * cipherKey for encrypt and decrypt
     */
    var cipherKey: String? = null

    /**
     * 获取密钥: 包名补 0 后取前 24 位
     */
    fun getCipherKey(context: Context): String? {
        // The key is recomputed only while cipherKey is null or empty, so a value assigned from
        // outside is kept as is.
        if (TextUtils.isEmpty(cipherKey)) {
            // This stays empty if reading the package name throws, and the key then becomes 24
            // zero characters.
            var packageName: String? = ""
            try {
                packageName = context.applicationContext.packageName
            } catch (ignored: Throwable) {
                Analytics.e(ignored)
            }

            // The 28 zeros make the string at least 24 characters long even for an empty name. For
            // example, "com.ab" becomes "com.ab" followed by 18 zeros.
            val sb = packageName +
                    "0000000000000000000000000000"
            cipherKey = sb.substring(0, 24)
        }
        return cipherKey
    }

    /**
     * 用临时 AesKey 加密数据，再用 RSA 公钥加密 AesKey
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    fun encryptJsonPayload(tag: String,
                           originData: JSONObject): JSONObject {
        val data = originData.toString().toByteArray()
        //获取临时的AesKey
        val keyGenerator = KeyGenerator.getInstance("AES")
        val random = SecureRandom()
        // A new 128-bit AES key is generated on every call, so each payload carries its own token.
        keyGenerator.init(128, random)
        val aesKey = keyGenerator.generateKey()
        //iv偏移量
        val iv = ByteArray(12)
        // A fresh random 12-byte nonce is made on each call, because GCM must not reuse a nonce
        // under the same key.
        SecureRandom().nextBytes(iv)
        //用AesKey加密data
        val cipherData = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128 here is the authentication tag length in bits, so doFinal appends a 16-byte tag
        // to the ciphertext.
        val ivParameterSpec = GCMParameterSpec(128, iv)
        cipherData.init(Cipher.ENCRYPT_MODE, aesKey, ivParameterSpec)
        var encryptedData = cipherData.doFinal(data)
        // The nonce is prefixed so the receiver can split off the first 12 bytes before
        // decrypting. For 20 bytes of JSON, the blob is 12 + 20 + 16 = 48 bytes.
        val encodeData = iv + encryptedData
        val data1 = Base64.encodeToString(encodeData, Base64.NO_WRAP)
        //AesKey加密
        val aesKeyEncoded = aesKey.encoded
        // Only the raw 16 AES key bytes are RSA-encrypted, using an X.509 public key held inline.
        val rsaKey = X509EncodedKeySpec(
            Base64.decode(
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDmKZL1TFWMfxggbo4qfXM5" +
                        "WsD0B3pUTjLCca/k/ESWqujQ2xTpESjUabHMEdEPnwmDtkXvIHJ14irPGulaX" +
                        "v6prpyPpt61dJqRYHvSmXr2x+HETNAIi0AHi+c/tE8LAKyHX2y4Zjv7iw48Hi" +
                        "dKv5+omug77Z/yTJqzhDvkkBteHQIDAQAB",
                Base64.NO_WRAP
            )
        )
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(rsaKey)
        val encryptedByte = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        encryptedByte.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedKey = encryptedByte.doFinal(aesKeyEncoded)
        val key = Base64.encodeToString(encryptedKey, Base64.NO_WRAP)
        // Any crypto or JSON failure propagates as one of the declared exceptions instead of
        // producing a partial result.
        val returnData = JSONObject()
        returnData.put("token", key)
        returnData.put("data", data1)
        return returnData
    }
}
