package androidx.navigation

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.ZAJ
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import choice.ChoiceViewHolder
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.template.SubDefaultCancelRenewalDialog
import com.base.subscribe.widget.multiadapter.MultiViewHolder
import com.`fun`.report.sdk.AppUpgradeActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.talrovan.input.about.AlgorithmPublicityActivity
import com.talrovan.input.about.UserExperiencePlanActivity
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import com.talrovan.input.character.setting.CharacterSettingActivity
import com.talrovan.input.component.view.IntimacySettingView
import com.talrovan.input.guide.KeyboardChatGuideFragment
import com.talrovan.input.guide.KeyboardGuideActivity
import app.context.AppContext
import app.course.CoursePlayFragment
import app.course.HomeCourseFragment
import app.character.customize.InitSettingPage
import customizedialog.CharacterHintDialog
import character.dialog.CustomTraitDialogFragment
import dialog.PromptDialog
import kotlinx.coroutines.Dispatchers
import guidechat.GuideChatViewHolder
import guidechat.GuideChatViewHolderBuilder
import app.floating.overlay.runIntimacySet
import app.character.ui.IntimacySettingFragment
import app.network.NetworkUtils
import app.character.NicknameFragment
import option.OptionViewHolder
import analytics.AnalyticsEvent as ReportEvent
import session.ChatSessionImpl
import settings.OptionConfig
import settings.SettingItemViewHolder
import settings.ThemeConfig
import lorderen.CoroutineLauncher as TaskLauncher

/**
 * Click listener shared by many views; [actionId] selects the handler applied to [target].
 */
class BPB(val target: Any?, val actionId: Int) : View.OnClickListener {
    /**
     * The actionId picks how target is cast. A target of any other type throws ClassCastException,
     * and any actionId above 28 falls through to the PromptDialog branch at the end.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                Navigation.a(target as NavDirections, v)
            }

            1 -> {
                MemberNoticeActivity.handleClick(target as MemberNoticeActivity, v)
            }

            2 -> {
                ForeverVipBuySuccessDialog.handleClick(target as ForeverVipBuySuccessDialog, v)
            }

            3 -> {
                RenewalManagerActivity.handleClick(target as RenewalManagerActivity, v)
            }

            4 -> {
                AutoRenewalFrag.handleClick(target as AutoRenewalFrag, v)
            }

            5 -> {
                OpenRecordFrag.handleClick(target as OpenRecordFrag, v)
            }

            6 -> {
                WebClientActivity.handleClick(target as WebClientActivity, v)
            }

            7 -> {
                SubDefaultCancelRenewalDialog.handleClick(target as SubDefaultCancelRenewalDialog, v)
            }

            8 -> {
                // The lambda's parameter types are erased at runtime, so this cast is not checked
                // until the lambda is invoked.
                @Suppress("UNCHECKED_CAST")
                MultiViewHolder.handleClick(target as (View) -> Unit, v)
            }

            9 -> {
                (target as AppUpgradeActivity).finish()
            }

            10 -> {
                (target as ThemeConfig)
                    .also { theme ->
                        val panel = theme.panel
                        val session = panel.session
                        if (session != null) {
                            // The new holder is built from the current one with type 1 and status
                            // 1. When session is null, nothing changes and the popup stays open.
                            val builder = GuideChatViewHolderBuilder((session as ChatSessionImpl).getHolder())
                            builder.setType(1)
                            builder.setStatus(1)
                            (panel.session as ChatSessionImpl).setHolder(GuideChatViewHolder(builder))
                            // Only row 1 of the settings list gets a new label. The resource id is
                            // used as given.
                            panel.settingsAdapter.values[1] = panel.resources.getString(2131952025)
                            panel.popup.dismiss()
                        }
                    }
            }

            11 -> {
                (target as SettingItemViewHolder)
                    .let { holder ->
                        val position = holder.adapterPosition
                        holder.panel.also {
                            // Position 0 shows the primary list and 1 the secondary. Any other
                            // value, including a position of -1 from a detached holder, closes the
                            // popup.
                            if (position == 0) {
                                it.showAdapter(it.primaryAdapter)
                            } else if (position == 1) {
                                it.showAdapter(it.secondaryAdapter)
                            } else {
                                it.popup.dismiss()
                            }
                        }
                    }
            }

            12 -> {
                (target as OptionConfig)
                    .also { theme ->
                        val panel = theme.panel
                        val session = panel.session
                        if (session != null) {
                            val builder = GuideChatViewHolderBuilder((session as ChatSessionImpl).getHolder())
                            builder.setType(3)
                            // Unlike action 10, this branch sets type 3 and action -3, leaves
                            // status unset and does not relabel any settings row.
                            builder.action = -3
                            (panel.session as ChatSessionImpl).setHolder(GuideChatViewHolder(builder))
                            panel.popup.dismiss()
                        }
                    }
            }

            13 -> {
                MaterialDatePicker.b(target as MaterialDatePicker<*>, v)
            }

            14 -> {
                (target as AlgorithmPublicityActivity).finish()
            }

            15 -> {
                (target as UserExperiencePlanActivity).finish()
            }

            16 -> {
                (target as IntimacySettingFragment).dismiss()
            }

            17 -> {
                (target as CharacterCustomizeSettingActivity)
                    .also { theme ->
                        if (theme.viewModel().editMode) {
                            // Leaving edit mode returns to state 5 instead of moving forward or
                            // finishing.
                            theme.viewModel().editMode = false
                            theme.viewModel().updateState(5)
                        } else if (theme.isFinalStep) {
                            // The last step needs a connection. When offline, a long toast is
                            // shown and no work is launched, so the screen stays on this step.
                            if (!NetworkUtils.hasInternetConnection()) {
                                Toast.makeText(theme, AppContext.getString(2131952479), Toast.LENGTH_LONG).show()
                            } else {
                                TaskLauncher.launch(
                                    theme.lifecycleScope,
                                    Dispatchers.IO,
                                    block = { InitSettingPage(theme).load() }
                                )
                            }
                        } else if (theme.viewModel().state != 0 && theme.viewModel().state != 5) {
                            (theme.characterCustomizeSettingActivityBinding.pager as ViewPager2).currentItem =
                                ((theme.characterCustomizeSettingActivityBinding.pager as ViewPager2).currentItem - 1)
                        } else {
                            // This is reached only outside edit mode, before the final step, when
                            // state is 0 or 5. Any other state moves the pager back one page
                            // instead.
                            theme.finish()
                        }
                    }
            }

            18 -> {
                (target as CharacterHintDialog).dismiss()
            }

            19 -> {
                (target as CustomTraitDialogFragment)
                    .also { customTraitDialogFragment ->
                        val inputStr =
                            (customTraitDialogFragment.characterDialogCustomizeUserInputBinding.input as EditText).text.toString()
                        // Empty input leaves the dialog open. Input made only of whitespace still
                        // passes. When callback is null, the dialog is dismissed without a result.
                        if (inputStr.length > 0) {
                            customTraitDialogFragment.callback?.invoke(inputStr)
                            customTraitDialogFragment.dismiss()
                        }
                    }
            }

            20 -> {
                (target as NicknameFragment)
                    .also { theme ->
                        if (theme.viewModel().editMode) {
                            // State 5 is set here before editMode is cleared, the reverse of the
                            // order used in action 17.
                            theme.viewModel().updateState(5)
                            theme.viewModel().editMode = false
                        } else {
                            // confirm() runs first, so the reported nickname is the value read
                            // after confirmation.
                            theme.viewModel().confirm()
                            ZAJ.v(
                                "昵称",
                                theme.viewModel().nickname,
                                ReportEvent.CHARACTER_CUSTOMIZE_NICKNAME,
                                ReportEvent.CHARACTER_CUSTOMIZE_NICKNAME
                            )
                        }
                    }
            }

            21 -> {
                (target as CharacterSettingActivity).also { theme ->
                    if (theme.isFirstStep) {
                        // On the first step, back closes the screen. On later steps, the pager
                        // moves back one page.
                        theme.finish()
                    } else {
                        (theme.characterSettingActivityBinding.pager as ViewPager2).currentItem =
                            (theme.characterSettingActivityBinding.pager as ViewPager2).currentItem - 1
                    }
                }
            }

            // A null target is a no-op because of the safe call.
            22 -> {
                (target as Function0<*>?)?.invoke()
            }

            23 -> {
                (target as IntimacySettingView)
                    .also { theme ->
                        if (theme.updateJob == null || theme.updateJob?.isActive != true) {
                            // A new job starts only when none exists or the last one has finished,
                            // so repeated taps during an update never run two at once. The
                            // returned job is stored so this check works.
                            TaskLauncher.launch(
                                theme.lifecycleScope,
                                Dispatchers.Main,
                                block = { theme.runIntimacySet(this) }
                            )
                                .also { job ->
                                    theme.updateJob = job
                                }
                        }
                    }
            }

            // When the fragment is detached, getActivity() is null and the click does nothing.
            24 -> {
                (target as HomeCourseFragment)
                    .getActivity()?.finish()
            }

            25 -> {
                (target as CoursePlayFragment)
                    .getActivity()?.finish()
            }

            26 -> {
                (target as OptionViewHolder)
                    .also { theme ->
                        theme.onItemClick?.invoke(theme.getBindingAdapterPosition())
                    }
            }

            // requireActivity() throws if the fragment is detached. The host must be a
            // KeyboardGuideActivity, or the cast fails.
            27 -> {
                (target as KeyboardChatGuideFragment)
                    .requireActivity()
                    .also { act ->
                        (act as KeyboardGuideActivity).returnToHome()
                    }
            }

            28 -> {
                (target as ChoiceViewHolder).also { theme ->
                    theme.onItemClick?.invoke(theme.getBindingAdapterPosition())
                }
            }

            else -> {
                (target as PromptDialog).dismiss()
            }
        }
    }
}
