/*
 * Routes several fragment callbacks through one function object. The int given at construction
 * picks which branch `invoke` runs, and `p1` is cast to the type that branch needs, so an argument
 * of the wrong type throws `ClassCastException`. The branches read the fragment's `viewModel` and
 * `binding` and write results straight into its views, so they expect the fragment's view to
 * exist; `binding!!` throws when the binding is null. The branches handle a Boolean result that
 * starts a task when false, loaded character detail, a dialog trigger, the final add step with
 * analytics, and the user's gender and age labels. Any other value runs the VIP visibility check.
 */
package app.character

import analytics.AnalyticsEvent2
import androidx.lifecycle.lifecycleScope
import character.dialog.ImageDialogFragment
import com.bumptech.glide.Glide
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import com.lanvovio.chat.user.model.CustomizedCharacter
import kotlinx.coroutines.Dispatchers
import java.time.LocalDate
import lorderen.CoroutineLauncher
import tracking.Analytics
import garmeren.UserChatInfoManager
import app.session.UserSession

class CharacterSettingCallback(
    fragment: CharacterSettingFragment,
    sparse: Int
) : Function1<Any?, Unit> {

    private val fragment: CharacterSettingFragment
    /**
     * Branch selector, fixed at construction. Values 0 to 4 each have their own branch, and any
     * other value falls through to the VIP check.
     */
    private val mField: Int

    init {
        this.fragment = fragment
        this.mField = sparse
    }

    override fun invoke(p1: Any?) {
        val settingFragment = this.fragment
        when (this.mField) {
            // Only a false result, meaning the save failed, starts the failure task on the main
            // thread. A true result does nothing.
            0 -> { /* p1 is Boolean */ if (!(p1 as Boolean)) {
                // The task runs on `Dispatchers.Main` within the fragment's `lifecycleScope`.
                CoroutineLauncher.launch(
                    settingFragment.lifecycleScope,
                    Dispatchers.Main,
                    null,
                    { SaveFailedToastTask(settingFragment).run() },
                    2
                )
            } }
            1 -> {
                // A null detail, or a `dealStatus` other than 0 or 1, leaves every view untouched.
                val detailData = p1 as CustomizedCharacter?
                if (detailData != null && detailData.dealStatus == 0) {
                    Glide.with(settingFragment)
                        .load(detailData.headImg)
                        .into(CharacterSettingFragment.requireBinding(settingFragment).x)
                } else if (detailData != null && detailData.dealStatus == 1) {
                    // Status 1 hides eight views (`setVisibility(8)` is `View.GONE`), relabels `h`
                    // with the add-to-keyboard text and refills the tags from the view model's
                    // `speciality` list.
                    CharacterSettingFragment.requireBinding(settingFragment).z.setVisibility(8)
                    var detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.r.setVisibility(8)
                    detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.v.setVisibility(8)
                    detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.j.setVisibility(8)
                    detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.c.setVisibility(8)
                    detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.f.setVisibility(8)
                    detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.n.setVisibility(8)
                    detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.t.setVisibility(8)
                    detailSelectBinding = settingFragment.binding!!
                    detailSelectBinding.h.setText("添加到键盘")
                    settingFragment.populateTags(settingFragment.viewModel.speciality)
                }
            }
            2 -> { /* p1 is Boolean */
                // Only a true result shows the dialog; a false one does nothing.
                if (p1 as Boolean) {
                    val imageDialog = ImageDialogFragment()
                    imageDialog.show(
                        settingFragment.childFragmentManager,
                        "CharacterCustomizeGenerateSuccessDialog"
                    )
                }
            }
            3 -> { /* p1 is Boolean */ if (p1 as Boolean) {
                val customizeActivity = settingFragment.getActivity()
                var customizeActivity2: CharacterCustomizeSettingActivity?
                if (customizeActivity is CharacterCustomizeSettingActivity) {
                    customizeActivity2 = customizeActivity as? CharacterCustomizeSettingActivity
                } else {
                    customizeActivity2 = null
                }
                if (customizeActivity2 != null) {
                    // `returnResult` runs before the event is built and tracked, and `finish`
                    // comes last.
                    customizeActivity2.returnResult()
                    val hobbiesBuilder = StringBuilder()
                    val hobbies = settingFragment.viewModel.hobby
                    // Items are joined with a full-width comma and no leading separator: `["a",
                    // "b", "c"]` gives "a，b，c", and an empty list gives an empty string.
                    hobbies.forEachIndexed { index, hobby ->
                        if (index == 0) {
                            hobbiesBuilder.append(hobby)
                        } else {
                            hobbiesBuilder.append("，$hobby")
                        }
                    }
                    val traitsBuilder = StringBuilder()
                    val traits = settingFragment.viewModel.speciality
                    traits.forEachIndexed { index, trait ->
                        if (index == 0) {
                            traitsBuilder.append(trait)
                        } else {
                            traitsBuilder.append("，$trait")
                        }
                    }
                    // The parameters are set on the event right before tracking, keyed by the
                    // Chinese labels for nickname, career, hobbies, traits and title.
                    val addEvent = AnalyticsEvent2.CHARACTER_CUSTOMIZE_ADD_SUCCESS
                    addEvent.setParams(
                        mapOf(
                            "昵称" to settingFragment.viewModel.nickname,
                            "职业" to settingFragment.viewModel.work,
                            "爱好" to hobbiesBuilder.toString(),
                            "特质" to traitsBuilder.toString(),
                            "名称" to settingFragment.viewModel.title
                        )
                    )
                    Analytics.trackEvent(addEvent)
                    customizeActivity2.finish()
                }
            }
            }
            4 -> {
                // Sex 1 maps to the male label and 2 keeps the female default. Null or any other
                // value maps to the not-set label.
                var gender: String = "女"
                val userGender = UserChatInfoManager.userInfo.sex
                if (userGender != null && userGender == 1) {
                    gender = "男"
                } else if (userGender == null || userGender != 2) {
                    gender = "未设置"
                }
                var birthday = UserChatInfoManager.userInfo.birthday
                if (birthday != null) {
                    // The code expects numeric year-month-day parts after trimming. Fewer than
                    // three parts, or a non-numeric part, throws from the index lookup or from
                    // `parseInt`.
                    val parts = birthday.trim().split("-")
                    val year = Integer.parseInt(parts[0])
                    val month = Integer.parseInt(parts[1])
                    val day = Integer.parseInt(parts[2])
                    val today = LocalDate.now()
                    val currentYear = today.getYear()
                    val currentMonth = today.getMonthValue()
                    val currentDay = today.getDayOfMonth()
                    // Age is the year difference, minus one while this year's birthday is still
                    // ahead. For example, birth month 5 with current month 3 turns a difference of
                    // 24 into 23. The same month and day counts as already passed.
                    var age = currentYear - year
                    // The birthday has not come yet this year
                    if (month > currentMonth || (month == currentMonth && day > currentDay)) {
                        age -= 1
                    }
                    // The age text replaces the raw birthday string; a missing birthday shows an
                    // empty label.
                    birthday = "${age}岁"
                } else {
                    birthday = ""
                }
                CharacterSettingFragment.requireBinding(settingFragment).k.setText(gender)
                val detailSelectBinding = settingFragment.binding!!
                detailSelectBinding.d.setText(birthday)
            }
            else -> {
                // VIP users get `p` hidden with 8; everyone else gets it shown with 0.
                if (UserSession.isVipUser()) {
                    CharacterSettingFragment.requireBinding(settingFragment).p.setVisibility(8)
                } else {
                    CharacterSettingFragment.requireBinding(settingFragment).p.setVisibility(0)
                }
            }
        }
    }
}
