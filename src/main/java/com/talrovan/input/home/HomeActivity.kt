/*
 * Hosts the home screen: a bottom navigation bar whose five items map to tagged fragments that are
 * shown and hidden in one container, plus the ad and membership flows that intents start. onCreate
 * and onNewIntent read intent extras that choose the starting tab and decide whether to play a
 * rewarded ad, open the member page, or report a check-in payment result. Tab changes go through
 * switchFragment, which syncs the bar's selection, hides the visible fragment and shows or adds
 * the target, then may request an interstitial unless skipAdOnTabSwitch is set. Interstitial
 * requests are limited by a saved last-show time, a stored count and the interstitialAdLoading
 * flag. Returning from the member activity (request code 1) either tries an interstitial or calls
 * refreshPayState directly.
 */
package com.talrovan.input.home

import analytics.AnalyticsEvent2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import adsdk.AdRequest
import app.ad.prefs.AdPrefs
import app.ads.AdManagerProvider
import app.ads.AdUnit
import app.ads2.MemberSettingsFragment
import app.banner.model.CheckInState
import app.banner.model.CheckInViewModel
import app.banner.model.PayResultType
import app.base.BaseActivity
import app.chat.ui.HomeMultipleContentFragment
import app.chat.ui.ImageChatFragment
import app.chat.ui.IntimacyFragment
import app.context.AppContext
import app.course.dialog.RewardAdPopup
import app.databinding.LoadingBinding
import app.network.NetworkUtils
import app.pay.PayUtil
import app.session.UserSession
import checkin.CheckInManager
import checkin.ui.CheckInDetailFragment
import checkin.ui.CheckInPayFragment
import com.base.subscribe.PaySdkManager
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarItemView
import com.talrovan.input.R
import com.talrovan.input.member.activity.HomeMemberActivity
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import app.util.KeyboardLayoutUtils.showDialogSafely
import pelnomex.KindedAdLoadListener
import pelnomex.DomesticAdService
import valdenia.HomeActionHandler
import valdenia.HomeInterstitialListener
import valdenia.HomeTaskRunner
import valdenia.NavItemSelectListener
import valdenia.RewardAdLoadCallback
import valdenia.resumeCollectJob
import kotlinx.coroutines.launch
import app.dialog.LoadingDialog
import tracking.Analytics

/**
 * The activity holds the binding, the shared CheckInViewModel, the reusable loading dialog and
 * rewarded popup, and the flags that coordinate tab switches and ad loads; the helper objects
 * built in this class receive it as a constructor argument.
 */
class HomeActivity : BaseActivity() {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private var lastBackPressTime = 0L
    lateinit var binding: LoadingBinding
    var loadingDialog: LoadingDialog? = null
    /**
     * Scoped to the activity through viewModels(), so the same instance survives configuration
     * changes and backs the observers registered in onCreate.
     */
    val homeViewModel: CheckInViewModel by viewModels()
    /**
     * 不为底部导航栏添加内边距
     */
    override fun shouldPadNavigationBar() = false

    /**
     * True from onStart until onPause, not onStop, so it is already false while the activity is
     * paused but still visible.
     */
    var isStarted = false

    /**
     * Called when the member page closes without an interstitial, when showInterstitialAd stops
     * early with checkFlag set, and as the default finish action of showRewardedAd.
     */
    fun refreshPayState() {
        with(homeViewModel) {
            guideFlag = true
            // 手动刷新
            updateGuideVisibility()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one openMemberActivity passes, so this branch runs on return from
        // the member page whatever the result code.
        if (requestCode == 1) {
            if (NetworkUtils.hasInternetConnection() && !UserSession.isVip() &&
                AdPrefs.getAdConfig().shouldShowInterstitialAd()
            ) {
                // With checkFlag true, showInterstitialAd calls refreshPayState itself on its
                // throttled and uninitialized paths, so this branch returns without calling it.
                showInterstitialAd("pay_close", true)
                return
            }
            refreshPayState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views are looked up one at a time, and missingId always holds the ID being looked up, so
        // if bottomShadow is absent the exception names that resource and not the first one.
        binding = run {
            val rootView = LayoutInflater.from(this).inflate(R.layout.activity_home, null, false)
            // 记录缺失的视图 ID，用于异常信息
            var missingId = R.id.bottomNavigationView
            val bottomNavigationView = ViewBindings.findChildViewById<BottomNavigationView>(rootView, missingId)
            if (bottomNavigationView != null) {
                missingId = R.id.bottomShadow
                val bottomShadow = ViewBindings.findChildViewById<View>(rootView, missingId)
                if (bottomShadow != null) {
                    missingId = R.id.fragmentContainer
                    val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, missingId)
                    if (fragmentContainer != null) {
                        return@run LoadingBinding(
                            rootView as ConstraintLayout,
                            bottomNavigationView,
                            bottomShadow,
                            fragmentContainer
                        )
                    }
                }
            }
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(binding.root)

        // 初始化 BottomNavigationView
        setupBottomNavigation()
        selectInitialTab(true)
        // Reading the property makes the viewModels() delegate create the ViewModel now, not on
        // first use.
        homeViewModel

        CheckInManager.launchCheckInRefresh()
        // 打卡页变量
        // The check-in guide dialog is shown or dismissed as guideVisible changes.
        homeViewModel.guideVisible.observe(this, Observer(HomeActionHandler(this, 0)))
        // The check-in tab follows the member state.
        homeViewModel.memberState.observe(this, Observer(HomeActionHandler(this, 1)))
        //实时变化
        lifecycleScope.launch {
            // This runs in lifecycleScope, so the coroutine is cancelled when the activity is
            // destroyed.
            resumeCollectJob(this@HomeActivity)
        }
        // This must be set before handleIntentExtras, which uses it as the default for
        // need_jump_to_member: true on a fresh launch, false when restored from saved state.
        needJumpToMember = savedInstanceState == null
        handleIntentExtras()
        PaySdkManager.checkHuaWeiAppUpdate(this)
    }

    /**
     * Back needs two presses within 2000 ms to finish. For example, presses at 10000 and 11500 ms
     * differ by 1500, which is not over 2000, so the second press finishes the activity; a second
     * press at 12500 shows the toast again and restarts the window. Back is always consumed; other
     * keys go to super.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean = if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, AppContext.getString2(R.string.string_pressed_back_exit), Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
        true
    } else {
        super.onKeyDown(keyCode, event)
    }



    /**
     * 当 intent 更新时，重新设置底部导航栏
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that selectInitialTab, handleIntentExtras and the
        // show_incentive_ad check in switchFragment read the new extras, not the launch ones.
        setIntent(intent)
        setupBottomNavigation()
        // false keeps the current tab unless the new intent names one through action_fragment.
        selectInitialTab(false)

        handleIntentExtras()
    }

    override fun onPause() {
        super.onPause()
        isStarted = false
    }


    override fun onResume() {
        super.onResume()
        // 使用第三方用户系统时刷新用户信息
        if (UserSession.hasThirdPartyUserId()) {
            UserSession.refreshUserInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    /**
     * 处理打开该 Activity 时，传递过来的 Intent 的参数
     *
     * 激励广告目前会在这里进行处理。
     *
     * 开启会员页面时可以通过 [showIncentiveAd] 和 [needJumpToMember] 控制是否展示广告，根据优先级：
     *
     * 1. 激励广告 2. 会员页面 3. 其他
     *
     */
    private fun handleIntentExtras() {
        var showAd = intent?.extras?.getBoolean("show_incentive_ad") ?: false
        // When need_jump_to_member is absent the field's value is used, so only the first handling
        // after a fresh launch defaults to opening the member page.
        var needMember = intent?.extras?.getBoolean("need_jump_to_member", needJumpToMember) ?: needJumpToMember
        if (showAd) {
            val adPosition: String = intent?.extras?.getString("ad_position") ?: ""
            showIncentiveAd(adPosition)
        } else {
            if (needMember) {
                val source = intent?.extras?.getString("source")
                val sub_product_sku_id = intent?.extras?.getString("sub_product_sku_id")
                val needClickToPay = intent?.extras?.getBoolean("need_click_to_pay")
                // 激活支付页面发现已经是会员时不会跳转。
                if (!UserSession.isVip()) {
                    // A null source is sent to the member page as "open_screen".
                    if (needJumpToMember) {
                        if (source == null) {
                            openMemberActivity("open_screen",sub_product_sku_id,needClickToPay)
                        } else {
                            openMemberActivity(source,sub_product_sku_id,needClickToPay)
                        }
                    } else if (source == null) {
                        openMemberActivity("open_screen",sub_product_sku_id,needClickToPay)
                    } else {
                        openMemberActivity(source,sub_product_sku_id,needClickToPay)
                    }
                }
            } else {
                // The pay result is shown only when update_check_in_result is true; pay_result
                // then picks the success or failed action. pay_result is null only when there is
                // no intent.
                val openFlag = intent?.getBooleanExtra("update_check_in_result",false)?:false
                val showSuccessPage = intent?.getBooleanExtra("pay_result",false)
                if(openFlag==true && showSuccessPage!=null){
                    if(showSuccessPage) {
                        homeViewModel.runCheckInAction(PayResultType.SHOW_PAY_RESULT_SUCCESS, "")
                    }else {
                        homeViewModel.runCheckInAction(PayResultType.SHOW_PAY_RESULT_FAILED, "")
                    }
                }
            }
        }
        //收到登录信号，立即请求登录
        val needLogin = intent?.extras?.getBoolean("need_login")?: false
        // This check is independent of the branches above, so a need_login intent can also call
        // openMemberPage after the ad or member activity.
        if(needLogin ){
            val source = intent?.extras?.getString("source") ?: ""
            openMemberPage(source)
        }
        // Cleared after every handling, so later intents from onNewIntent open the member page
        // only when they set need_jump_to_member themselves.
        needJumpToMember = false
    }

    /**
     * With no connection this only shows a toast and returns, so neither the loading dialog nor
     * the popup is created.
     */
    fun showIncentiveAd(adPosition: String) {
        if (!NetworkUtils.hasInternetConnection()) {
            Toast.makeText(this, "无网络连接，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        showLoadingDialog()

        // The RewardAdPopup is created once and reused on later calls. A failed load shows the
        // app's message and the popup; a watched ad grants the reward and shows the popup.
        if (pendingRewardedAd != null) {
            showRewardedAd(adPosition, HomeTaskRunner(this, 2), HomeActionHandler(this, 2))
        } else {
            pendingRewardedAd = RewardAdPopup(adPosition)
            // The popup's watch button loads another ad; dismissing it drops the popup.
            pendingRewardedAd?.onCloseCallback = HomeTaskRunner(this, 0)
            pendingRewardedAd?.onDismissCallback = HomeTaskRunner(this, 1)
            showRewardedAd(adPosition, HomeTaskRunner(this, 2), HomeActionHandler(this, 2))
        }

    }

    /**
     * By default a failed load dismisses the loading dialog and a finished ad refreshes the pay
     * state; showIncentiveAd replaces both. The start-load event is tracked with the position
     * before the load is requested.
     */
    fun showRewardedAd(
        position: String = "",
        onAdLoadFailed: () -> Unit = { loadingDialog?.dismissAllowingStateLoss() },
        onAdFinished: (Boolean) -> Unit = { refreshPayState() },
    ) {
        val event = AnalyticsEvent2.REWARDED_AD_START_LOAD
        event.customParams = mapOf("position" to position)
        Analytics.track(event)

        val adManager = AdManagerProvider.getInstance()
        val adUnit = AdUnit.DOMESTIC_REWARD_VIDEO
        adManager.loadRewardVideoAd(this, RewardAdLoadCallback(this, position, onAdFinished, onAdLoadFailed))
    }

    private fun selectInitialTab(isFirst: Boolean) {
        // The index is null only when there is no intent; null is not -1, so it maps through
        // indexToMenuId to the home item. For example, action_fragment 2 selects action_im, and an
        // unknown value such as 7 falls back to action_home.
        val intentIndex = intent?.getIntExtra("action_fragment", -1)
        // Set before selectedItemId so the switchFragment call this selection triggers skips the
        // interstitial. That call runs at once, and may return before its ad step, so the flag is
        // cleared after it.
        skipAdOnTabSwitch = true
        if (intentIndex != -1) {
            binding.bottomNavigationView.selectedItemId = indexToMenuId(intentIndex)
        } else if (isFirst) {
            binding.bottomNavigationView.selectedItemId = R.id.action_home
        } // 否则忽略
        skipAdOnTabSwitch = false
    }

    /**
     * 设置底部导航栏的样式和点击事件
     */
    private fun setupBottomNavigation() {
        // 中心按钮使用自定义背景
        val fabItem = binding.bottomNavigationView.findViewById<NavigationBarItemView>(R.id.action_im)!!
        // Both lookups use !!, so they throw if the menu has no action_im item or the item view
        // has no icon view.
        val cameraIcon = fabItem.findViewById<ImageView>(MaterialR.id.navigation_bar_item_icon_view)!!
        cameraIcon.setBackgroundResource(R.drawable.d9_bg_fab_flow)
        val specialPadding = this.resources.getDimensionPixelSize(R.dimen.d9_flow_ic_padding)
        cameraIcon.setPadding(specialPadding, specialPadding, specialPadding, specialPadding)
        val params = cameraIcon.layoutParams
        // Size and bottom margin are applied only for FrameLayout params; with other layout params
        // the icon still gets the background and padding.
        if (params is FrameLayout.LayoutParams) {
            val size = this.resources.getDimensionPixelSize(R.dimen.d9_bottom_bar_flow_height)
            params.width = size
            params.height = size
            val defaultBottomMargin = this.resources.getDimensionPixelSize(R.dimen.d9_assert_20)
            params.bottomMargin = defaultBottomMargin
            cameraIcon.layoutParams = params
        }
        // Clipping is turned off on the root and on every ViewGroup inside the bar so the enlarged
        // centre icon and its margin can draw outside their parents' bounds.
        binding.root.clipChildren = false
        binding.root.clipToPadding = false
        binding.bottomNavigationView.disableClipRecursively()
        // 禁用图标着色
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.setOnItemSelectedListener(navigationListener)
        // 长按事件
        val menu = binding.bottomNavigationView.menu
        // Each item view gets a listener that returns true, which consumes the long press so the
        // bar's default long-press handling does not run.
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            val itemView = binding.bottomNavigationView.findViewById<View>(item.itemId)!!
            // 消费长按事件
            itemView.setOnLongClickListener { true }
        }
    }

    /**
     * Started with request code 1, which onActivityResult matches to choose between an
     * interstitial and refreshPayState.
     */
    fun openMemberActivity(source: String?,sub_product_sku_id:String?,needClick:Boolean?) {
        val memberIntent = Intent(this, com.talrovan.input.member.activity.HomeMemberActivity::class.java)
        memberIntent.putExtra("source", source)
        memberIntent.putExtra("sub_product_sku_id", sub_product_sku_id)
        memberIntent.putExtra("need_click_to_pay", needClick)
        startActivityForResult(memberIntent, 1)
    }

    private val navigationListener = NavItemSelectListener(activity = this)

    /**
     * Tag of the last fragment switchFragment moved to; a request for the same tag returns null
     * before any change to the selection or the fragments.
     */
    private var currentFragmentTag: String? = null

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible; a
     * transaction committed just before may not be reflected yet, because commit is asynchronous.
     */
    fun getVisibleFragment() = supportFragmentManager.fragments.firstOrNull { it.isVisible }

    /**
     * [switchFragment] 是否跳过广告操作。
     *
     * 该字段在 [selectInitialTab] 时设置为 true，并在 [switchFragment] 中重置，
     * 防止 [selectInitialTab] 设置选中项引起的切换误触发广告。
     */
    private var skipAdOnTabSwitch = false

    /**
     * Returns the target fragment, or null for an unknown index or for the tag that is already
     * current. The bar's selection is changed before the transaction, so the bar matches even
     * while the transaction is still pending.
     */
    fun switchFragment(index: Int): Fragment? {
        // A missing member state counts as MEMBER, so index 4 then resolves to
        // CheckInDetailFragment; only CHECK_IN_PAY selects CheckInPayFragment.
        val memberState = homeViewModel.memberState.value?:CheckInState.MEMBER
        val tag = when (index) {
            0 -> "HomeMainFragment"
            1 -> "HomeMultipleContentFragment"
            2 -> "HomeImageChatFragment"


            3 -> "HomeMineFragment"
            4 -> if (memberState== CheckInState.CHECK_IN_PAY) "CheckInPayFragment" else "CheckInDetailFragment"
            else -> return null
        }

        if (tag == currentFragmentTag) {
            return null
        }
        // 处理底部导航栏的选中状态
        val currentSelection = binding.bottomNavigationView.selectedItemId
        val newSelection = indexToMenuId(index)

        // 只有在需要更新时修改选中状态
        if (newSelection != currentSelection) {
            // 禁用BottomNavigationView的选择监听器，防止循环调用
            binding.bottomNavigationView.apply {
                setOnItemSelectedListener(null)
                selectedItemId = newSelection
                setOnItemSelectedListener(navigationListener)
            }
        }
        // Captured before the transaction so the fragment that was visible is hidden, whichever
        // tab it belonged to.
        val oldFragment = getVisibleFragment()

        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // 如果目标Fragment已经可见,直接返回不做任何操作
        if (fragment != null && fragment === oldFragment) {
            return fragment
        }

        currentFragmentTag = tag
        var targetFragment = fragment
        // 使用FragmentTransaction进行Fragment切换
        supportFragmentManager.beginTransaction().apply {
            oldFragment?.let {
                hide(oldFragment)
            }
            // 如果Fragment已存在,显示它;否则创建并添加新的Fragment
            if (fragment != null) {
                show(fragment)
            } else {
                // New fragments are added under the tag chosen above, so a later switch to the
                // same tag finds and shows this instance instead of creating another.
                val newFragment = when (index) {
                    0 -> IntimacyFragment()
                    1 -> HomeMultipleContentFragment()
                    2 -> ImageChatFragment()
                    3 -> MemberSettingsFragment()
                    4 -> if (memberState == CheckInState.CHECK_IN_PAY) CheckInPayFragment() else CheckInDetailFragment()
                    else -> return null
                }
                add(binding.fragmentContainer.id, newFragment, tag)
                targetFragment = newFragment
            }
            // commit only schedules the transaction, so targetFragment may be returned before it
            // is attached or shown.
            commit()
        }

        // 处理广告展示逻辑
        if (skipAdOnTabSwitch) {
            skipAdOnTabSwitch = false
            return targetFragment
        }

        if (!NetworkUtils.hasInternetConnection()) {
           return targetFragment
        }

        // An interstitial needs a connection, a non-VIP user, a config that allows interstitials,
        // and no show_incentive_ad in the current intent.
        val showAdOnStart = AdPrefs.getAdConfig().shouldShowInterstitialAd()
        // 不能和激励广告同时显示。
        val showIncentiveAd = intent?.extras?.getBoolean("show_incentive_ad") ?: false
        if (!UserSession.isVip() && showAdOnStart && !showIncentiveAd) {
            val position = "switch_tab"
            showInterstitialAd(position,false)
        }
        return targetFragment

    }

    /**
     * Any index outside 0 to 4, including null, maps to the home item.
     */
    fun indexToMenuId(intentIndex: Int?): Int {
        val itemId = when (intentIndex) {
            0 -> R.id.action_home

            1 -> R.id.action_chat
            2 -> R.id.action_im
            3 -> R.id.action_mine
            4 -> R.id.action_guide
            else -> R.id.action_home
        }
        return itemId
    }

    /** 递归地将所有子 ViewGroup 及自身的 clip 相关属性设置为 false */
    private fun View.disableClipRecursively() {
        // 如果是 ViewGroup，则遍历其子视图
        if (this is ViewGroup) {
            // Views that are not ViewGroups are left unchanged; children are visited depth-first,
            // so nested containers are covered too.
            this.clipChildren = false
            this.clipToPadding = false
            for (child in this.children) {
                child.disableClipRecursively()
            }
        }
    }

    /**
     * 是否跳转到会员页面，activity 首次创建时为 true
     */
    private var needJumpToMember = false
    /**
     * 当前激励广告在加载中
     */
    var pendingFlag = false

    /** 当前持有的激励广告对象, 可复用 */
    var pendingRewardedAd: RewardAdPopup? = null
    /** 当前插屏广告加载中, 防止短时间内重复展示 */
    var interstitialAdLoading: Boolean = false

    /**
     * checkFlag is true for calls made on return from the member page. When set, every path that
     * ends without a load calls refreshPayState, and the flag is passed to
     * HomeInterstitialListener on the load path.
     */
    private fun showInterstitialAd(position: String,checkFlag: Boolean) {
        // Drops requests while a load is in progress. In this method the throttled and
        // uninitialized paths clear the flag.
        if (interstitialAdLoading) return

        // Set before the throttling checks and the load, so another call made while this one is in
        // progress returns at once.
        interstitialAdLoading = true

        val eventParams = mapOf("position" to position)
        val event = AnalyticsEvent2.AD_FULLSCREEN_START_LOAD
        event.customParams = eventParams
        Analytics.track(event)

        /**验证插页广告的展示频次**/
        val currentTime = System.currentTimeMillis()
        // The configured interval is in minutes, and -1 selects a one-minute default: 3 gives
        // 180000 ms, -1 gives 60000 ms.
        var interval: Int = AdPrefs.getAdConfig().interstitialAd.adInterval // 获取插页广告间隔
        if (interval != -1) {
            interval *= 60 * 1000 // 转换间隔时间为毫秒
        } else {
            interval = 60 * 1000
        }
        val lastShowTime =
            AdPrefs.getPrefs().getLong("interstitial_ad_latest_show_time", 0)
        // The ad is skipped when the last show is too recent or the stored count is below 1. An
        // unset count reads as 10 and an unset time as 0, so the first request passes. For
        // example, with a 300000 ms interval and the last show 120000 ms ago, 120000 < 300000, so
        // no ad loads.
        if (currentTime - lastShowTime < interval || AdPrefs.getPrefs().getInt(
                "interstitial_ad_number",
                10
            ) < 1
        ) {
            interstitialAdLoading = false
            /**
             * 回到页面刷新页面状态
             */
           if (checkFlag)refreshPayState()
            return
        }
        val metrics = DisplayMetrics()
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)

        val adManager = AdManagerProvider.getInstance()
        val adUnit = AdUnit.DOMESTIC_INTERSTITIAL
        // The requested size is 80% of the screen width and 50% of its height, converted to dp
        // below; on a 1080×2400 display that is 864×1200 px.
        val widthPx = (metrics.widthPixels * 0.8).toInt()
        val heightPx = (metrics.heightPixels * 0.5).toInt()

        val callback = HomeInterstitialListener(this@HomeActivity, position,checkFlag)

        if (!adManager.isNotInitialized) {
            val extras = HashMap<String, Any>()
            val adUnitId = adManager.getSid(adUnit)
            val widthDp = DomesticAdService.pxToDp(widthPx, this)
            val heightDp = DomesticAdService.pxToDp(heightPx, this)
            val request = AdRequest()
            request.adUnitId = adUnitId
            request.width = widthDp
            request.height = heightDp
            // A non-preloaded request for the unit id that getSid returns, with empty extras.
            request.isPreload = false
            request.orientation = 0
            request.extras = extras
            val adLoader = adManager.provider
            val listener = KindedAdLoadListener(callback, adUnit, 0)
            adLoader.loadAd(this, request, listener)
        } else {
            // When the ad manager is not initialized, no request is sent and the loading flag is
            // cleared at once.
            interstitialAdLoading = false
            if (checkFlag) refreshPayState()
        }
    }

    fun showLoadingDialog() {

        // One LoadingDialog is created on first use and reused by later calls, including the
        // default failure action of showRewardedAd.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }

        loadingDialog?.apply {
            showDialogSafely(supportFragmentManager, "LoadingDialog")
        }
    }

    /**
     * Both parameters have defaults; handleIntentExtras passes only the source, so needLogin stays
     * false there.
     */
    fun openMemberPage(source : String = "",needLogin: Boolean =false) {
        PayUtil.startSytaRex(this,source,needLogin,null)
    }

    /** 切换 Fragment，并上报切换时的异常 */
    fun showFragmentSafely(intentIndex: Int) {
        // Exceptions from switchFragment are caught, logged with the index and reported to the
        // crash reporter; the fragment it returns is dropped.
        try {
            switchFragment(intentIndex)
        } catch (e: Exception) {
            BuglyLog.e("showFragment", "intentIndex = $intentIndex")
            CrashReport.postCatchedException(e)
        }
    }



    companion object {
        const val RC_INTENT = 0
    }

}
