/*
 * Runs a phone-number one-key login flow built on the gateway auth SDK, with an SMS-login style
 * setup beside it. init must run first. It stores the parameters, builds the Retrofit client on
 * the first call only, and creates the SDK helper that then checks whether the environment is
 * usable. The setters only record styles, bottom-button pairs, the callback and protocol URLs for
 * later reads. startSytaRex rebuilds the auth page from that state and the loader's theme,
 * requests a token and shows a loading dialog. closeLoginPage ends the page. State is split
 * between this object and SytaRexConfig, so both must stay in step.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.StyleRes
import app.sytarex.SytaRexConfig
import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import lorderen.AuthUiConfigLoader
import lorderen.LoadingDialog
import lorderen.LoginViewDelegate
import lorderen.Logger2
import lorderen.PendingCallbacks
import lorderen.RequestInterceptor
import login.KeyParams
import login.LoadingCallback
import login.OneKeyUiStyle
import login.PhoneLoginCallback
import login.PhoneLoginParams
import login.ProtocolParams
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.ServerUrlProvider
import telmenia.CommonUtils2
import java.util.concurrent.TimeUnit

/**
 * A process-wide singleton. The lateinit fields below are filled only by init, so reading
 * application, mKeyParams or params before init throws UninitializedPropertyAccessException.
 */
object PhoneLoginHelper : Bean {
    const val TAG = "PhoneLoginHelper"


    internal lateinit var application: Application
    /**
     * Read in init to pick the HTTP logging level and to switch the SDK reporter's logging on or
     * off; changing it later has no effect on a client that is already built.
     */
    internal var isLogPrint = false


    /**
     * Stays null until the first init; the check in init keeps the first client for the life of
     * the process.
     */
    internal var mRetrofit: Retrofit? = null
    /**
     * Replaced on every init, but only the builder from the first init is turned into the Retrofit
     * client.
     */
    private lateinit var myOkhttpBuilder: OkHttpClient.Builder


    internal var mLoadDialogCallback: LoadingCallback? = null

    // 页面ui style
    internal var mPhoneStyleRes =
        R.style.Theme_AppCompat_NoActionBar
    internal var mConfirmDialogStyleRes =
        R.style.NoDialog
    internal var mVerifyStyleRes =
        R.style.Theme_AppCompat_Dialog
    /**
     * These defaults equal the setLoginPageStyle defaults, so calling it with no arguments
     * restores the starting values.
     */
    internal var mLoginPageRes =
        R.style.NoPhoneLoginBaseTheme
    internal var mLoginWarnDialogRes =
        R.style.mmDialog


    // 登录回调
    internal var mPlCallback: PhoneLoginCallback? = null

    /**
     * Set by init; setProtocolParams can replace mProtocolParams afterwards, and startSytaRex
     * reads whichever value was set last.
     */
    internal lateinit var mKeyParams: KeyParams
    internal lateinit var mProtocolParams: ProtocolParams

    /**
     * oneKeyPrivacyState can be written from anywhere, while smsPrivacyState has an internal
     * setter, so outside this module it is read-only.
     */
    var oneKeyPrivacyState: Boolean = false
    var smsPrivacyState: Boolean = false
        internal set


    /**
     * Each pair starts as (false, false); startSytaRex copies each pair's first value into a flag
     * on the loader.
     */
    internal var mHuaweiBtnPair = Pair<Boolean, Boolean>(false, false)
    internal var mAliBtnPair = Pair<Boolean, Boolean>(false, false)

    internal var mWeiXinBtnPair = Pair<Boolean, Boolean>(false, false)
    internal var mHonorBtnPair = Pair<Boolean, Boolean>(false, false)


    internal lateinit var params: PhoneLoginParams

    /**
     * Read-only view of the single callback slot; it is null until setLoginCallBack runs.
     */
    val plCallback: PhoneLoginCallback? get() = mPlCallback

    /**
     * 步骤1 首先执行
     * @param app 应用上下文对象
     * @param params 短信登录参数对象
     * @param isLogPrint 是否打印日志
     * @param keyParams 一键登录必要参数信息
     * @param protocolParams 一键登录协议参数信息
     */
    fun init(
        app: Application,
        params: PhoneLoginParams,
        isLogPrint: Boolean, keyParams: KeyParams,
        protocolParams: ProtocolParams
    ) {
        // The fields must be stored before the SDK setup below, because those lines read
        // application, isLogPrint and mKeyParams back through PhoneLoginHelper.
        this.params = params
        this.application = app
        this.isLogPrint = isLogPrint

        this.mKeyParams = keyParams
        this.mProtocolParams = protocolParams

        // Connect, read and write timeouts are each 30 seconds.
        val ohBuilder = OkHttpClient.Builder()
        ohBuilder.connectTimeout(30, TimeUnit.SECONDS)
        ohBuilder.readTimeout(30, TimeUnit.SECONDS)
        ohBuilder.writeTimeout(30, TimeUnit.SECONDS)
        // Application interceptors run in the order added, so the logging interceptor below sees
        // each request after RequestInterceptor has handled it.
        ohBuilder.addInterceptor(RequestInterceptor())

        Logger2.log(
            TAG, "addNetworkInterceptor"
        )
        ohBuilder.addInterceptor(HttpLoggingInterceptor { Logger2.log(TAG, it) }.apply {
            // With isLogPrint false the interceptor stays installed but logs nothing (Level.NONE);
            // with true it logs headers and bodies through Logger2.
            level = if (isLogPrint) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        })
        myOkhttpBuilder = ohBuilder

        // Retrofit is built only on the first init call. Later calls replace myOkhttpBuilder and
        // mKeyParams, but the existing client and base URL stay in use. The login server is the
        // app's server (ServerUrlProvider).
        if (mRetrofit == null) {
            // A trailing "/" is appended because Retrofit rejects a base URL whose path does not
            // end with a slash.
            mRetrofit = Retrofit.Builder()
                .client(myOkhttpBuilder.build())
                .baseUrl(ServerUrlProvider.instance() + "/")
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }

        // This listener only logs the result of checkEnvAvailable. It is stored in SytaRexConfig
        // so the same instance is passed to getInstance.
        SytaRexConfig.protocolHelper = object : TokenResultListener {
            override fun onTokenSuccess(ret: String) = Logger2.log(TAG, "checkEnvAvailable true：$ret")

            override fun onTokenFailed(ret: String) = Logger2.log(TAG, "checkEnvAvailable false：$ret")
        }
        // The helper is created with the application context, so it does not hold on to any
        // activity.
        SytaRexConfig.authHelper = PhoneNumberAuthHelper.getInstance(
            PhoneLoginHelper.application,
            SytaRexConfig.protocolHelper
        )
        SytaRexConfig.authHelper?.reporter?.setLoggerEnable(PhoneLoginHelper.isLogPrint)
        SytaRexConfig.authHelper?.setAuthSDKInfo(PhoneLoginHelper.mKeyParams.key)
        // The result arrives asynchronously at the onTokenSuccess or onTokenFailed listener above,
        // as a success or failure string.
        SytaRexConfig.authHelper?.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
    }

    /**
     * 华为登录 底部按钮显示控制
     * @param huaweiBtnShowPair 华为一键登录 页面底部按钮显示控制
     * @param aliBtnShowPair 阿里一键登录 页面底部按钮显示控制
     * @param weixinBtnShowPair 微信登录 页面底部按钮显示控制
     * @param honorBtnPair 荣耀登录 页面底部按钮显示控制
     */
    fun setBottomBtnShow(
        huaweiBtnShowPair: Pair<Boolean, Boolean>,
        aliBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        weixinBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        honorBtnPair: Pair<Boolean, Boolean> = Pair(false, false),
    ) {
        // Only the first pair is required; any omitted argument resets its stored pair to (false,
        // false) rather than keeping an earlier value.
        this.mHuaweiBtnPair = huaweiBtnShowPair
        this.mAliBtnPair = aliBtnShowPair
        this.mWeiXinBtnPair = weixinBtnShowPair
        this.mHonorBtnPair = honorBtnPair
    }


    /**
     * 获取登陆结果回调
     * @param callback 回调
     */
    fun setLoginCallBack(callback: PhoneLoginCallback) {
        // There is one slot, so a second call replaces the earlier callback.
        this.mPlCallback = callback
    }

    /**
     * 关闭一键登录页面并通知页面监听
     */
    fun closeLoginPage() {
        // When startSytaRex has never run, authCallback is null and no page is quit, but the
        // listeners are still notified.
        SytaRexConfig.authCallback?.authHelper?.quitLoginPage()
        // Iterating a copy made by toList keeps the loop stable even if a listener changes
        // PendingCallbacks.items while it runs.
        for (listener in PendingCallbacks.items.toList()) {
            listener.onListener()
        }
    }

    /**
     * 阿里一键登陆页面样式
     * @param loginStyleRes  一键登录 页面样式
     * @param dialogStyleRes 一键登录 未同意隐私时样式
     */
    @JvmOverloads
    fun setLoginPageStyle(
        loginStyleRes: Int = R.style.NoPhoneLoginBaseTheme,
        dialogStyleRes: Int = R.style.mmDialog,
    ) {
        // @JvmOverloads lets Java callers pass zero, one or two arguments and use the defaults for
        // the rest.
        this.mLoginPageRes = loginStyleRes
        this.mLoginWarnDialogRes = dialogStyleRes
    }

    /**
     * 短信登陆 样式
     * @param phoneStyleRes 输入手机号页
     * @param confirmDialogStyleRes 确认手机号对话框
     * @param verifyStyleRes 验证码页
     */
    @JvmOverloads
    fun setSmsUiStyle(
        phoneStyleRes: Int = R.style.Theme_AppCompat_NoActionBar,
        confirmDialogStyleRes: Int = R.style.NoDialog,
        verifyStyleRes: Int = R.style.Theme_AppCompat_Dialog,
    ) {
        // Each argument falls back to its default, so setSmsUiStyle() with no arguments restores
        // all three SMS styles.
        this.mPhoneStyleRes = phoneStyleRes
        this.mConfirmDialogStyleRes = confirmDialogStyleRes
        this.mVerifyStyleRes = verifyStyleRes
    }


    /**
     * 一键登陆 样式
     * @param oneKeyStyleId style 样式 ID
     */
    fun setOneKeyUiLayout(@StyleRes oneKeyStyleId: Int) {
        // Replaces any earlier page state with a new OneKeyUiStyle that wraps the given style id.
        SytaRexConfig.pageState = OneKeyUiStyle(oneKeyStyleId)
    }


    /**
     * 自定义环形进度样式	此处暂时没啥用
     * @param callback callback
     */
    fun setOwnLoadingDialog(callback: LoadingCallback) {
        this.mLoadDialogCallback
    }

    /**
     * 设置一键登录协议参数
     * @param protocolParams 一键登录协议参数信息
     */
    fun setProtocolParams(protocolParams: ProtocolParams) {
        // This replaces the protocol set in init; startSytaRex reads the URLs when it builds
        // the page.
        this.mProtocolParams = protocolParams
    }

    /**
     * 开始进行一键登录 Token验证
     * @param mActivity 用户上下文对象
     */
    fun startSytaRex(mActivity: Activity) {
        // A new loader is created on every call; the !! throws a NullPointerException if init has
        // not created authHelper yet.
        SytaRexConfig.authCallback =
            AuthUiConfigLoader(mActivity, SytaRexConfig.authHelper!!)
        // Each flag takes the first value of its pair, for example mHuaweiBtnPair = (true, false)
        // sets isCheckboxChecked to true.
        SytaRexConfig.authCallback?.isCheckboxChecked = mHuaweiBtnPair.first
        SytaRexConfig.authCallback?.isSlideEnabled = mAliBtnPair.first
        SytaRexConfig.authCallback?.isLoginButtonEnabled = mWeiXinBtnPair.first
        SytaRexConfig.authCallback?.isPrivacyChecked = mHonorBtnPair.first

        // authCallback was assigned just above, so the !! holds unless another thread clears it in
        // between.
        val loader = SytaRexConfig.authCallback!!
        val authHelper = loader.authHelper
        // Clicks on the auth page are only logged, with the SDK's event code and JSON payload.
        authHelper.setUIClickListener { code, _, json -> Logger2.log(TAG, "onClick:$code $json") }
        // Removing every registered XML and view config first keeps repeated calls from stacking
        // layouts left by earlier runs.
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removePrivacyAuthRegisterViewConfig()
        authHelper.removePrivacyRegisterXmlConfig()

        val sdkInt = Build.VERSION.SDK_INT
        // Only API 26 gets SCREEN_ORIENTATION_BEHIND; API 27 and every other level get
        // SENSOR_PORTRAIT, and the value is passed to setScreenOrientation below.
        val screenOrientation =
            if (sdkInt == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        val loaderActivity = loader.context

        // 读取屏幕参数（结果当前未使用）
        val density = application.resources.displayMetrics.density
        val display: Display? = if (sdkInt >= Build.VERSION_CODES.R) {
            loaderActivity.display
        } else {
            (loaderActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay
        }
        display?.getMetrics(DisplayMetrics())
        val displayDensity = application.resources.displayMetrics.density
        loaderActivity.windowManager.defaultDisplay.rotation
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            loaderActivity.requestedOrientation
        }

        // The custom layout is inflated for the auth page, and LoginViewDelegate receives the
        // loader so its views can reach the loader's state.
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_one_key_login_4, LoginViewDelegate(loader))
                .build()
        )
        // The theme supplies the page's texts, colors and image paths. Color.parseColor throws
        // IllegalArgumentException on a malformed color string, which would abort the whole page
        // setup.
        val themeConfig = loader.themeConfig
        // Each privacy label is the service prefix string, then the protocol name, then the suffix
        // string. The alert button margin is 20 dp turned into pixels with density, so a density
        // of 3.0 gives 60.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setPrivacyOffsetY(110)
                .setAppPrivacyOne(
                    (CommonUtils2.getAppString(R.string.str_checkbox_service) +
                            themeConfig.userProtocolName + CommonUtils2.getAppString(
                        R.string.str_en_dh
                    )),
                    mProtocolParams.userProtocolUrl
                )
                .setAppPrivacyTwo(
                    (CommonUtils2.getAppString(R.string.str_checkbox_service) +
                            themeConfig.privacyProtocolName + CommonUtils2.getAppString(
                        R.string.str_en_dh
                    )),
                    mProtocolParams.privacyProtocolUrl
                )
                .setAppPrivacyColor(
                    Color.parseColor(themeConfig.protocolContentColor),
                    Color.parseColor(themeConfig.protocolColor)
                )
                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16)
                //勾选框未选中时的image
                .setUncheckedImgPath(themeConfig.unselectedIconPath)
                //勾选框选中时的image
                .setCheckedImgPath(themeConfig.selectedIconPath)

                .setBottomNavColor(Color.WHITE)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true)
                .setSwitchAccHidden(true) //切换账号按钮
                .setPrivacyState(false)
                .setLogoHidden(true)
                .setNumFieldOffsetY(18)
                .setNumberSizeDp(30)
                .setNumberColor(Color.parseColor(themeConfig.phoneNumberColor))                        //设置手机掩码的字体加粗格式
                .setNumberTypeface(Typeface.DEFAULT_BOLD)

                .setSloganOffsetY(62)
                .setSloganTextSizeDp(12)
                .setSloganTextColor(Color.parseColor(themeConfig.phoneAuthColor))
                .setSwitchAccHidden(true) //切换账号按钮

                .setLogBtnOffsetY(160)
                        //登录按钮的高度 (单位 dp)
                .setLogBtnHeight(52)
                        //登录按钮左右距屏幕两边的间距
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnTextSizeDp(16)

                        //登录按钮文字
                .setLogBtnText(themeConfig.loginBtnText)
                        //登录按钮文字COLOR
                .setLogBtnTextColor(Color.parseColor(themeConfig.loginBtnTextColor))
                        //登录按钮背景
                .setLogBtnBackgroundPath(themeConfig.loginBtnColorBackgroundFilePath)

                .setLightColor(true)
                .setPageBackgroundPath("dialog_one_key_page_background")
                //设置授权页进入动画
                .setAuthPageActIn("in_activity", "out_activity")
                //设置授权页退出动画
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix(CommonUtils2.getAppString(R.string.str_checkbox_service))
                .setVendorPrivacySuffix(CommonUtils2.getAppString(R.string.str_en_dh))

                //设置弹窗布局
                .setDialogHeight(458)
                .setDialogBottom(true)
                .setScreenOrientation(screenOrientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertWidth(290)
                .setPrivacyAlertHeight(192)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))
                .setPrivacyAlertMaskAlpha(0.65f)
                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleContent(themeConfig.secondDialogTitleText)
                .setPrivacyAlertTitleColor(Color.parseColor(themeConfig.secondDialogTitleColor))             //标题下边缘距离 alert 顶部距离
                .setPrivacyAlertTitleOffsetY(26)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.parseColor(themeConfig.protocolColor))
                .setPrivacyAlertContentBaseColor(Color.parseColor(themeConfig.secondDialogContentColor))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                //隐私协议内容 上下间距
                .setPrivacyAlertContentVerticalMargin(14)
                .setPrivacyAlertCloseBtnShow(true)
                .setPrivacyAlertCloseImagPath("ic_pl_one_key_login_close")
                .setPrivacyAlertBtnTextColor(Color.parseColor(themeConfig.secondDialogBtnDoneTextColor))
                .setPrivacyAlertBtnBackgroundImgPath(themeConfig.secondDialogBtnDoneBackgroundFilePath)
                .setPrivacyAlertBtnTextSize(16)
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin((20 * density).toInt())
                .setPrivacyAlertBtnGrivaty(intArrayOf(15, 14))
                .setPrivacyAlertBtnContent(
                    themeConfig.secondDialogBtnDoneText
                )
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create()
        )

        // The listener is created with the calling activity, which receives the outcome of the
        // token request.
        val authListener = OneKeyLoginListener(mActivity)


        // The listener is registered before getLoginToken, so the result of that request reaches
        // it.
        SytaRexConfig.authHelper?.setAuthListener(authListener)

        // The flag is cleared before each new token request.
        SytaRexConfig.mInited = false

        Logger2.log(TAG, "mPhoneNumberAuthHelper getLoginToken")

        // Asks the SDK for a login token with a timeout of 5000 milliseconds; the result comes
        // back through authListener.
        SytaRexConfig.authHelper?.getLoginToken(mActivity, 5000)

        Logger2.log(TAG, "showLoadingDialog")

        mLoadDialogCallback
        // The loading dialog is reused only while it belongs to the activity passed in (its context
        // wraps that activity); a login from another activity gets a dialog of its own.
        if ((SytaRexConfig.tokenHelper?.context as? ContextWrapper)?.baseContext != mActivity) {
            // A new dialog is created when none exists or when the old one belongs to another
            // activity; a second call from the same activity skips this and only calls show again.
            SytaRexConfig.tokenHelper = LoadingDialog(mActivity)
        }
        SytaRexConfig.tokenHelper?.show()
    }
}
