/*
 * Runs UI callbacks: each instance pairs a target object with an integer kind, and invoke casts
 * the target and its single argument to the types that kind expects before acting on bindings,
 * view models, fragments, players, dialogs or app start-up. No state is kept between calls beyond
 * the two constructor fields, so one instance can be invoked again and again with fresh arguments.
 * Most branches change the target's state and return Unit. Kind 20 returns false and kind 24
 * returns a date or null, so what a caller reads back depends on the kind.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ad.prefs.AdPrefs
import app.animation.AnimatorUpdateDispatcher
import app.character.CareerSelectFragment
import app.character.CharacterGenerateFragment
import app.character.CharacterNatureFragment
import app.character.HobbyPickerFragment
import app.character.ViewAnimatorListener
import app.profile.setup.GenderSelectFragment
import app.chat.listener.ChatViewModel
import app.chat.listener.ProgressUpdate
import app.chat.listener.selectedStyleSync
import app.chat.ui.ImageChatFragment
import app.chat.ui.VideoFragment
import app.course.adapter.CourseAdapter
import app.course.dialog.RetainPopupDialog
import app.message.list.MessageDetailFragment
import app.message.list.MessageListFragment
import app.parcel.ParcelableMessageState
import app.pay.PayUtil
import app.prefs.PreferenceHelper
import app.profile.setup.AnimatorStateListener
import app.profile.setup.KeyboardFlavorFragment
import app.profile.setup.CharacterGenerateFragment as ProfileGenerateFragment
import app.splash.AdInitCallback
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent as KeyboardAnalyticsEvent
import garmeren.UserChatInfoManager
import clipboard.ClipboardHelper
import com.bumptech.glide.Glide
import com.talrovan.input.InputApp
import com.talrovan.input.R
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import com.talrovan.input.about.AboutUsActivity
import com.talrovan.input.ad.model.AdConfig
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import com.talrovan.input.character.customize.model.CharacterCareer
import com.talrovan.input.character.customize.model.CharacterHobby
import com.talrovan.input.character.customize.model.CharacterNature
import com.talrovan.input.character.market.ui.CharacterMarketActivity
import com.talrovan.input.component.view.IntimacySettingView
import com.talrovan.input.component.view.IntimacyView
import com.talrovan.input.component.view.RulerView
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.requester.material.model.Materials
import com.talrovan.input.setting.SettingActivity
import com.talrovan.input.setting.user.KeyboardBasicSettingActivity
import com.talrovan.input.splash.SplashActivity
import com.tools.pay.entity.PushMessage
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import expressions.SolvoNorFragment
import analytics.report.IncentiveAdManager
import java.time.LocalDate
import keyboard.privacy.CharacterPickerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import analytics.AnalyticsHolder
import app.skin.SkinManager
import analytics.report.DateFormats
import app.lifecycle.privacyCheck
import app.adapter.ThemeListAdapter
import app.context.AppContext
import tracking.Analytics
import app.session.UserSession

/**
 * Single function object that runs one of many callbacks chosen by kind. Each branch casts target
 * and p1 to its own types, so a kind paired with the wrong target or argument throws
 * ClassCastException. Any kind not listed runs the RetainPopupDialog branch.
 */
class UiCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * The branch is picked by kind alone and p1 is cast inside it. A null p1 passes only where the
     * cast is to a nullable type (kinds 3, 5, 17, 22 and 28); other branches throw on null.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Only closes the notice; p1 plays no part in this branch.
                val dialog = target as AutoRenewalNoticeDialog
                dialog.dismiss()
            }

            // Switches the about screen's user section between VISIBLE and GONE by whether
            // UserSession reports a third-party user id; GONE also gives up its layout space.
            3 -> {
                val it = p1 as com.base.subscribe.bean.UserInfo?
                if (UserSession.hasThirdPartyUserId()) {
                    (target as AboutUsActivity).aboutUsActivityBinding.userLayout.visibility =
                        View.VISIBLE
                } else {
                    (target as AboutUsActivity).aboutUsActivityBinding.userLayout.visibility =
                        View.GONE
                }
            }

            4 -> {
                val it = p1 as UserInfo
                val vm = target as ChatViewModel
                // Only modes 1 and 2 react to new user info; any other modeLive value, null
                // included, leaves the view model untouched.
                if (vm.modeLive.value == 1 || vm.modeLive.value == 2) {
                    // A null intimacy falls back to 0.30f, so the progress update always receives
                    // a value.
                    val progress = it.intimacy ?: 0.30f
                    // The progress update and the style sync run as two separate main-thread
                    // coroutines in viewModelScope, so they are cancelled along with the view
                    // model and neither waits for the other.
                    vm.viewModelScope.launch(Dispatchers.Main) {
                        ProgressUpdate(vm, progress)()
                    }

                    vm.viewModelScope.launch(Dispatchers.Main) {
                        selectedStyleSync(vm, it)
                    }
                    // A new request starts only when a chatRemote job exists, is no longer active,
                    // and the user's sex is null or differs from vm.sex. With no job at all,
                    // nothing restarts.
                    vm.chatRemote?.let { job ->
                        if (!job.isActive) {
                            val userSex = it.sex
                            if (userSex == null || userSex != vm.sex) {
                                vm.startRequest()
                            }
                        }

                    }
                }
            }

            5 -> {
                val position = p1 as Int?
                when (position) {
                    1 -> {
                        val fragment = target as GenderSelectFragment
                        // binding!! throws if the fragment's view binding has already been
                        // released.
                        fragment.binding!!.maleImage.isSelected = true
                        fragment.binding!!.femaleImage.isSelected = false
                    }

                    2 -> {
                        val fragment = target as GenderSelectFragment
                        fragment.binding!!.maleImage.isSelected = false
                        fragment.binding!!.femaleImage.isSelected = true
                    }
                }
            }

            6 -> {
                val it = p1 as View
                // Without a third-party user id the pay flow opens from the character_market
                // entry. Otherwise the settings screen opens and the home activity finishes, so
                // back does not return to it.
                if (!UserSession.hasThirdPartyUserId()) {
                    val activity = target as CharacterCustomizeHomeActivity
                    PayUtil.startSytaRex(activity, "character_market", false, null)
                } else {
                    val activity = target as CharacterCustomizeHomeActivity
                    activity.startActivity(
                        Intent(
                            activity,
                            CharacterCustomizeSettingActivity::class.java
                        )
                    )
                    activity.finish()
                }
            }

            7 -> {
                val careerName = p1 as String
                val career = CharacterCareer(-1, careerName)
                val fragment = target as CareerSelectFragment
                // Career is single choice: clearing before adding leaves exactly one entry, and
                // both views are then redrawn from that list.
                fragment.selectedCareers.clear()
                fragment.selectedCareers.add(career)
                fragment.refreshSelectedView()
                fragment.renderCareerTags()
            }

            8 -> {
                val shouldStart = p1 as Boolean
                val fragment = target as CharacterGenerateFragment
                // true restarts the generation animations and false only stops the progress
                // animator. Cancelling first keeps at most one progress animator tied to the
                // fragment.
                if (shouldStart) {
                    // 先执行进度动画
                    fragment.animator?.cancel()
                    fragment.animator = null
                    // The value runs from 0f to 75f over 2000 ms, on average 37.5 units per
                    // second. Update dispatcher kind 4 and listener kinds 3 and 2 receive its
                    // callbacks.
                    val progressAnimator = ValueAnimator.ofFloat(0f, 75f).apply {
                        duration = 2000L
                        addUpdateListener(AnimatorUpdateDispatcher(fragment, 4))
                        addListener(ViewAnimatorListener(fragment, 3))
                        addListener(ViewAnimatorListener(fragment, 2))
                        start()
                    }
                    fragment.animator = progressAnimator
                    // 在动画开始后启动Lottie动画
                    fragment.activity?.let {
                        fragment.binding.animationView.apply {
                            setAnimation("lottie_animation/character_generate_keyboard.json")
                            setImageAssetsFolder("lottie_image/")
                            playAnimation()
                        }
                    }
                } else {
                    fragment.animator?.cancel()
                    fragment.animator = null
                }
            }

            9 -> {
                val hobbyName = p1 as String
                val hobby = CharacterHobby(-1, hobbyName)
                val fragment = target as HobbyPickerFragment
                // Unlike careers, hobbies build up: nothing is cleared first, so adding the same
                // name twice gives two entries here.
                fragment.selectedHobbies.add(hobby)
                fragment.refreshSelectedHobbies()
                fragment.populateAllHobbies()
            }

            10 -> {
                val natureName = p1 as String
                val nature = CharacterNature(-1, natureName)
                val fragment = target as CharacterNatureFragment
                // Natures build up the same way as hobbies, then the empty state and the flexbox
                // are refreshed from the list.
                fragment.selectedNatures.add(nature)
                fragment.updateEmptyState()
                fragment.refreshFlexbox()
            }

            11 -> {
                val category = p1 as CharacterCategory
                val viewModel = (target as CharacterMarketActivity).getViewModel()
                // The reload is skipped when the chosen category equals the one already in
                // categoryLiveData (by equals), so tapping the current category again does no
                // work.
                if (category != viewModel.categoryLiveData.value) {
                    viewModel.loadCharacters(category)
                }
            }

            12 -> {
                val shouldStart = p1 as Boolean
                // Same flow as kind 8 for the profile fragment, using heartAnim, update dispatcher
                // kind 5 and listener kinds 2 and 1.
                val fragment = target as ProfileGenerateFragment
                if (shouldStart) {
                    // 先执行进度动画
                    fragment.heartAnim?.cancel()
                    fragment.heartAnim = null
                    val progressAnimator = ValueAnimator.ofFloat(0f, 75f).apply {
                        duration = 2000L
                        addUpdateListener(AnimatorUpdateDispatcher(fragment, 5))
                        addListener(AnimatorStateListener(fragment, 2))
                        addListener(AnimatorStateListener(fragment, 1))
                        start()
                    }
                    fragment.heartAnim = progressAnimator
                    // 在动画开始后启动Lottie动画
                    fragment.activity?.let {
                        fragment.binding.keyboardAnim.apply {
                            setAnimation("lottie_animation/character_generate_keyboard.json")
                            setImageAssetsFolder("lottie_image/")
                            playAnimation()
                        }
                    }
                } else {
                    fragment.heartAnim?.cancel()
                    fragment.heartAnim = null
                }
            }

            13 -> {
                val data = p1 as List<CharacterDetail>
                val fragment = target as KeyboardFlavorFragment
                // items is replaced by a mutable copy of the result. An empty result instead shows
                // the empty layout, makes the list INVISIBLE and disables the generate button.
                fragment.items = data.toMutableList()
                if (fragment.items.size > 0) {
                    fragment.binding.layout.visibility = View.GONE
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                    // Details are appended to the adapter, not swapped in, and only on first load,
                    // a pending load, or once the view model is loaded; in any other case items
                    // are kept but the list is not redrawn.
                    if (fragment.firstLoad || fragment.pendingLoad || fragment.viewModel.loaded) {
                        fragment.adapter.details.addAll(fragment.items)
                        fragment.adapter.notifyDataSetChanged()
                    }
                    // Scrolling is enabled and message 1 is posted 200 ms later on first load or
                    // once loaded, but not for a pending load alone.
                    if (fragment.firstLoad || fragment.viewModel.loaded) {
                        fragment.scrollEnabled = true
                        fragment.handler.sendMessageDelayed(
                            fragment.handler.obtainMessage(1),
                            200
                        )
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), "暂无结果，请重试", Toast.LENGTH_SHORT)
                        .show()
                    fragment.binding.layout.visibility = View.VISIBLE
                    fragment.binding.recyclerView.visibility = View.INVISIBLE
                    fragment.binding.generateButton.isEnabled = false
                }
            }

            14 -> {
                val progress = p1 as Int
                val view: IntimacySettingView = target as IntimacySettingView
                // Updates run only while the view's lifecycle scope is active. The fill is
                // progress over the ruler's maximum, e.g. 30 with a maximum of 100 gives 0.3f.
                if (view.lifecycleScope.isActive) {
                    (view.binding.leadingView as IntimacyView).setIntimacyValue(
                        progress.toFloat() / (view.binding.secondItem as RulerView).getMaxValue()
                    )
                    (view.binding.thirdItem as TextView).text = com.bumptech.glide.PHC.n(progress, true)
                }
            }

            15 -> {
                val index = p1 as Int
                val adapter = target as CourseAdapter
                // With a null clickListener the safe call skips the whole call, courseList lookup
                // included; otherwise index must be valid for courseList or the lookup throws.
                adapter.clickListener?.invoke(adapter.courseList[index])
            }

            16 -> {
                val content = p1 as String
                val fragment = target as SolvoNorFragment
                // Copying needs both a context and a view, and the event is tracked only inside
                // that path, so a detached fragment copies and records nothing.
                fragment.context?.let {
                    fragment.view?.let { it1 ->
                        ClipboardHelper.copyToClipboard(
                            it,
                            it1, content
                        )

                        Analytics.track(AnalyticsEvent.COMMON_PHRASE_CATALOG_DETAIL_COPY)
                    }


                }
            }

            17 -> {
                val videoData = p1 as Materials?
                videoData?.pointReadingVideoList?.let {
                    // This branch plays the second video, so it needs at least two entries; with
                    // fewer, or with null materials or list, nothing happens.
                    if (it.size > 1) {
                        val videoInfo = it[1]
                        val activity = target as GuideOpenClickReadingActivity
                        Glide.with(activity).load(videoInfo.thumb)
                            .into(activity.binding.firstItem as ImageView)
                        val mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(videoInfo.url)
                        // The player is given the item, prepared and started in that order; a null
                        // player skips all three, while the thumbnail still loads.
                        activity.player?.setMediaItem(mediaItem)
                        activity.player?.prepare()
                        activity.player?.play()
                    }
                }
            }

            18 -> {
                // p1 must be a String or the cast throws before the pay flow opens from the
                // keyboard_character_chat entry.
                p1 as String
                PayUtil.startSytaRex(
                    target as KeyboardGuideActivity,
                    "keyboard_character_chat",
                    false,
                    null
                )
            }

            19 -> {
                val index = p1 as Int
                val adapter = target as ThemeListAdapter
                // index must be within themes.
                adapter.onThemeClick(adapter.themes[index])
            }

            20 -> {
                val item = p1 as CharacterDetail
                val fragment = target as CharacterPickerFragment
                // The chosen character goes to onItemSelected only if it is set, but the picker is
                // dismissed either way.
                fragment.onItemSelected?.invoke(item)
                //选中角色弹窗关闭
                fragment.dismiss()
                // This is the only branch that returns false instead of Unit.
                return false
            }

            21 -> {
                val tab = p1 as ParcelableMessageState
                val fragment = target as ImageChatFragment
                // The tab state is stored on the fragment before the image picker opens. The event
                // then carries the tab label from its secondary string resource and vip or non-vip
                // from the session.
                fragment.adapter = tab
                fragment.openImagePicker()
                val event = AnalyticsEvent.IMAGE_CHAT_CLICK
                event.putParams(
                    mapOf(
                        "chat_tab" to fragment.getString(tab.secondary),
                        "type" to if (UserSession.isVipUser()) "vip" else "non-vip"
                    )
                )
                Analytics.track(event)
            }

            22 -> {
                val videoData = p1 as Materials?
                videoData?.pointReadingVideoList?.let {
                    // This branch plays the first video, so one entry is enough; null materials or
                    // an empty list do nothing.
                    if (it.size > 0) {
                        val videoInfo = it[0]
                        val fragment = target as VideoFragment
                        // Nothing is loaded after the fragment is detached, since requireContext
                        // would throw.
                        if (fragment.isAdded) {
                            Glide.with(fragment.requireContext()).load(videoInfo.thumb)
                                .into(fragment.binding.coverImage)
                            val mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(videoInfo.url)
                            fragment.player?.setMediaItem(mediaItem)
                            fragment.player?.prepare()
                            // Playback starts only when the last tracked activity is HomeActivity
                            // and the fragment is resumed; otherwise the player pauses and
                            // wasPlaying is set to true.
                            if (InputApp.instance.activities.lastOrNull() is HomeActivity && fragment.isResumed) {
                                fragment.player?.play()
                            } else {
                                //是否播放
                                fragment.wasPlaying = true
                                fragment.player?.pause()
                            }
                        }
                    }
                }
            }

            24 -> {
                val selectedDate = p1 as LocalDate
                // 未到截止日期则顺延一天
                return if (selectedDate.isBefore(target as LocalDate)) {
                    selectedDate.plusDays(1)
                } else {
                    null
                }
            }

            25 -> {
                val message = p1 as PushMessage
                val fragment = target as MessageListFragment
                val transaction =
                    fragment.parentFragmentManager.beginTransaction()
                // 添加消息详情页
                val detailFragment = MessageDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("message_id", message.id)
                    }
                }
                // The detail fragment is added over the list in R.id.fragment_container and pushed
                // on the back stack under an empty name, so back removes it and shows the list
                // again.
                transaction.add(R.id.fragment_container, detailFragment)
                    .addToBackStack("")
                    .show(detailFragment)
                // commit only schedules the transaction, and it throws if the host activity has
                // already saved its state.
                transaction.commit()
            }

            27 -> {
                p1 as UserInfo
                // Sex and birthday come from UserChatInfoManager.userInfo; p1 only has to be a
                // UserInfo. Sex 1 and 2 map to the two labels and any other value to the not-set
                // label.
                val sex = UserChatInfoManager.userInfo.sex
                val sexText = if (sex == 1) "男" else if (sex == 2) "女" else "未设置"
                val birthday = UserChatInfoManager.userInfo.birthday
                val activity = target as KeyboardBasicSettingActivity
                val birthdayText = if (birthday != null) {
                    // Birthday is split on dashes into year, month and day. A value with fewer
                    // than three parts, or a part that is not a number, throws here.
                    val parts = birthday.trim().split("-")
                    KeyboardBasicSettingActivity.formatBirthday(
                        activity,
                        parts[0].toInt(),
                        parts[1].toInt(),
                        parts[2].toInt()
                    )
                } else {
                    ""
                }
                activity.keyboardBasicSettingActivityBinding.sexText.text = sexText
                activity.keyboardBasicSettingActivityBinding.birthdayText.text = birthdayText
            }

            28 -> {
                // A null config falls back to AdConfig(). first_boot defaults to true and is
                // cleared on the first read, so the first-boot screen ad rule applies only once.
                val adConfig = p1 as AdConfig? ?: AdConfig()
                val shouldShowAd = if (PreferenceHelper.prefs()
                        .getBoolean("first_boot", true)
                ) {
                    PreferenceHelper.prefs().edit()
                        .putBoolean("first_boot", false).apply()
                    adConfig.shouldFirstBootShowScreenAd()
                } else {
                    adConfig.shouldShowScreenAd()
                }
                // waitTime is in seconds and 0 means a 5000 ms default; e.g. 3 gives 3000 ms.
                val delayMillis = adConfig.screenAd.waitTime.let { sec ->
                    if (sec == 0) 5000L else (sec * 1000).toLong()
                }
                // 不能展示开屏广告埋点
                if (!shouldShowAd) {
                    // The deny reason is "switch off" when the screen ad is closed, and "not shown
                    // within the set interval" otherwise.
                    val content = if (!adConfig.screenAd.isOpen) {
                        "开关为关"
                    } else {
                        "在设定的时间间隔内不展示"
                    }
                    val event = AnalyticsEvent.AD_OPENSCREEN_DENY_LOSED
                    androidx.fragment.app.ZAJ.v("message", content, event, event)
                }

                // After consent is stored, start-up runs in this order: chat user info,
                // subscription and login, analytics, skin, the privacy check on an IO coroutine in
                // GlobalScope, and last ad SDK init with the ad decision, the splash activity and
                // the delay.
                PreferenceHelper.prefs().edit().putBoolean("user_agree", true).apply()
                UserChatInfoManager.init()
                InputApp.instance.initSubscriptionAndLogin()
                AnalyticsHolder.analytics.value.initialize(InputApp.instance)
                SkinManager.init(InputApp.instance)
                GlobalScope.launch(Dispatchers.IO, block = privacyCheck)
                InputApp.instance.initAdSdk(AdInitCallback(shouldShowAd, target as SplashActivity, delayMillis))
            }

            else -> {
                // true starts the incentive timer, and the texts then depend on whether
                // consumeIncentiveAd succeeds; false sets the other description and hint pair.
                val e = p1 as Boolean
                if (e) {
                    IncentiveAdManager.startIncentiveTimer()
                    if (IncentiveAdManager.consumeIncentiveAd()) {
                        (target as RetainPopupDialog).binding.descriptionView.text =
                            AppContext.getString(2131951968)
                        (target as RetainPopupDialog).binding.hintView.text =
                            AppContext.getFormattedString(
                                2131951969,
                                IncentiveAdManager.rewardTimeText()
                            )
                    } else {
                        // When the stored ad count is zero or below, the limit text is shown as
                        // well. The hint gives the expiry as start time plus expiration time.
                        if (AdPrefs.getIncentiveAdNumber() <= 0) {
                            (target as RetainPopupDialog).showAdLimitText()
                        }
                        (target as RetainPopupDialog).binding.descriptionView.text =
                            AppContext.getString(2131951968)
                        val expirationTime = AdPrefs.getIncentiveExpirationTime()
                        (target as RetainPopupDialog).binding.hintView.text =
                            AppContext.getFormattedString(
                                2131952116,
                                DateFormats.formatTime(AdPrefs.getIncentiveStartTime() + expirationTime)
                            )
                    }
                    // The reward-time toast shows on every true call, whichever text branch ran.
                    Toast.makeText(
                        (target as RetainPopupDialog).requireContext(),
                        AppContext.getFormattedString(
                            2131952483,
                            IncentiveAdManager.rewardTimeText()
                        ), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    (target as RetainPopupDialog).binding.descriptionView.text =
                        AppContext.getString(2131951967)
                    (target as RetainPopupDialog).binding.hintView.text =
                        AppContext.getString(2131951970)
                }
            }
        }
        // Every branch without its own return reaches this line and yields Unit.
        return Unit
    }
}
