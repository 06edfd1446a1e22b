/*
 * Maps an integer kind to one small action on an untyped target. Each branch casts the target to
 * the class it expects, so a kind paired with the wrong target throws ClassCastException. Some
 * branches inflate a layout and return a view binding, and some return a value such as a pixel
 * size or a parent fragment. The rest change the UI or preferences and return Unit. Kinds with no
 * branch of their own fall through to the phone-login branch, and nothing is kept between calls
 * beyond the two constructor values.
 */
package app.callbacks

import app.ad.prefs.AdPrefs
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.event.EventBus
import app.character.ui.CharacterListFragment
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import checkin.ui.CheckInDialogFragment
import checkin.ui.CheckInGuideDialog
import checkin.ui.CountdownDialogFragment
import com.talrovan.input.about.AboutUsActivity
import com.talrovan.input.about.UserLogoutActivity
import com.talrovan.input.character.chat.CharacterChatActivity
import com.talrovan.input.character.market.ui.CharacterOffsiteActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.lanvovio.ime.ui.widget.intimacy.CharacterChatQuotaDetailView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import com.lanvovio.ime.ui.widget.intimacy.setting.IntimacyCharacterSettingLayout
import app.course.HomeCourseFragment
import customerservice.CustomerServiceDialog
import lorderen.PrivacyDialogBinding as ConfirmDialogBinding
import com.lanvovio.chat.prologue.model.PrologueStyle
import lorderen.PrivacyDialog
import app.course.dialog.MembershipExpiredDialog
import app.course.dialog.RewardAdPopup
import app.message.list.MessageListFragment
import app.subscribe.ui.BaseSubscribeFragment
import app.intimacy.PrologueGridAdapter
import app.intimacy.PrologueStyleClickAction
import app.subscribe.product2.QuotaChargeFragment
import app.event.ReportEvent
import app.session.AccountConfigProvider
import app.session.UserSession
import checkin.CheckInManager
import app.tts.settings.TtsSettingsFragment
import app.viewmodel.BaseCheckInViewModel

/** Runs one of several merged actions, picked by [kind], against [target]. */
class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * The return type is Any? because the branches yield different things, so callers must cast
     * the result to what their kind produces: kind 3 gives a binding, kind 12 an Int, kind 15 a
     * Fragment and kind 8 Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            3 -> {
                val inflater = target as MemberNoticeDialog
                // The layout is inflated with no parent and attachToRoot false, so the root comes
                // back detached and without a container's layout params.
                val root = inflater.layoutInflater.inflate(R.layout.dialog_member_notice, null, false)
                // id is reassigned before each lookup so the exception below names exactly the
                // view that was missing. For example, if container exists but iv_close does not,
                // the message carries iv_close's resource name.
                var id = R.id.container
                val container: ConstraintLayout? = ViewBindings.findChildViewById(root, id)
                if (container != null) {
                    id = R.id.iv_close
                    val ivClose: AppCompatImageView? = ViewBindings.findChildViewById(root, id)
                    if (ivClose != null) {
                        id = R.id.title
                        val title: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                        if (title != null) {
                            id = R.id.tvGoPay
                            val tvGoPay: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                            if (tvGoPay != null) {
                                id = R.id.tvMemberNoticeInfo
                                val info: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                                if (info != null) {
                                    // The inflated root itself must be a ConstraintLayout; any
                                    // other root type throws ClassCastException here instead of
                                    // the missing-view exception.
                                    val mainRoot = root as ConstraintLayout
                                    return MemberNoticeBinding(ivClose, title, tvGoPay, info, mainRoot, container)
                                }
                            }
                        }
                    }
                }
                // This is reached only when one of the five lookups returned null, and
                // getResourceName turns the last tried id into its full name for the message.
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            5 -> {
                val dialog = target as AutoRenewalNoticeDialog
                val root = dialog.layoutInflater.inflate(R.layout.dialog_auto_renewal_notice, null, false)
                // This is the same id-tracking lookup as kind 3, over four views of the
                // auto-renewal notice layout, again with a ConstraintLayout root.
                var id = R.id.confirm
                val confirm: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                if (confirm != null) {
                    id = R.id.content
                    val content: LinearLayout? = ViewBindings.findChildViewById(root, id)
                    if (content != null) {
                        id = R.id.msg
                        val msg: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                        if (msg != null) {
                            id = R.id.title
                            val dialogTitle: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                            if (dialogTitle != null) {
                                val dialogRoot = root as ConstraintLayout
                                return AutoRenewalNoticeBinding(dialogRoot, confirm, content, msg, dialogTitle)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            7 -> {
                // Toggles the test VIP flag; turning it on resets the incentive times
                val prefs = lazy(AccountConfigProvider.accountPrefsGetter)
                val release = prefs.value.getBoolean("is_release_test_vip", false)
                // For example, a stored false becomes true, so both incentive times are zeroed,
                // while a stored true becomes false and leaves them untouched.
                val next = !release
                if (next) {
                    AdPrefs.setIncentiveStartTime(0L)
                    AdPrefs.setIncentiveExpirationTime(0L)
                }
                // The toggled flag is stored before the event is posted, so anything reacting to
                // the event reads the new value.
                prefs.value.edit().putBoolean("is_release_test_vip", next).apply()
                // The report event is posted on every toggle, in both directions: the session's
                // listeners get the user again and re-read the VIP state.
                EventBus.post(ReportEvent(6))
                val activity = target as AboutUsActivity
                // The toast is shown on every toggle, after the event has been posted.
                Toast.makeText(activity, "已切换会员状态", Toast.LENGTH_SHORT).show()
                Unit
            }
            8 -> {
                val activity = target as UserLogoutActivity
                // The toast is shown before finish(), while the activity is still usable as its
                // context.
                Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show()
                activity.finish()
                Unit
            }
            9 -> {
                val activity = target as CharacterChatActivity
                (activity.binding.input as EditText).clearFocus()
                // The service is cast as nullable, so if it is missing the hide step is skipped
                // without error.
                val service = activity.getSystemService("input_method") as InputMethodManager?
                service?.hideSoftInputFromWindow((activity.binding.input as EditText).windowToken, 0)
                Unit
            }
            10 -> {
                val fragment = target as CharacterListFragment
                val activity = fragment.requireActivity()
                // Only the source extra sets this launch apart from kind 20's, which passes
                // keyboard_read instead.
                val intent = Intent(activity, HomeMemberActivity::class.java)
                intent.putExtra("source", "ai_reply")
                fragment.startActivity(intent)
                // The toast text comes from a literal resource number and is shown after the
                // member screen has been started.
                Toast.makeText(fragment.requireContext(), 2131951781, Toast.LENGTH_SHORT).show()
                Unit
            }
            // This returns an Int. getDimensionPixelSize rounds to whole pixels and gives at least
            // 1 for a nonzero size, whereas kind 13's getDimensionPixelOffset truncates.
            12 -> (target as CharacterOffsiteActivity).getResources().getDimensionPixelSize(2131166953)
            13 -> (target as HomeCourseFragment).getResources().getDimensionPixelOffset(2131166509)
            14 -> {
                // getActivity is null once the fragment is detached, and in that case nothing is
                // finished.
                val activity = (target as quareno.IntimacySettingFragment).getActivity()
                if (activity != null) {
                    activity.finish()
                }
                Unit
            }
            // Kinds 15 to 17 return the dialog's parent fragment. requireParentFragment throws
            // IllegalStateException if the dialog was not added as a child of a fragment.
            15 -> (target as CheckInGuideDialog).requireParentFragment()
            16 -> (target as CheckInDialogFragment).requireParentFragment()
            17 -> (target as CountdownDialogFragment).requireParentFragment()
            18 -> {
                val viewModel = target as BaseCheckInViewModel
                // The current check-in info reaches observers before refreshIfLoginChanged runs.
                // setValue must be called on the main thread.
                viewModel.userInfoLiveData.setValue(CheckInManager.currentInfo)
                viewModel.refreshIfLoginChanged()
                Unit
            }
            19 -> {
                // A new dialog is created on each call and shown on the fragment's child manager
                // under a fixed tag.
                CustomerServiceDialog().show((target as MessageListFragment).getChildFragmentManager(), "UserCustomerServiceDialog")
                Unit
            }
            20 -> {
                val fragment = target as TtsSettingsFragment
                val context = fragment.requireContext()
                val intent = Intent(context, HomeMemberActivity::class.java)
                intent.putExtra("source", "keyboard_read")
                fragment.startActivity(intent)
                Unit
            }
            // Kinds 21, 22, 23 and 26 each only call continuePayAfterLogin on their own target
            // type.
            21 -> {
                (target as RewardAdPopup).continuePayAfterLogin()
                Unit
            }
            22 -> {
                (target as MembershipExpiredDialog).continuePayAfterLogin()
                Unit
            }
            23 -> {
                (target as BaseSubscribeFragment<*>).continuePayAfterLogin()
                Unit
            }
            24 -> {
                (target as CharacterChatQuotaDetailView).refreshQuotaText()
                Unit
            }
            25 -> {
                val view = target as IntimacyPrologueInputLayout
                // This branches on the load state's ordinal, so reordering that enum changes which
                // panel shows. Ordinals 0 and 1 hide everything, 2 shows content, 3 and 4 show
                // loading, and 5 shows retry; any other ordinal changes nothing. Visibility 0 is
                // VISIBLE and 4 is INVISIBLE, so hidden panels keep their space.
                when (view.viewModel.loadState.ordinal) {
                    0, 1 -> {
                        view.binding.contentGroup.setVisibility(4)
                        view.binding.pageIndicator.setVisibility(4)
                        view.binding.retryReplyLayout.root.setVisibility(4)
                        view.binding.loadingLayout.root.setVisibility(4)
                    }
                    2 -> {
                        view.binding.contentGroup.setVisibility(0)
                        view.binding.pageIndicator.setVisibility(0)
                        view.binding.retryReplyLayout.root.setVisibility(4)
                        view.binding.loadingLayout.root.setVisibility(4)
                        // The styles are copied first, so the sublists below are views into this
                        // copy and not into the view model's list.
                        val list = view.viewModel.styles.toMutableList()
                        val i = view.getResources().getConfiguration().orientation
                        // Orientation 2 is landscape, where a page holds 15 styles in 5 columns;
                        // otherwise a page holds 9 styles in 3 columns.
                        val pageSize = if (i == 2) 15 else 9
                        // For example, 20 styles in portrait give ceil(20 / 9) = 3 pages, while an
                        // empty list gives 0 pages and the loop is skipped.
                        val pageCount = Math.ceil(list.size.toDouble() / pageSize).toInt()
                        // Split the styles into pages of pageSize items
                        val pages = ArrayList<List<PrologueStyle>>()
                        if (1 <= pageCount) {
                            var idx = 1
                            var start = 0
                            while (true) {
                                // Trace for 20 styles with pageSize 9: idx 1 takes 0..9 and idx 2
                                // takes 9..18. idx 3 has end 27 > 20, so it takes the remaining
                                // 18..20 and stops because idx equals pageCount. Only the last
                                // page can be short.
                                val end = idx * pageSize
                                if (list.size >= end) {
                                    pages.add(list.subList(start, end))
                                    start += pageSize
                                } else {
                                    pages.add(list.subList(start, list.size))
                                }
                                if (idx == pageCount) {
                                    break
                                }
                                idx++
                            }
                        }
                        val pageCountSize = pages.size
                        val binding = view.binding
                        // With one page or none, the indicator is hidden again, overriding the
                        // VISIBLE set above. count is set before requestLayout so the indicator is
                        // measured with the new page count.
                        if (pageCountSize > 1) {
                            binding.pageIndicator.setVisibility(0)
                            binding.pageIndicator.count = pages.size
                            binding.pageIndicator.requestLayout()
                        } else {
                            binding.pageIndicator.setVisibility(4)
                        }
                        val context = view.getContext()
                        val span = if (i != 2) 3 else 5
                        // Each click builds a fresh PrologueStyleClickAction(view, 1) and casts
                        // its result to Boolean, so that action must return a Boolean for this
                        // kind.
                        binding.viewPager.setAdapter(
                            PrologueGridAdapter(
                                context,
                                span,
                                pages,
                                { PrologueStyleClickAction(view, 1)(it) as Boolean },
                            )
                        )
                    }
                    3, 4 -> {
                        view.binding.contentGroup.setVisibility(4)
                        view.binding.pageIndicator.setVisibility(4)
                        view.binding.retryReplyLayout.root.setVisibility(4)
                        view.binding.loadingLayout.root.setVisibility(0)
                    }
                    5 -> {
                        view.binding.contentGroup.setVisibility(4)
                        view.binding.pageIndicator.setVisibility(4)
                        view.binding.loadingLayout.root.setVisibility(4)
                        view.binding.retryReplyLayout.root.setVisibility(0)
                    }
                }
                Unit
            }
            26 -> {
                (target as QuotaChargeFragment).continuePayAfterLogin()
                Unit
            }
            27 -> {
                (target as IntimacyCharacterSettingLayout).binding.quotaDetail.updateQuota()
                Unit
            }
            28 -> {
                // This is the same id-tracking lookup as kind 3, but the layout and view ids are
                // literal integers. The root must be a FrameLayout, and the result is returned as
                // ConfirmDialogBinding.
                val root = (target as PrivacyDialog).layoutInflater.inflate(2131558987, null, false)
                var id = 2131361924
                val first: AppCompatTextView? = ViewBindings.findChildViewById(root, 2131361924)
                if (first != null) {
                    id = 2131362054
                    val second: AppCompatTextView? = ViewBindings.findChildViewById(root, 2131362054)
                    if (second != null) {
                        id = 2131364301
                        val third: AppCompatTextView? = ViewBindings.findChildViewById(root, 2131364301)
                        if (third != null) {
                            id = 2131364313
                            val fourth: AppCompatTextView? = ViewBindings.findChildViewById(root, 2131364313)
                            if (fourth != null) {
                                val frameRoot = root as FrameLayout
                                return ConfirmDialogBinding(frameRoot, first, second, third, fourth)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            else -> {
                // Any kind without its own branch, such as 0, 1, 2, 4, 6 or 11, lands here, so
                // those kinds need a PlPhoneInputFrag target.
                val frag = target as PlPhoneInputFrag
                // The agreement icon is marked selected before continueLogin is called. If binding
                // is null, the selection is skipped but continueLogin still runs.
                frag.binding?.ivAgreement?.setSelected(true)
                frag.continueLogin()
                Unit
            }
        }
    }
}
