/*
 * Turns one click into an action on a stored object: a BPB is built with a target and a number,
 * and onClick switches on that number, casts the target to the type that case expects, then
 * finishes, dismisses, calls into or steps through it. Several cases only close a screen or
 * dialog, while others read and write state owned by the target, such as a view model, a binding,
 * a callback or a running job. Because the cast happens at click time, a mismatched pair of target
 * and number only fails when the view is tapped.
 */
package androidx.navigation

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.ZAJ
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.template.SubDefaultCancelRenewalDialog
import com.talrovan.input.about.AlgorithmPublicityActivity
import com.talrovan.input.about.UserExperiencePlanActivity
import com.talrovan.input.character.setting.CharacterSettingActivity
import com.talrovan.input.component.view.IntimacySettingView
import com.talrovan.input.guide.KeyboardChatGuideFragment
import com.talrovan.input.guide.KeyboardGuideActivity
import app.course.CoursePlayFragment
import app.course.HomeCourseFragment
import character.dialog.ImageDialogFragment
import character.dialog.CustomTraitDialogFragment
import keyboard.privacy.CharacterPickerFragment
import app.keyboard.media.GuideStepsDialogFragment
import kotlinx.coroutines.Dispatchers
import app.floating.overlay.runIntimacySet
import app.character.ui.IntimacySettingFragment
import app.character.NicknameFragment
import analytics.AnalyticsEvent as ReportEvent
import lorderen.CoroutineLauncher as TaskLauncher

/**
 * Click listener shared by many views; [actionId] selects the handler applied to [target].
 */
class BPB(val target: Any?, val actionId: Int) : View.OnClickListener {
    /**
     * The actionId picks how target is cast. A target of any other type throws ClassCastException,
     * and any actionId above 27 falls through to the CharacterPickerFragment branch at the end.
     */
    override fun onClick(v: View) {
        // Numbers with no case of their own, such as 3 to 5, 8 to 13 and 17, also end in the final
        // branch, so they too require a CharacterPickerFragment target.
        when (actionId) {
            1 -> {
                MemberNoticeActivity.handleClick(target as MemberNoticeActivity, v)
            }

            2 -> {
                ForeverVipBuySuccessDialog.handleClick(target as ForeverVipBuySuccessDialog, v)
            }

            6 -> {
                WebClientActivity.handleClick(target as WebClientActivity, v)
            }

            7 -> {
                SubDefaultCancelRenewalDialog.handleClick(target as SubDefaultCancelRenewalDialog, v)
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

            18 -> {
                (target as ImageDialogFragment).dismiss()
            }

            19 -> {
                (target as CustomTraitDialogFragment)
                    .also { customTraitDialogFragment ->
                        val inputStr =
                            (customTraitDialogFragment.binding.input as EditText).text.toString()
                        // Empty input leaves the dialog open and skips the callback; any non-empty
                        // text, even spaces only, is passed on and then the dialog closes.
                        if (inputStr.length > 0) {
                            // With no callback set, the safe call does nothing, but the dialog is
                            // still dismissed on the next line.
                            customTraitDialogFragment.callback?.invoke(inputStr)
                            customTraitDialogFragment.dismiss()
                        }
                    }
            }

            20 -> {
                (target as NicknameFragment)
                    .also { theme ->
                        if (theme.viewModel.isEditing) {
                            // Page 5 is set here before isEditing is cleared.
                            theme.viewModel.goToPage(5)
                            theme.viewModel.isEditing = false
                        } else {
                            // commitSelection() runs first, so the reported nickname is the value read
                            // after confirmation.
                            theme.viewModel.commitSelection()
                            ZAJ.v(
                                "昵称",
                                theme.viewModel.nickname,
                                ReportEvent.CHARACTER_CUSTOMIZE_NICKNAME,
                                ReportEvent.CHARACTER_CUSTOMIZE_NICKNAME
                            )
                        }
                    }
            }

            21 -> {
                (target as CharacterSettingActivity).also { theme ->
                    if (theme.isFirstStep) {
                        // On the first step the back action leaves the activity; otherwise it
                        // moves the pager one page back, for example from page 2 to page 1,
                        // without finishing.
                        theme.finish()
                    } else {
                        (theme.characterSettingActivityBinding.subtitleView as ViewPager2).currentItem =
                            (theme.characterSettingActivityBinding.subtitleView as ViewPager2).currentItem - 1
                    }
                }
            }

            // The target is cast to a nullable function, so a null target makes the click a no-op
            // instead of throwing.
            22 -> {
                (target as Function0<*>?)?.invoke()
            }

            23 -> {
                (target as IntimacySettingView)
                    .also { theme ->
                        if (theme.updateJob == null || theme.updateJob?.isActive != true) {
                            // A new job is launched only when none exists or the stored one is no
                            // longer active, so repeated taps while it runs start nothing; storing
                            // the returned job is what lets the next click see it.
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

            // getActivity can return null once the fragment is detached, in which case the click
            // does nothing.
            24 -> {
                (target as HomeCourseFragment)
                    .getActivity()?.finish()
            }

            25 -> {
                (target as CoursePlayFragment)
                    .getActivity()?.finish()
            }

            26 -> {
                (target as GuideStepsDialogFragment).dismiss()
            }

            // requireActivity throws when the fragment has no host, and the cast throws if the
            // host is not a KeyboardGuideActivity.
            27 -> {
                (target as KeyboardChatGuideFragment)
                    .requireActivity()
                    .also { act ->
                        (act as KeyboardGuideActivity).returnToHome()
                    }
            }

            else -> {
                (target as CharacterPickerFragment).dismiss()
            }
        }
    }
}
