/*
 * Application entry point for an input-method app: onCreate wires a KeyboardController into
 * VoiceInputManager, then decides whether the current process is the app's main process. Secondary
 * processes only initialise analytics after consent and return; the main process also registers
 * lifecycle observers, and once privacy is agreed it loads user data, subscriptions, login,
 * preloading and the ad SDK. It then registers key renderers, reloads skins and starts Umeng. The
 * companion object holds process-wide flags and a scope, and getKeyboardState checks whether this
 * keyboard is enabled and is the default, returning which guide step to show.
 */
package com.talrovan.input

import app.session.UserSession
import adapters.CsjAdapter
import adapters.CsjAdapterBuilder
import adapters.GdtAdapter
import adapters.KsAdapter
import adapters.KsAdapterBuilder
import adcore.AdSdkPrefs
import adsdk.AdSdkState
import adlog.AdLog
import adreport.AdReporter
import ads.AdInitCallback
import ads.AdSdkInitListener
import ads.CsjAdSettings
import ads.KsAdSettings
import adsdk.AdConfig
import adsdk.AdConfigBuilder
import adsdk.AdInitListenerWrapper
import adsdk.AdSdk
import analytics.AnalyticsHolder
import startup.Initializer
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.guide.ChatGuideState
import app.context.AppContext
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle.SkinOrAdInitCallback
import app.lifecycle.InputAppLifecycleObserver
import app.lifecycle.ImeServiceNamesProvider
import app.lifecycle.PushNotificationHandler
import app.lifecycle.privacyCheck
import app.course.flow.MaterialPreloader
import candidates.CandidateProvider
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.base.subscribe.SubPush
import com.base.subscribe.bean.PayChanelConfig
import com.talrovan.input.pay.SubPayInitListener
import com.callaren.phonelogin.PhoneLoginHelper
import com.qq.e.comm.managers.setting.GlobalSetting
import com.tools.pay.Production
import com.tools.pay.PushConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import gdt.GdtOptions
import keyboardui.AccountObserver
import miberel.KeyboardController
import app.keyboard.registry.DispatchLambda
import app.keyboard.registry.VoiceInputManager
import speech.RecognizerController
import speech.TextSpeaker
import lorderen.CoroutineLauncher
import login.KeyParams
import login.PhoneLoginParams
import login.ProtocolParams
import app.ad.prefs.AdPrefs
import rendering.RenderListHolder
import rendering.RenderRegistry
import app.skin.keyboard.CandidatesClipRadiusSkinApplier
import app.skin.keyboard.CandidatesClipToRoundSkinApplier
import app.skin.keyboard.IconDrawableBinder
import app.skin.keyboard.KeyIconHeightSkinApplier
import app.skin.keyboard.KeyIconWidthSkinApplier
import app.skin.keyboard.KeyLabelTextColorSkinApplier
import app.skin.keyboard.KeyLabelTextStyleSkinApplier
import app.skin.keyboard.KeySecondaryLabelSkinApplier
import app.skin.keyboard.KeyViewStyleParser
import app.skin.keyboard.LabelTextBinder
import app.skin.keyboard.LabelTextSizeBinder
import app.skin.keyboard.LineColorBinder
import app.skin.keyboard.SecondaryLabelTextColorBinder
import app.skin.keyboard.SecondaryLabelTextSizeBinder
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import services.DefaultUiCallback
import skin.SkinRepository
import app.ads.AdManagerProvider
import analytics.report.TokenManager
import app.ads.AdConfigLoader
import app.context.AppContext as StringResolver
import payment.SubscriptionManager
import app.network.NetworkUtils
import garmeren.UserChatInfoManager
import app.lifecycle.ActivityLifecycleTracker
import umeng.UmengPreInit
import app.prefs.PreferenceHelper
import util.ArgumentUtil
import appstate.ActivityStack
import kotlin.jvm.functions.Function1

/**
 * Only one instance exists per process, so onCreate publishes it through the companion's instance
 * field before any other setup runs.
 */
class InputApp : android.app.Application() {

    companion object {
        lateinit var instance: InputApp

        var foregroundFlag = false

        /** Set while the app opens a page of its own (image picker), so coming back shows no splash. */
        var debugMode = false

        /**
         * Stays true once set, so the ad config is requested at most once per process, even if
         * that request fails.
         */
        var configLoaded = false

        /**
         * Lazily resolved list of this app's input-method ids. Callers cast it to List<*> and test
         * membership against InputMethodInfo.id values and the default_input_method setting.
         */
        val enabledInputMethods = lazy(ImeServiceNamesProvider.instance)

        /**
         * Main-thread scope owned by the process, used for the material preload in onCreate.
         */
        val appScope = MainScope()

        // getKeyboardState was a member of the merged library class convert.core.ConvertManager,
        // which stays out of the build.
        /**
         * 检测聊天前提:
         * 1.输入法已启用
         * 2.输入法为当前默认输入法
         * 3.已开启悬浮窗权限
         */
        @JvmStatic
        fun getKeyboardState(fromGuidePage: Boolean): ChatGuideState {
            // Uses the stored application context, so the call needs AppContext to be set;
            // onCreate sets it early.
            val context: Context = AppContext.getAppContext()
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputMethodList: List<InputMethodInfo> =
                imm.enabledInputMethodList
            var isEnable = false
            // Stops at the first enabled system IME whose id is in our list; the remaining entries
            // are not checked.
            for (info in inputMethodList) {
                if ((InputApp.enabledInputMethods.value as List<*>).contains(info.id)) {
                    isEnable = true
                    break
                }
            }
            // Not enabled at all, so enabling comes first and the default and overlay checks are
            // skipped.
            if (!isEnable) {
                return ChatGuideState.STATE_ENABLE_KEYBOARD
            }
            // The raw secure setting is the id of the current default IME; it can be null, and a
            // null is never in the list.
            val curInputMethodId = Settings.Secure.getString(
                context.contentResolver, "default_input_method"
            )
            if ((InputApp.enabledInputMethods.value as List<*>).contains(curInputMethodId)) {
                return ChatGuideState.STATE_CHAT_GUIDE
            }
            // Enabled but not default: a caller on the guide page switches through a button;
            // elsewhere the overlay permission picks the next step.
            if (fromGuidePage) {
                return ChatGuideState.STATE_SWITCH_KEYBOARD_BY_GUIDE_BUTTON
            }
            // Example: enabled, not default, not from the guide page, overlay denied, which gives
            // STATE_ENABLE_OVERLAY.
            return if (Settings.canDrawOverlays(context)) {
                ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL
            } else ChatGuideState.STATE_ENABLE_OVERLAY
        }

        /** Refreshes the speech token on the application scope once privacy is agreed. */
        fun startBackgroundWork() {
            // Without privacy consent nothing is launched, and the call is silently a no-op.
            if (PreferenceHelper.isPrivacyAgreed()) {
                CoroutineLauncher.launch(GlobalScope, null, null, { TokenManager.refreshAccessToken() }, 3)
            }
        }
    }

    /** The live activities, in creation order. */
    val activities = ArrayList<Activity>()
    var launchCount = 0
    var initialized = false

    /** Set when the app went to the background, so the next foreground start shows the splash. */
    var consentGiven = false

    /** Loads the ad config once per process, when a network is first up. */
    fun onNetworkAvailable() {
        // The flag is set before the launch, so a second network-available callback that arrives
        // during the load does not start another load.
        if (!configLoaded) {
            configLoaded = true
            CoroutineLauncher.launch(GlobalScope, null, null, { AdConfigLoader.load(null) }, 3)
        }
    }

    /** `true` if the current default keyboard is one of [enabledInputMethods]. */
    fun isDefaultInputMethod(): Boolean {
        // Reads the same setting as getKeyboardState, through its named constant.
        val defaultIme = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        return defaultIme in (enabledInputMethods.value as List<*>)
    }

    /**
     * Fallback for API levels below 28. It scans the running processes for our pid, and it returns
     * an empty string when none matches, which onCreate treats as not the main process.
     */
    fun currentProcessName(): String {
        val pid = android.os.Process.myPid()
        val manager =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    /**
     * Records the first launch time and initialises the ad SDK and its
     * csj, gdt and ks adapters once.
     */
    fun initAdSdk(onRewardEarned: (Boolean) -> Unit) {
        // A stored value of 0 means no launch time has been recorded yet, so the current time is
        // written once and left alone on later starts.
        if (AdPrefs.getAppFirstLaunchTime() == 0L) {
            val currentTime = System.currentTimeMillis()
            val prefs = AdPrefs.getPrefs()
            val editor = prefs.edit()
            editor.putLong("app_first_launch_time", currentTime)
            editor.apply()
        }
        // Not the first boot: run the startup tasks right away
        if (!PreferenceHelper.prefs().getBoolean("first_boot", true)) {
            startBackgroundWork()
        }

        val fadRouter = AdManagerProvider.getInstance()
        val appName = getString(R.string.app_name)
        val userId: String = ArgumentUtil.getTK(this)
        // initCalled is set before any checks below, so a later call never retries, even if this
        // one throws.
        if (!fadRouter.initCalled) {
            fadRouter.initCalled = true
            fadRouter.initialized = false
            val builder = AdConfigBuilder(this)
            builder.appName = appName
            builder.appId = "YOUR_AD_APP_ID"
            builder.userId = userId
            builder.logEnabled = false
            // Each adapter is registered under its own key, csj, gdt or ks, in the builder's
            // adapter map.
            val csjBuilder = CsjAdapterBuilder()
            csjBuilder.settings = CsjAdSettings()
            val csjAdapter = CsjAdapter(csjBuilder)
            builder.adapters.put("csj", csjAdapter)
            val gdtOptions = GdtOptions(2)
            val gdtAdapter = GdtAdapter(gdtOptions)
            builder.adapters.put("gdt", gdtAdapter)
            val ksBuilder = KsAdapterBuilder()
            ksBuilder.settings = KsAdSettings()
            val ksAdapter = KsAdapter(ksBuilder)
            builder.adapters.put("ks", ksAdapter)
            // Turns off the gdt SDK's collection of installed-app status before the ad SDK starts.
            GlobalSetting.setEnableCollectAppInstallStatus(false)
            val config = AdConfig(builder)
            val initListener = AdSdkInitListener(fadRouter)
            val initCallback = AdInitCallback(onRewardEarned)
            // userId comes from ArgumentUtil.getTK; a null here stops the ad setup with an
            // exception.
            if (config.userId == null) {
                throw IllegalArgumentException("FunAdConfig.userId must not be null!")
            }
            // onCreate runs on the main thread, so calls made from it pass this check.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalStateException("This method could only be called on main thread.")
            }
            // A second init only logs, and only when logging is enabled in the config already
            // stored; the new config is dropped.
            if (AdSdk.initialized) {
                if (AdSdk.config.logEnabled) {
                    AdLog.log("Please don't init FunAdSdk duplicated.")
                }
            } else {
                AdSdk.config = config
                val privacyOptions = config.privacyOptions
                val sdkPrefs = AdSdkPrefs.prefs
                // Personalised recommendation defaults to on unless key_psn_rec_s has been stored
                // as false.
                privacyOptions.personalRecommend = sdkPrefs.getBoolean("key_psn_rec_s", true)
                AdSdk.config.initHandlers.callback = initCallback
                val tracker = AdReporter.tracker
                val sdkContext = AdSdk.config.context
                tracker.start()
                // key_flt is written only while it is missing or non-positive, so the first value
                // stays.
                if (sdkPrefs.getLong("key_flt", 0L) <= 0L) {
                    sdkPrefs.edit().putLong("key_flt", System.currentTimeMillis()).apply()
                }
                val listenerObject: Any = initListener
                // The listener is wrapped only if it is not already an AdInitListenerWrapper,
                // which avoids wrapping twice.
                if (listenerObject is AdInitListenerWrapper) {
                    AdSdk.listener = listenerObject
                } else {
                    AdSdk.listener = AdInitListenerWrapper(initListener)
                }
                // Timestamps are read but not used
                System.currentTimeMillis()
                SystemClock.currentThreadTimeMillis()
                // Marks the SDK as initialised only after the config, callback and listener are in
                // place; the duplicate-init guard above depends on this flag.
                AdSdk.initialized = true
                AdSdkState.initCallback = initCallback
                AdSdkState.setActive(true)
                System.currentTimeMillis()
                SystemClock.currentThreadTimeMillis()
            }
        }
    }

    /**
     * Initialises subscription, push and phone login when
     * privacy is agreed.
     */
    fun initSubscriptionAndLogin() {
        // Everything below needs consent; before it, the method does nothing, so onCreate can call
        // it unconditionally.
        if (PreferenceHelper.isPrivacyAgreed()) {
            // Publishes the token globally before the subscription and login SDKs read it through
            // getTK.
            StringResolver.token = ArgumentUtil.getTK(this)

            val modifier = this
            val pushMessageHandler = PushNotificationHandler(this@InputApp)
            val userId = ArgumentUtil.getTK(modifier)
            val pushConfig = PushConfig(
                "YOUR_UMENG_APP_KEY",
                "YOUR_UMENG_MESSAGE_SECRET",
                pushMessageHandler,
            )
            // userId!! throws if getTK yields null, which ends the rest of this setup, including
            // the login init.
            val config = SubConfig(
                userId!!,
                291,
                Production,
                false,
                2132083001,
                "common",
                true,
                pushConfig,
            )
            SubInitManager.init(
                modifier,
                config,
                SubPayInitListener(modifier),
            )
            SubPush.setNotificationSwitch(true)
            // Sets the pay channels offered by the subscription layer, as a fixed ordered list.
            SubscriptionManager.payChannelConfig =
                PayChanelConfig(listOf(1, 0))

            val loginApp = this
            val phoneLoginHelper = PhoneLoginHelper
            val token: String = ArgumentUtil.getTK(loginApp)
            // The login title and subtitle are resolved through StringResolver, whose context was
            // set earlier in onCreate.
            phoneLoginHelper.init(
                loginApp,
                PhoneLoginParams(tk = token),
                false,
                KeyParams(),
                ProtocolParams(
                    StringResolver.getString(R.string.phone_login_title),
                    StringResolver.getString(R.string.phone_login_subtitle),
                ),
            )
            phoneLoginHelper.setOneKeyUiLayout(2132083977)
            phoneLoginHelper.setSmsUiStyle(
                2132082997,
                2132082998,
                2132083003,
            )

            // Runs after the login helper is initialised, so the restored user is loaded into an
            // already configured login layer.
            UserSession.restoreLocalUser()
        }
    }

    /**
     * Pins fontScale to 1.0 on every access, so the system font-size setting never scales text.
     * For example, a system scale of 1.3 is reset to 1.0 and the configuration is reapplied; when
     * it is already 1.0, nothing is written.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res != null) {
            val config = res.configuration
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f
                res.updateConfiguration(config, res.displayMetrics)
            }
        }
        return res!!
    }

    /**
     * Skins are reloaded before the listeners run, so each callback, given the new orientation,
     * sees the refreshed skin.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        SkinRepository.reload()
        for (callback in StringResolver.listeners) {
            callback.invoke(newConfig.orientation)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Set first, so code reached from the steps below can use InputApp.instance.
        instance = this
        ActivityStack.register(this)

        StringResolver.appContext = applicationContext

        // One controller is shared by every process. The three DispatchLambda listeners wrap the
        // same controller and differ only in their integer selector.
        val controller = KeyboardController()

        // Assign callbacks for keyboard state
        controller.keyboardType = 2
        UserSession.addListener(AccountObserver.instance)
        controller.inputCallback = DefaultUiCallback.instance

        // Forward different keyboard callbacks to ui layer.
        controller.candidateListListener = DispatchLambda(controller, 0)
        controller.candidateClickListener = DispatchLambda(controller, 1)
        controller.syllableClickListener = DispatchLambda(controller, 2)
        VoiceInputManager.session = controller

        // Register service handlers
        VoiceInputManager.registerMatchers(30, CandidateProvider.instance)
        VoiceInputManager.registerMatchers(32, RecognizerController())

        VoiceInputManager.tts = TextSpeaker()

        // Only the main process runs the full startup
        val isMainProcess = try {
            if (Build.VERSION.SDK_INT >= 28) {
                packageName == Application.getProcessName()
            } else {
                packageName == currentProcessName()
            }
        } catch (e: Exception) {
            false
        }
        // Secondary processes only init Umeng analytics, once privacy is agreed, and return. They
        // skip renderers, pay, ads and the Umeng pre-init below.
        if (!isMainProcess) {
            if (PreferenceHelper.isPrivacyAgreed()) {
                (AnalyticsHolder.analytics.value as Initializer).initialize(this@InputApp)
            }
            return
        }

        // Runs onNetworkAvailable once a network is ready, which in turn loads the ad config at
        // most once.
        NetworkUtils.runWhenReady { onNetworkAvailable() }

        ProcessLifecycleOwner.get().lifecycle.addObserver(
            InputAppLifecycleObserver(this@InputApp)
        )
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this@InputApp))

        // The saved user and characters are loaded on every start once consent is given, as the
        // consent itself does (UiCallback 28); the splash routing reads them.
        if (PreferenceHelper.isPrivacyAgreed()) {
            UserChatInfoManager.init()
        }
        // initSubscriptionAndLogin checks the consent itself, so it is a no-op until it is given.
        initSubscriptionAndLogin()

        // Follow up with all other tasks
        if (PreferenceHelper.isPrivacyAgreed()) {
            val scope = appScope
            val skinCallback = SkinOrAdInitCallback.skinLoader
            CoroutineLauncher.launch(scope, null, null, { MaterialPreloader(skinCallback).preload() }, 3)
            CoroutineLauncher.launch(
                GlobalScope,
                Dispatchers.IO,
                null,
                privacyCheck,
                2
            )
            initAdSdk(SkinOrAdInitCallback.adInitializer)
        }

        // Renderer / decorator registrations
        RenderRegistry.register("label", LabelTextBinder())
        RenderRegistry.register("labelTextSize", LabelTextSizeBinder())
        RenderRegistry.register("labelTextStyle", KeyLabelTextStyleSkinApplier())
        RenderRegistry.register("labelTextColor", KeyLabelTextColorSkinApplier())
        RenderRegistry.register("secondaryLabel", KeySecondaryLabelSkinApplier())
        RenderRegistry.register(
            "secondaryLabelTextSize", SecondaryLabelTextSizeBinder()
        )
        RenderRegistry.register(
            "secondaryLabelTextColor", SecondaryLabelTextColorBinder()
        )
        RenderRegistry.register("icon", IconDrawableBinder())
        RenderRegistry.register("iconWidth", KeyIconWidthSkinApplier())
        RenderRegistry.register("iconHeight", KeyIconHeightSkinApplier())
        RenderRegistry.register("wlvLineColor", LineColorBinder())
        RenderRegistry.register("clipRadius", CandidatesClipRadiusSkinApplier())
        RenderRegistry.register("clipToRound", CandidatesClipToRoundSkinApplier())

        val labelDecorator = KeyViewStyleParser()
        val renderers = RenderListHolder.renderers
        // The membership test keeps the list free of a parser that compares equal, if onCreate
        // runs more than once.
        if (labelDecorator !in renderers) {
            renderers.add(labelDecorator)
        }

        // Runs after all renderers and the style parser are registered.
        SkinRepository.reload()

        Utils.init(this)

        val analytics = AnalyticsHolder.analytics.value
        val privacyAccepted = PreferenceHelper.isPrivacyAgreed()
        val umengAnalytics = analytics as Initializer
        // Umeng pre-init runs once per process
        synchronized(UmengPreInit.lock) {
            if (!UmengPreInit.preInitialized) {
                UMConfigure.setLogEnabled(false)
                UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "")
                UmengPreInit.preInitialized = true
            }
        }
        // Full analytics starts only with consent, while the pre-init above runs regardless.
        if (privacyAccepted) {
            umengAnalytics.initialize(this)
        }
        // Page tracking is switched to manual in every main-process start, whether or not consent
        // was given.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        // When first_boot is already false, initAdSdk has already launched this token refresh
        // during the same onCreate, so a second refresh is launched here.
        if (PreferenceHelper.isPrivacyAgreed()) {
            startBackgroundWork()
        }
    }
}
