/*
 * Holds the singleton configuration for the one-key phone login screen. It keeps shared mutable
 * references to the auth SDK helper, listeners and a loading dialog, state fields, and a fixed
 * UiConfig. The UiConfig is built once in the init block, on first access to the object, from
 * strings and drawables looked up by resource id through CommonUtils2 and
 * PhoneLoginHelper.application. For that reason, PhoneLoginHelper.application must already be
 * usable before anything touches this object. The other fields start as null, false or
 * OneKeyUiStyle(-1) and are changed only by assignment from outside.
 */
package app.sytarex

import android.graphics.drawable.Drawable

import com.callaren.phonelogin.PhoneLoginHelper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import com.mobile.auth.gatewayauth.TokenResultListener

import lorderen.AuthUiConfigLoader
import lorderen.LoadingDialog
import lorderen.UiConfig

import login.OneKeyUiStyle

import telmenia.CommonUtils2

/**
 * 一键登录 UI配置对象（单例）
 */
object SytaRexConfig {
    var authCallback: AuthUiConfigLoader? = null

    var protocolHelper: TokenResultListener? = null

    /*一键登录SDK*/
    var authHelper: PhoneNumberAuthHelper? = null

    var scripts: String? = null

    var tokenHelper: LoadingDialog? = null

    var mInited: Boolean = false

    /**
     * This starts as OneKeyUiStyle(-1) until other code assigns a new state object.
     */
    var pageState = OneKeyUiStyle(-1)

    /*一键登录 UI配置*/
    val uiConfig: UiConfig

    /**
     * This runs once, on first access, so every string and drawable is resolved with the resources
     * and locale in effect at that moment. Later configuration changes are not reflected in
     * uiConfig.
     */
    init {
        val privacyOne = CommonUtils2.getAppString(2131952707)
        val privacyTwo = CommonUtils2.getAppString(2131952705)
        val loginText = CommonUtils2.getAppString(2131952703)
        val loginRegisterText = CommonUtils2.getAppString(2131952683)
        // Drawables are loaded from the application's resources rather than from an activity's.
        val smsIcon: Drawable =
                PhoneLoginHelper.application.resources.getDrawable(2131231694)
        val secondDialogTitleText = CommonUtils2.getAppString(2131952710)
        val secondDialogDoneText = CommonUtils2.getAppString(2131952699)
        val cancelBackground: Drawable =
                PhoneLoginHelper.application.resources.getDrawable(2131232269)
        val loginRegisterCancelText = CommonUtils2.getAppString(2131952700)

        // Colors go in as hex strings. Images go in either as name strings or, for the SMS icon
        // and cancel background, as the Drawable objects loaded above.
        uiConfig = UiConfig(
                phoneNumberColor = "#303233",
                phoneAuthColor = "#808080",
                selectedIconPath = "ic_one_key_login_selected",
                unselectedIconPath = "ic_one_key_login_unselect",
                userProtocolName = privacyOne,
                privacyProtocolName = privacyTwo,
                protocolContentColor = "#808080",
                protocolColor = "#2782FF",
                loginBtnColorBackgroundFilePath = "shape_one_key_login_btn_normal",
                loginBtnText = loginText,
                loginBtnTextColor = "#FFFFFF",
                smsLoginContentText = loginRegisterText,
                smsLoginContentColor = "#808080",
                smsIcon = smsIcon,
                secondDialogTitleText = secondDialogTitleText,
                secondDialogTitleColor = "#000000",
                secondDialogContentColor = "#000000",
                secondDialogBtnDoneText = secondDialogDoneText,
                secondDialogBtnDoneTextColor = "#FFFFFF",
                secondDialogBtnDoneBackgroundFilePath = "shape_second_dialog_done_btn",
                secondDialogBtnCancelBackground = cancelBackground,
                secondDialogBtnCancelText = loginRegisterCancelText,
                secondDialogBtnCancelTextColor = "#999999"
        )
    }

}
