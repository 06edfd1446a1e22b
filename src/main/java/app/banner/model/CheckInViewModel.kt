/*
 * Maps the check-in status held by CheckInManager to LiveData for the member screen, the banner
 * and guide visibility. refreshIfLoginChanged does this on the main dispatcher, mixing in
 * SharedPreferences flags and the ignoreCount read at construction. The first instance in a
 * process bumps a stored ignore counter once. runCheckInAction sends a refresh signal through
 * refreshFlow before publishing the action and its source on checkInResult.
 */
package app.banner.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import checkin.CheckInManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.prefs.PreferenceHelper
import app.viewmodel.BaseCheckInViewModel

class CheckInViewModel : BaseCheckInViewModel() {
    var guideFlag = false

    var canShowGuide = false

    var joined = false

    val memberState = MutableLiveData<CheckInState>()

    val bannerState = MutableLiveData<BannerType>()

    val guideVisible = MutableLiveData<Boolean>()

    /**
     * Status 0 or 4 leads to the pay or member flow, 1, 2, 5 or 6 to the detail screen with no
     * banner, 3 to the joined banner, and anything else, including a null currentInfo, to the
     * plain member state.
     */
    override fun refreshIfLoginChanged() {
        viewModelScope.launch(Dispatchers.Main) {
            val status = CheckInManager.currentInfo?.status
            if (status == 0 || status == 4) {
                // Not yet joined: offer paid check-in when a product is available
                memberState.value =
                    if (CheckInManager.vipProduct != null) CheckInState.CHECK_IN_PAY else CheckInState.MEMBER
                // The first pass with a product records check_in_pay_banner_shown and shows the
                // pay banner; later passes switch to the discount banner once ignoreCount reaches
                // 3, so with the flag set and ignoreCount 2 the result is still CHECK_IN_PAY.
                val banner = if (CheckInManager.vipProduct != null) {
                    if (PreferenceHelper.getPrefs()
                            .getBoolean("check_in_pay_banner_shown", false) && ignoreCount >= 3
                    ) {
                        BannerType.CHECK_IN_DISCOUNT
                    } else {
                        PreferenceHelper.getPrefs().edit()
                            .putBoolean("check_in_pay_banner_shown", true)
                            .apply()
                        BannerType.CHECK_IN_PAY
                    }
                } else {
                    BannerType.MEMBER
                }
                bannerState.value = banner
                canShowGuide =
                    CheckInManager.vipProduct != null && PreferenceHelper.getPrefs()
                        .getBoolean(
                            "show_check_in_guide_dialog",
                            true
                        )
                updateGuideVisibility()
            } else if (status == 1 || status == 2 || status == 5 || status == 6) {
                memberState.value =
                    CheckInState.CHECK_IN_DETAIL
                bannerState.value =
                    BannerType.NONE
                canShowGuide = false
                joined = true
                guideVisible.value = false
            } else if (status == 3) {
                bannerState.value =
                    BannerType.CHECK_IN_JOINED
                canShowGuide = false
                joined = true
                guideVisible.value = false
                // CHECK_IN_PAY survives only when pendingDetail is false; every other case ends in
                // CHECK_IN_DETAIL, because joined was set just above.
                if (memberState.value != CheckInState.CHECK_IN_PAY) {
                    memberState.value =
                        CheckInState.CHECK_IN_DETAIL
                } else {
                    val currentMember = memberState.value ?: CheckInState.MEMBER
                    if (currentMember == CheckInState.CHECK_IN_PAY && joined && pendingDetail) {
                        memberState.value =
                            CheckInState.CHECK_IN_DETAIL
                    }
                }
            } else {
                memberState.value =
                    CheckInState.MEMBER
                bannerState.value =
                    BannerType.MEMBER
                canShowGuide = false
                joined = false
                guideVisible.value = false
            }
        }
    }

    fun updateGuideVisibility() {
        guideVisible.value = canShowGuide && guideFlag
    }

    companion object {
        /**
         * Kept in the companion so the stored counter is bumped at most once per process across
         * all instances.
         */
        @JvmField
        var ignoreCountIncremented = false
    }

    fun runCheckInAction(
        checkInAction: PayResultType,
        source: String
    ) {
        // emit suspends until current collectors of this unbuffered flow take the 4, so
        // checkInResult is set afterwards.
        viewModelScope.launch(Dispatchers.Main) {
            refreshChannel.emit(4)
            checkInResult.value = checkInAction to source
        }
    }

    var pendingDetail = true
    /**
     * Initialised before the init block runs, so it holds the stored count from before this
     * construction's increment.
     */
    val ignoreCount =
        PreferenceHelper.getPrefs()
            .getInt("check_in_ignore_count", 0)
    val refreshChannel = MutableSharedFlow<Int>()
    val refreshFlow = refreshChannel.asSharedFlow()
    val checkInResult = MutableLiveData<Pair<PayResultType, String>>()

    init {
        if (!ignoreCountIncremented) {
            ignoreCountIncremented = true
            val ignoreCount =
                PreferenceHelper.getPrefs()
                    .getInt("check_in_ignore_count", 0) + 1
            PreferenceHelper.getPrefs()
                .edit()
                .putInt(
                    "check_in_ignore_count",
                    ignoreCount
                )
                .apply()
        }
    }
}
