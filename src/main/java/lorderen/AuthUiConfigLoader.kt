/*
 * Copies login page styling from a theme style into the object SytaRexConfig.uiConfig returned at
 * construction, and opens web pages for agreement links. Construction reads
 * SytaRexConfig.pageState.styleRes. For a real style it fetches the SytaRexTheme attributes,
 * writes each one that is present into themeConfig, and then recycles the array. openWebPage
 * builds the extras, removes the agreement texts from the title and starts
 * PhoneLoginWebClientActivity from a separate thread.
 */
package lorderen

import android.app.Activity
import android.content.res.TypedArray
import android.os.Bundle
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import app.sytarex.SytaRexConfig
import android.content.Intent
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import telmenia.CommonUtils2

/**
 * Reads the one-key-login style attributes of the applied theme into the shared [UiConfig].
 *
 * @param context activity used to fetch the applied theme and resources.
 * @param authHelper carrier auth helper.
 */
class AuthUiConfigLoader(val context: Activity, val authHelper: PhoneNumberAuthHelper) {

    /**
     * Starts false, and nothing in this class reads or changes it.
     */
    var isCheckboxChecked: Boolean = false

    /**
     * Values written in init go to this object, taken from SytaRexConfig.uiConfig when the
     * loader is constructed.
     */
    val themeConfig: UiConfig = SytaRexConfig.uiConfig

    init {
        context.applicationContext

        val styleRes = SytaRexConfig.pageState.styleRes
        // A styleRes of -1 skips every read, so themeConfig keeps all the values it already held.
        if (styleRes != -1) {
            // The raw indices below are positions within R.styleable.SytaRexTheme. Adding or
            // reordering attributes in that styleable shifts them, so they must be updated
            // together.
            val obtainStyledAttributes: TypedArray? = context.theme?.obtainStyledAttributes(styleRes, R.styleable.SytaRexTheme)
            // This is null only when the activity has no theme, because of the safe call; the
            // reads are then skipped as well.
            if (obtainStyledAttributes != null) {
                // Each attribute is applied only when the style sets it. getString returns null
                // for an unset attribute, so an unset attribute never clears an earlier value.
                val title = obtainStyledAttributes.getString(4)

                if (title != null) {
                    themeConfig.titleText = title
                }

                val titleTextColor = obtainStyledAttributes.getString(3)

                if (titleTextColor != null) {
                    themeConfig.titleColor = titleTextColor
                }

                val backText = obtainStyledAttributes.getString(6)

                if (backText != null) {
                    themeConfig.navReturnText = backText
                }

                val backResName = obtainStyledAttributes.getString(7)

                if (backResName != null) {
                    themeConfig.navReturnIcon = backResName
                }

                val sloganText = obtainStyledAttributes.getString(22)

                if (sloganText != null) {
                    themeConfig.sloganText = sloganText
                }

                val sloganTextColor = obtainStyledAttributes.getString(20)

                if (sloganTextColor != null) {
                    themeConfig.sloganColor = sloganTextColor
                }

                val navColor = obtainStyledAttributes.getString(5)
                if (navColor != null) {
                    themeConfig.navBarColor = navColor
                }

                val logoImgPath = obtainStyledAttributes.getString(21)
                if (logoImgPath != null) {
                    themeConfig.logoIcon = logoImgPath
                }

                // The indices are not read in ascending order; only the pairing of index and field
                // matters, for example index 0 feeds numberText and index 21 feeds logoIcon.
                val phoneText = obtainStyledAttributes.getString(0)
                if (phoneText != null) {
                    themeConfig.numberText = phoneText
                }

                val phoneTextColor = obtainStyledAttributes.getString(1)
                if (phoneTextColor != null) {
                    themeConfig.numberColor = phoneTextColor
                }

                // The size is kept as the raw attribute string, with no unit conversion here.
                val phoneTextSize = obtainStyledAttributes.getString(2)
                if (phoneTextSize != null) {
                    themeConfig.numberSize = phoneTextSize
                }

                val loginBtnText = obtainStyledAttributes.getString(19)
                if (loginBtnText != null) {
                    themeConfig.loginText = loginBtnText
                }

                val loginBtnTextColor = obtainStyledAttributes.getString(18)
                if (loginBtnTextColor != null) {
                    themeConfig.loginColor = loginBtnTextColor
                }

                // The login and privacy backgrounds are read with getDrawable, so they are stored
                // as Drawable objects resolved against this theme, while every other field is
                // stored as a string.
                val loginBtnBackground = obtainStyledAttributes.getDrawable(17)
                if (loginBtnBackground != null) {
                    themeConfig.loginBackground = loginBtnBackground
                }

                val checkBoxCheckText = obtainStyledAttributes.getString(16)
                if (checkBoxCheckText != null) {
                    themeConfig.checkboxText = checkBoxCheckText
                }

                val checkBoxImgPath = obtainStyledAttributes.getString(15)
                if (checkBoxImgPath != null) {
                    themeConfig.checkboxIcon = checkBoxImgPath
                }

                val agreePrefix = obtainStyledAttributes.getString(14)
                if (agreePrefix != null) {
                    themeConfig.privacyText = agreePrefix
                }

                val backTextColor = obtainStyledAttributes.getString(12)

                if (backTextColor != null) {
                    themeConfig.privacyColor = backTextColor
                }

                // Index 13 is stored in privacyLink and index 11 in privacyLinkColor; the field
                // written is what counts, not the local name.
                val netBackIconResName = obtainStyledAttributes.getString(13)

                if (netBackIconResName != null) {
                    themeConfig.privacyLink = netBackIconResName
                }

                val operatorPrivacyOneURL = obtainStyledAttributes.getString(11)
                if (operatorPrivacyOneURL != null) {
                    themeConfig.privacyLinkColor = operatorPrivacyOneURL
                }

                val agreementLayout = obtainStyledAttributes.getDrawable(8)
                if (agreementLayout != null) {
                    themeConfig.privacyBackground = agreementLayout
                }

                val mCusPrivacyCheckID = obtainStyledAttributes.getString(9)
                if (mCusPrivacyCheckID != null) {
                    themeConfig.checkboxBackground = mCusPrivacyCheckID
                }

                // Index 10 is read as a string and stored in logoUrl.
                val navHidden = obtainStyledAttributes.getString(10)
                if (navHidden != null) {
                    themeConfig.logoUrl = navHidden
                }

                // Recycling returns the array for reuse, so it must follow the last read.
                obtainStyledAttributes.recycle()
            }
        }
    }

    /**
     * Opens [url] on a new thread, with [title] stripped of the agreement prefix and format texts.
     */
    fun openWebPage(url: String?, title: String) {
        // This is a Bundle of extras, later merged into the Intent with putExtras; a null url is
        // stored as a null extra.
        val intent = Bundle()
        intent.putString("url", url)
        // Each replace removes every occurrence of its app string: the agreement prefix first,
        // then the format text. A title made only of those strings ends up empty.
        intent.putString("title",
            title.replace(CommonUtils2.getAppString(R.string.pl_phone_agree_private), "")
                .replace(CommonUtils2.getAppString(R.string.pl_phone_private_format), ""))
        // The page is started on a new thread, so this method returns before the page opens.
        Thread { context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).putExtras(intent)) }.start()
    }

    /**
     * Like the two flags below, this starts false and is not changed by this class.
     */
    var isPrivacyChecked = false

    var isLoginButtonEnabled = false

    var isSlideEnabled = false
}
