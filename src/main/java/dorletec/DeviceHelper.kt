/*
 * Collects static helpers exposed to Java through @JvmStatic: reading system properties and
 * accessibility settings, styling the status bar and TextView text, MD5 hashing, index checks,
 * speech-result JSON parsing and incentive-ad bookkeeping. The ad helpers share state only through
 * AdPrefs. startIncentiveTimer stores a start time and a duration, getRemainingTimeText reads both
 * back against the clock, and consumeIncentiveAd counts the stored ad number down. The index
 * checks build their messages through formatPositionError and CoroutineLauncher.format and throw
 * only when a bound is broken. The TextView extensions build a spannable copy of the text, then
 * install it together with the view's movement method and highlight colour.
 */
package dorletec

import app.ad.prefs.AdPrefs
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.context.AppContext
import app.context.SafeLinkMovementMethod
import dialog.ClickableColorSpan
import kotlin.math.floor
import kotlin.math.roundToInt
import lorderen.CoroutineLauncher
import org.json.JSONObject
import org.json.JSONTokener
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object DeviceHelper {
    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    @JvmField
    var cachedIsSpecialDevice: Boolean? = null
    @JvmField
    var cachedIsAccessibilityOn: Boolean? = null

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getSystemProperty(key: String): String? {
        var ret: String? = ""
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; get is
            // static, which is why invoke receives null as its target.
            val f = Class.forName("android.os.SystemProperties")
            val get = f.getDeclaredMethod("get", String::class.java)
            ret = get.invoke(null, key) as String?
        } catch (ignored: Throwable) {
        }

        // Any failure (missing class or method, or a refused call) is swallowed, so the caller
        // gets back the initial blank string rather than an exception.
        return ret
    }

    @JvmStatic
    fun getEnabledAccessibilityServices(context: Context): ArrayList<String> {
        val list = ArrayList<String>()
        try {
            // getInt without a default throws SettingNotFoundException when the key is absent; the
            // catch below turns that into an empty list.
            val accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
            val mStringColonSplitter =
                TextUtils.SimpleStringSplitter(':')
            if (accessibilityEnabled == 1) {
                val settingValue = Settings.Secure.getString(
                    context.applicationContext.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )
                if (settingValue != null) {
                    // The setting holds component names joined by ':', and the splitter yields
                    // them one by one in stored order.
                    mStringColonSplitter.setString(settingValue)
                    while (mStringColonSplitter.hasNext()) {
                        list.add(mStringColonSplitter.next())
                    }
                }
            }
        } catch (e: Exception) {

        }
        return list
    }

    @JvmStatic
    fun setStatusBarTransparent(window: Window, lightStatusBar: Boolean) {
        // 清除透明状态栏标志，准备设置新标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 添加flag允许绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Assigning systemUiVisibility replaces every earlier visibility flag rather than adding
        // to them; the light branch leaves out LAYOUT_STABLE.
        if (lightStatusBar) {
            // 深色状态栏图标并延伸内容到状态栏后面
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // 浅色状态栏图标并延伸内容到状态栏后面
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // 设置状态栏背景颜色透明
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun md5Hex(content: String): String {
        var digest: String

        try {
            val md = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8, so the same text hashes the same on every
            // device.
            val dataContent = content.toByteArray()
            val results = md.digest(dataContent)
            val sb = StringBuffer()
            for (aResult in results) {
                // Masking with 0xff stops a negative byte from sign-extending, and single digits
                // get a leading zero: byte 10 gives "a", then "0a", and "0A" after the uppercase
                // step, so the result is always 32 hex characters.
                var str = Integer.toHexString(aResult.toInt() and 0xff)
                if (str.length < 2) {
                    str = "0$str"
                }
                sb.append(str)
            }
            digest = sb.toString()

            digest = digest.uppercase(Locale.ROOT)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // When MD5 is unavailable, the input itself is returned unhashed.
            digest = content
        }

        return digest
    }

    @JvmStatic
    fun formatPositionError(index: Int, size: Int, desc: String): String {
        // Only called once an index is already known to be out of range. The order matters: a
        // negative index is reported before size is validated, and any other case is read as index
        // > size.
        return when {
            index < 0 -> CoroutineLauncher.format("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> CoroutineLauncher.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        // Element indexes must lie in [0, size). With size 3, index 3 fails here but passes
        // checkPositionIndex, whose range is [0, size].
        if (index < 0 || index >= size) {
            var msg = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                CoroutineLauncher.format(
                    "%s (%s) must be less than size (%s)",
                    "index",
                    index,
                    size
                )
            } else {
                CoroutineLauncher.format("%s (%s) must not be negative", "index", index)
            }

            throw IndexOutOfBoundsException(msg)
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(
                formatPositionError(
                    index,
                    size,
                    "index"
                )
            )
        }
    }

    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            // Each bound is blamed on its own first, and the ordering message is used only when
            // both lie within [0, size]. For example, start 2, end 1, size 5 gives "end index (1)
            // must not be less than start index (2)".
            val msg = if (start < 0 || start > size) {
                formatPositionError(
                    start,
                    size,
                    "start index"
                )
            } else if (end < 0 || end > size) {
                formatPositionError(
                    end,
                    size,
                    "end index"
                )
            } else {
                CoroutineLauncher.format(
                    "end index (%s) must not be less than start index (%s)",
                    end,
                    start
                )
            }

            throw IndexOutOfBoundsException(msg)
        }
    }

    @JvmStatic
    fun consumeIncentiveAd(): Boolean {
        // The count is decremented only while positive, so it never goes below zero.
        if (AdPrefs.getIncentiveAdNumber() > 0) {
            val number = AdPrefs.getIncentiveAdNumber() - 1
            val editor = AdPrefs.getPrefs().edit()
            editor.putInt("incentive_ad_number", number)
            editor.apply()
        }
        // The count is read back after the write and compared with the configured adNumber minus
        // one; for example, a count of 2 with adNumber 3 returns true.
        return AdPrefs.getIncentiveAdNumber() == AdPrefs.getAdConfig().incentiveAd.adNumber - 1
    }

    @JvmStatic
    fun getRewardTimeText(): String = 
        (AdPrefs.getAdConfig().incentiveAd.rewardTime / 60f).let { 
            // Whole results drop the fraction: 120 gives "2", while 90 gives "1.5".
            if (it.roundToInt() - it == 0f) it.toInt().toString() else it.toString() 
        }
    
    @JvmStatic
    fun getRemainingTimeText(): String {
        // The stored expiration time is a duration measured from the start time, not an absolute
        // moment.
        val remainingTime = AdPrefs.getIncentiveStartTime() + AdPrefs.getIncentiveExpirationTime() - System.currentTimeMillis()
        var tMinuteCount = remainingTime / 1000 / 60
        // 不足一分钟按一分钟计算
        if (tMinuteCount * 60 * 1000 < remainingTime) {
            tMinuteCount += 1
        }
        val tHourCount = floor((tMinuteCount / 60).toDouble()).toInt()
        val tMinuteOtherCount = tMinuteCount % 60
        return (if (tHourCount > 0) "${tHourCount}${AppContext.getString2(2131952131)}" else "") +
               (if (tMinuteOtherCount > 0) "${tMinuteOtherCount}${AppContext.getString2(2131952399)}" else "")
    }

    @JvmStatic
    fun parseSpeechResult(data: String): String {
        // On any parse error, the text collected so far is returned. Unlike parseIatResult, every
        // segment must have a non-empty "cw" array, or the loop stops there.
        val ret = StringBuffer()

        try {
            val tokener = JSONTokener(data)
            val joResult = JSONObject(tokener)
            val words = joResult.getJSONArray("ws")
            for (i in 0 until words.length()) {
                val wsItem = words.getJSONObject(i)
                val wArray = wsItem.getJSONArray("cw")
                val wObject = wArray.getJSONObject(0)
                ret.append(wObject.getString("w"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ret.toString()
    }

    @JvmStatic
    fun TextView.highlightDigits(text: String, textSize: Int) {
        val spannableString = SpannableString(text)
        val regex = "\\d+".toRegex()
        // Match ranges are inclusive, while setSpan takes an exclusive end, hence the +1. In "Get
        // 15 coins", "15" spans 4..5 and gets spans from 4 to 6; the size span works in pixels.
        regex.findAll(text).forEach { matchResult ->
            spannableString.setSpan(
                AbsoluteSizeSpan(textSize),
                matchResult.range.first,
                matchResult.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                matchResult.range.first,
                matchResult.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        setText(spannableString)
    }

    @JvmStatic
    fun TextView.setAgreementLinks(
        content: String,
        policyText: String,
        policyColor: Int?,
        onPolicyClick: ((View) -> Unit)?,
        protocolText: String,
        protocolColor: Int?,
        onProtocolClick: ((View) -> Unit)?
    ) {
        val spannableString = SpannableStringBuilder(content)
        val clickableSpan1 = ClickableColorSpan(onPolicyClick, policyColor, 4)
        val clickableSpan2 = ClickableColorSpan(onProtocolClick, protocolColor, 5)
        
        // Links are added only if both phrases are found, and each links only its first
        // occurrence; otherwise the text is shown plain.
        if (content.isNotBlank() && policyText.isNotBlank() && protocolText.isNotBlank()) {
            val start1 = content.indexOf(policyText)
            val start2 = content.indexOf(protocolText)
            if (start1 >= 0 && start2 >= 0) {
                val end1 = start1 + policyText.length
                val end2 = start2 + protocolText.length
                spannableString.setSpan(clickableSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(clickableSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        
        text = spannableString
        // The movement method and transparent highlight are set even when no span was added, and
        // the transparent highlight keeps a tapped link from showing a coloured block.
        movementMethod = SafeLinkMovementMethod.instance
        highlightColor = Color.TRANSPARENT 
    }

    @JvmStatic
    fun TextView.setPolicyLink(
        content: String,
        policyText: String,
        policyColor: Int?,
        onPolicyClick: ((View) -> Unit)?
    ) {
        val spannableString = SpannableStringBuilder(content)
        val clickableSpan1 = ClickableColorSpan(onPolicyClick, policyColor, 6)
        
        // Only the first occurrence of policyText becomes clickable; a blank or missing phrase
        // leaves the text plain.
        if (content.isNotBlank() && policyText.isNotBlank()) {
            val start1 = content.indexOf(policyText)
            if (start1 >= 0) {
                val end1 = start1 + policyText.length
                spannableString.setSpan(clickableSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        
        text = spannableString
        movementMethod = SafeLinkMovementMethod.instance
        highlightColor = Color.TRANSPARENT 
    }

    // 启动激励广告倒计时
    @JvmStatic
    fun startIncentiveTimer() {
        // An active reward extends the current duration by rewardTime minutes and keeps the
        // original start time; otherwise a fresh window begins now.
        if (AdPrefs.isIncentiveActive()) {
            AdPrefs.setIncentiveExpirationTime(AdPrefs.getAdConfig().incentiveAd.rewardTime * 60000 + AdPrefs.getIncentiveExpirationTime())
        } else {
            AdPrefs.setIncentiveStartTime(System.currentTimeMillis())
            AdPrefs.setIncentiveExpirationTime((AdPrefs.getAdConfig().incentiveAd.rewardTime * 60000).toLong())
        }
        // The flag is raised on both paths.
        AdPrefs.getPrefs().edit().putBoolean("need_show_incentive_expiration_dialog", true).apply()
    }

    @JvmStatic
    fun wrapPrimitiveType(cls: Class<*>): Class<*> {
        return when {
            cls == Int::class.javaPrimitiveType -> Int::class.javaObjectType
            cls == Float::class.javaPrimitiveType -> Float::class.javaObjectType
            cls == Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
            cls == Double::class.javaPrimitiveType -> Double::class.javaObjectType
            cls == Long::class.javaPrimitiveType -> Long::class.javaObjectType
            cls == Char::class.javaPrimitiveType -> Char::class.javaObjectType
            cls == Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            cls == Short::class.javaPrimitiveType -> Short::class.javaObjectType
            cls == Void.TYPE -> Void::class.java
            else -> cls
        }
    }

    /**
     * The text of one iFlytek dictation result: the first candidate word of each segment, in order
     * ({"ws":[{"cw":[{"w":"..."}]}]}).
     */
    @JvmStatic
    fun parseIatResult(json: String): String {
        val text = StringBuilder()
        // Malformed JSON throws JSONException out of the constructor, whereas a missing "ws" array
        // yields "". Segments without a "cw" array or with an empty one are skipped.
        val ws = JSONObject(json).optJSONArray("ws") ?: return ""
        for (i in 0 until ws.length()) {
            val cw = ws.getJSONObject(i).optJSONArray("cw") ?: continue
            if (cw.length() > 0) text.append(cw.getJSONObject(0).optString("w"))
        }
        return text.toString()
    }
}
