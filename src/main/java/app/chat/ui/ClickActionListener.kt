/*
 * Routes a click to one of 27 numbered behaviours, or a fallback, chosen by the constructor's
 * action code and applied to a target passed as Any. Each branch first casts target to the type
 * that action expects. Pairing a code with the wrong target therefore throws ClassCastException
 * only when the view is clicked, not when the listener is built. Most branches close or dismiss
 * the target screen, hide a view or invoke an optional callback. A few start activities, launch a
 * coroutine or post delayed work. Codes outside 0 to 26 fall to the WebViewActivity back-press
 * branch.
 */
package app.chat.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import app.databinding.CardViewBinding
import app.chat.adapter.ChatAdapter
import checkin.ui.CheckInGuideDialog
import checkin.ui.CheckInStateDialog
import com.talrovan.input.splash.SplashActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.tools.pay.ui.SubRecordActivity
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import com.lanvovio.ime.ui.widget.intimacy.CharacterChatQuotaDetailView
import com.lanvovio.ime.ui.widget.intimacy.setting.IntimacyCharacterSettingLayout
import com.lanvovio.ime.ui.widget.keyboard.CandidatesDetailInputView
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingLayout
import com.lanvovio.ime.ui.widget.setting.systemcfg.KeyboardSystemConfigView
import com.lanvovio.input.infra.activity.WebViewActivity
import app.course.dialog.RewardTipDialog
import customerservice.CustomerServiceDialog
import app.promo.PromoDialog
import quareno.IntimacySettingFragment
import app.keyboard.registry.VoiceInputManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.MessageAdapter
import app.message.list.MessageDetailFragment
import fenmeren.QuotaManager
import app.subscribe.product2.QuotaChargeSuccessDialog
import app.tts.settings.HandwritingSettingsFragment
import app.tts.settings.SoundSettingFragment
import app.tts.settings.TtsSettingsFragment
import app.subscribe.product.ProductSubscribeFragment
import tasks.DummyTask
import app.util.KeyboardLayoutUtils
import app.viewmodel.loadCheckInFlag

/**
 * 通用点击监听：按 [action] 分派到 [target] 上的对应操作。
 */
class ClickActionListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    /**
     * The clicked view argument is never read, so the behaviour depends only on action and target.
     */
    override fun onClick(view: View) {
        when (action) {
            // This uses activity?, so a fragment that is no longer attached to an activity turns
            // the click into a no-op.
            0 -> (target as VideoFragment).activity?.finish()
            1 -> (target as HomeThemeFragment).activity?.finish()
            // Unlike the activity? branches, requireActivity throws IllegalStateException if the
            // fragment is detached.
            2 -> (target as IntimacySettingFragment).requireActivity()
                .finish()

            3 -> {
                val callback = target as CheckInGuideDialog
                // The check-in flow goes ahead only when the network check returns true. Otherwise
                // the click does nothing and the guide dialog stays open.
                if (with(KeyboardLayoutUtils) { callback.checkNetworkAvailable() }) {
                    callback.dismiss()
                    // The guide is dismissed before the state dialog is shown on the same parent
                    // fragment manager, so the two are not on screen together.
                    CheckInStateDialog().show(
                        callback.parentFragmentManager, "CheckInStateCheckingDialog"
                    )
                    val viewModel = callback.viewModel
                    // The flag load runs in the view model's scope on the main dispatcher, so it
                    // is tied to the view model's lifetime rather than to the dismissed dialog.
                    viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.loadCheckInFlag() }
                }
            }

            4 -> {
                // Back navigation goes through the activity's dispatcher. If the activity is
                // missing or is not an AppCompatActivity, the safe calls skip it.
                val frontFlag = target as MessageDetailFragment
                (frontFlag.activity as? AppCompatActivity)?.onBackPressedDispatcher?.onBackPressed()
            }

            5 -> {
                val adapter = target as MessageAdapter
                // onRetryClick is optional, and nothing happens when it is unset.
                adapter.onRetryClick?.invoke()
            }

            6 -> {
                val dialog = target as CustomerServiceDialog
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call itself. PHONE is trimmed before it goes into the tel: URI.
                dialog.startActivity(Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:${PHONE.trim()}")
                })
                // The dialog is dismissed only after the dial intent has been handed to
                // startActivity.
                dialog.dismiss()
            }

            7 -> (target as TtsSettingsFragment).activity?.finish()
            8 -> (target as HandwritingSettingsFragment).activity?.finish()
            9 -> (target as SoundSettingFragment).activity?.finish()
            10 -> (target as SplashActivity).finish()
            11 -> (target as RewardTipDialog).dismiss()
            12 ->
                (target as PlPhoneInputFrag).activity?.finish()

            13 -> (target as PhoneLoginWebClientActivity).finish()
            14 ->
                (target as SubRecordActivity).onBackPressed()

            15 -> {
                val adapter = target as ChatAdapter
                adapter.onRetryClick?.invoke()
            }

            16 -> {
                val cardBinding = target as CardViewBinding
                // GONE removes the card from layout, so the space it took is freed.
                cardBinding.root.visibility = View.GONE
            }

            17 -> {
                val view = target as KeyboardChatSearchView
                // The search view is reset and hidden before doOnBack runs, so the callback sees
                // it already hidden.
                view.resetAndHide()
                view.doOnBack?.invoke()
            }

            18 -> (target as PromoDialog).dismiss()
            19 -> {
                val view = target as CharacterChatQuotaDetailView
                view.doOnClose?.invoke()
            }

            20 -> {
                // This runs a DummyTask, built from target cast to Context and the argument 1, on
                // the main thread 200 ms after the click. The cast itself happens immediately, at
                // click time.
                Handler(Looper.getMainLooper()).postDelayed(
                    DummyTask(target as Context, 1), 200L
                )
            }

            21 -> {
                // The quota is refreshed before the dialog is dismissed.
                QuotaManager.refreshQuota()
                (target as QuotaChargeSuccessDialog).dismiss()
            }

            22 -> {
                val layout = target as IntimacyCharacterSettingLayout
                layout.onCompleteCallback?.invoke()
            }

            23 -> {
                val view = target as CandidatesDetailInputView
                // INVISIBLE hides the view but keeps its space in the layout, unlike the GONE used
                // by actions 16 and 25.
                view.visibility = View.INVISIBLE
            }

            24 -> {
                val fragment = target as ProductSubscribeFragment
                val source = fragment.source
                val intent = Intent()
                // This builds an explicit intent for a fixed package and home activity, carrying
                // FLAG_ACTIVITY_NEW_TASK and fixed ad and member extras.
                intent.setComponent(
                    ComponentName(
                        "com.talrovan.input",
                        "com.talrovan.input.home.HomeActivity"
                    )
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("show_incentive_ad", true)
                intent.putExtra("ad_position", "keyboard_AD_icon")
                intent.putExtra("need_jump_to_member", false)
                val appContext = AppContext
                // action_fragment 0 is added only when the foreground process name differs from
                // the context's package name. If the two strings are equal, the extra is left out.
                if (appContext.getForegroundProcessName(fragment.requireContext()) != fragment.requireContext().packageName) {
                    intent.putExtra("action_fragment", 0)
                }
                intent.putExtra("source", source)
                fragment.startActivity(intent)
                // The input is hidden only after the home activity has been started.
                VoiceInputManager.hideInput()

            }

            // The settings layout is removed from layout with GONE, not made invisible.
            25 -> (target as KeyboardSettingLayout).visibility = View.GONE
            26 -> {
                val view = target as KeyboardSystemConfigView
                view.hide()
            }

            else -> (target as WebViewActivity).onBackPressed()
        }
    }
}

/**
 * This number is dialed by action 6 after trimming.
 */
private const val PHONE = "400-000-0000"
