/*
 * Holds the one-key login page's settings in two groups: required values fixed at construction,
 * and optional ones assigned afterwards.
 */
package lorderen

import android.graphics.drawable.Drawable

/**
 * The one-key login page's texts, colours ("#RRGGBB") and images; the page style's settings
 * (SytaRexTheme) are kept in the vars.
 */
class UiConfig(
    val phoneNumberColor: String,
    val phoneAuthColor: String,
    val selectedIconPath: String,
    val unselectedIconPath: String,
    val userProtocolName: String,
    val privacyProtocolName: String,
    val protocolContentColor: String,
    val protocolColor: String,
    val loginBtnColorBackgroundFilePath: String,
    val loginBtnText: String,
    val loginBtnTextColor: String,
    val smsLoginContentText: String,
    val smsLoginContentColor: String,
    val smsIcon: Drawable,
    val secondDialogTitleText: String,
    val secondDialogTitleColor: String,
    val secondDialogContentColor: String,
    val secondDialogBtnDoneText: String,
    val secondDialogBtnDoneTextColor: String,
    val secondDialogBtnDoneBackgroundFilePath: String,
    val secondDialogBtnCancelBackground: Drawable,
    val secondDialogBtnCancelText: String,
    val secondDialogBtnCancelTextColor: String,
) {
    /**
     * Every optional setting starts as null, meaning unset, and can be assigned at any time after
     * construction.
     */
    var titleText: String? = null
    var titleColor: String? = null
    var navReturnText: String? = null
    var navReturnIcon: String? = null
    var sloganText: String? = null
    var sloganColor: String? = null
    var navBarColor: String? = null
    var logoIcon: String? = null
    var numberText: String? = null
    var numberColor: String? = null
    /**
     * The number size is kept as a string, like the colours, not as a numeric type.
     */
    var numberSize: String? = null
    var loginText: String? = null
    var loginColor: String? = null
    /**
     * The login background is a Drawable object rather than a colour or file path string.
     */
    var loginBackground: Drawable? = null
    var checkboxText: String? = null
    var checkboxIcon: String? = null
    var privacyText: String? = null
    var privacyColor: String? = null
    var privacyLink: String? = null
    var privacyLinkColor: String? = null
    /**
     * Like loginBackground, the privacy background is a Drawable, while checkboxBackground below
     * is a string.
     */
    var privacyBackground: Drawable? = null
    var checkboxBackground: String? = null
    /**
     * logoUrl sits beside logoIcon; both are strings and either may stay null.
     */
    var logoUrl: String? = null
}
