/*
 * Shows the splash screen and decides where to go next: a privacy dialog when consent is missing,
 * the keyboard guide, an app-open ad sized to the display, or the next screen through
 * SplashStarter. onCreate builds the view binding, reads the launch source and picks the path.
 * loadSplashAd queues a delayed handler message and then requests the ad. launchNextScreen either
 * starts SplashStarter or just finishes when the splash was opened from a resume. onDestroy tears
 * down the network callback, the shared ad and any messages still queued on the handler.
 */
package com.talrovan.input.splash

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.ZAJ
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import price.AdProvider
import adapi.AdRequest
import app.ad.prefs.AdPrefs
import adimpl.AdProviderImpl
import app.ads2.AdLoadListener
import app.ads.AdManagerProvider
import app.ads.AdUnit
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent2
import app.splash.SplashStarter
import appstate.ActivityStack
import app.base.BaseActivity
import com.base.subscribe.helper.ClickDispatcher
import com.talrovan.input.InputApp
import com.talrovan.input.ad.model.AdConfig
import com.talrovan.input.guide.KeyboardGuideActivity
import app.context.AppContext
import app.databinding.ImageTextBinding
import pelnomex.DomesticAdLoadListener
import pelnomex.DomesticAdService
import app.profile.setup.DelayedActionHandler
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.chat.ui.ClickActionListener
import app.network.NetworkUtils
import app.prefs.PreferenceHelper
import keyboard.privacy.PrivacyDialog
import app.session.UserSession
import tracking.Analytics

class SplashActivity : BaseActivity() {

    /**
     * Set only when launched with source "resume"; it makes launchNextScreen finish instead of
     * starting SplashStarter.
     */
    var fromResume: Boolean = false

    /**
     * When non-null, onDestroy unregisters it through ConnectivityManager and then clears it.
     */
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Assigned in onCreate before setContentView; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var splashActivityBinding: ImageTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(2131559021, null, false)
        // The binding is built by hand, so each required child lookup throws a
        // NullPointerException naming the missing resource rather than returning null.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131361962)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361962)
            )
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131361963)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361963)
            )
        splashActivityBinding = ImageTextBinding(view as ConstraintLayout, imageView, textView, 6)

        val source = intent.getStringExtra("source")
        // Only the exact value "resume" sets the flag; a missing extra gives null and leaves it
        // false.
        if (source == "resume") fromResume = true

        setContentView(splashActivityBinding.root)
        Analytics.v(AnalyticsEvent.START)

        // Without consent only the dialog is shown; the ad and navigation logic below does not run
        // in this call.
        if (!PreferenceHelper.isPrivacyAgreed()) {
            val dialog = PrivacyDialog()
            dialog.firstClickListener = ClickDispatcher(20, dialog, this)
            dialog.secondClickListener =
                ClickActionListener(
                    this,
                    10
                )
            dialog.show(supportFragmentManager, "UserComplianceDialog")
        } else {
            val adConfig: AdConfig = AdPrefs.getAdConfig()
            // The first launch uses its own rule for showing the splash ad
            val shouldServiceShow: Boolean
            // The preference defaults to true, so a fresh install takes this branch once; it is
            // cleared at once, so every later launch uses the regular rule.
            if (PreferenceHelper.getPreferences().getBoolean("first_boot", true)) {
                PreferenceHelper.getPreferences().edit().putBoolean("first_boot", false).apply()
                shouldServiceShow = adConfig.shouldFirstBootShowScreenAd()
            } else {
                shouldServiceShow = adConfig.shouldShowScreenAd()
            }
            var delayTime = adConfig.screenAd.waitTime
            // waitTime is in seconds, and 0 falls back to 5000 ms; for example, 3 becomes 3000 ms.
            delayTime = if (delayTime == 0) 5000 else delayTime * 1000
            if (!shouldServiceShow) {
                val denyEvent = AnalyticsEvent2.AD_OPENSCREEN_DENY_LOSED
                // The message text differs depending on whether the screen ad switch is open.
                ZAJ.v(
                    "message",
                    if (adConfig.screenAd.isOpen) "在设定的时间间隔内不展示" else "开关为关",
                    denyEvent,
                    denyEvent
                )
            }

            val app = InputApp.instance
            val activityStack = ActivityStack.getInstance()
            val iterator: MutableIterator<Activity?> = activityStack.activities.iterator()
            // Only the first activity in the stack is checked. If it is KeyboardGuideActivity, the
            // guide is started and neither the ad nor launchNextScreen runs. An empty stack goes
            // straight to the ad or next-screen decision.
            if (iterator.hasNext()) {
                val activity: Activity? = iterator.next()
                if (activity is KeyboardGuideActivity) {
                    startActivity(
                        Intent(
                            this,
                            KeyboardGuideActivity::class.java
                        )
                    )
                } else if (!UserSession.isVip() && shouldServiceShow && NetworkUtils.hasInternetConnection()) {
                    // An ad is requested only for non-VIP users when the ad is allowed and a
                    // connection exists; otherwise navigation happens at once.
                    loadSplashAd(delayTime.toLong())
                } else {
                    launchNextScreen()
                }
            } else if (!UserSession.isVip() && shouldServiceShow && NetworkUtils.hasInternetConnection()) {
                loadSplashAd(delayTime.toLong())
            } else {
                launchNextScreen()
            }
        }
    }

    /**
     * Property initializers run during construction, so this exists before onCreate even though it
     * is declared after it; it receives the activity only through a WeakReference.
     */
    val handler = DelayedActionHandler(WeakReference(this), 2)

    fun loadSplashAd(delayTime: Long) {
        Analytics.v(AnalyticsEvent.AD_OPENSCREEN_START_LOAD)
        // Message 1 is queued before the ad request, and even when the service is uninitialized,
        // so it arrives after delayTime ms unless onDestroy removes it.
        val message = handler.obtainMessage(1)
        handler.sendMessageDelayed(
            message,
            delayTime
        )

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val domesticAdService = AdManagerProvider.getInstance()
        val adUnit = AdUnit.DOMESTIC_APP_OPEN

        val listener = AdLoadListener(this, 1)

        // When the service is not initialized, no request is made and only the delayed message
        // remains.
        if (!domesticAdService.isNotInitialized) {
            val extras = HashMap<String, Any>()
            val adUnitId = domesticAdService.getSid(adUnit)
            // The display's pixel size is converted to dp for the request dimensions.
            val width = DomesticAdService.pxToDp(displayMetrics.widthPixels, this)
            val height = DomesticAdService.pxToDp(displayMetrics.heightPixels, this)
            val request = AdRequest()
            request.adUnitId = adUnitId
            request.width = width
            request.height = height
            request.isPreload = false
            request.orientation = 0
            request.extras = extras
            val provider: AdProvider = domesticAdService.provider
            // The activity-level listener is wrapped together with the service before being handed
            // to the provider's loadAd.
            val loadListener = DomesticAdLoadListener(domesticAdService, listener)
            (provider as AdProviderImpl).loadAd(this, request, loadListener)
        }
    }

    fun launchNextScreen() {
        if (!fromResume) {
            // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch { SplashStarter(this@SplashActivity).start() }
        } else {
            // A splash opened from a resume simply closes without starting SplashStarter.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkCallback?.let {
            // Reuse the cached ConnectivityManager, creating and caching it when missing
            var manager: ConnectivityManager? =
                NetworkUtils.connectivityManagerRef?.get() as ConnectivityManager?
            if (manager == null) {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the new manager is
                // cached in the shared weak reference for later callers.
                manager = AppContext.get().getSystemService("connectivity") as ConnectivityManager
                NetworkUtils.connectivityManagerRef = WeakReference(manager)
            }
            manager.unregisterNetworkCallback(it)
            // Cleared so that a repeated call does not try to unregister the same callback again.
            networkCallback = null
        }

        val domesticAdService = AdManagerProvider.getInstance()
        val adUnit = AdUnit.DOMESTIC_APP_OPEN
        domesticAdService.destroyAd()

        // Passing null removes every pending message and callback, including the delayed message 1
        // from loadSplashAd, so it cannot arrive after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
