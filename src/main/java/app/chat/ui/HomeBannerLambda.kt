/*
 * Packs many intimacy-screen callbacks into one Function1, where caseId fixes which branch runs
 * for every call. The public invoke casts its argument to the type that case expects. Cases 0 to 2
 * are view clicks routed to the private invoke(View). Cases 3, 5 and 6 take a banner type and go
 * to onBottomBannerType. Cases 4, 7, 8 and any other id handle check-in info, user info, a
 * character list and subscription user info. All branches act on the owner fragment's binding,
 * view model and adapter. A wrong argument type for the case throws ClassCastException.
 */
package app.chat.ui

import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.banner.model.BannerType
import app.banner.model.PayResultType
import app.prefs.PreferenceHelper
import app.viewmodel.BaseCheckInViewModel
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity
import com.talrovan.input.character.market.ui.CharacterMarketActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.characters.model.CharacterDetail
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import tracking.Analytics

/**
 * Callbacks of the intimacy home screen; [caseId] selects which one runs.
 */
class HomeBannerLambda(
	private val caseId: Int,
	private val owner: IntimacyFragment,
) : Function1<Any?, Any?> {
	/**
	 * Returns Unit whatever the case, so callers only get side effects.
	 */
	override fun invoke(p1: Any?): Any {
		when (caseId) {
			0 -> {
				invoke(p1 as View)
			}
			1 -> {
				invoke(p1 as View)
			}
			2 -> {
				invoke(p1 as View)
			}
			3 -> {
				onBottomBannerType(p1 as BannerType?)
			}
			4 -> {
				val info: UserCheckInInfo = p1 as UserCheckInInfo
				// Refreshes the joined counters only while the bottom banner already shows
				// CHECK_IN_JOINED; for other banner types the check-in update is dropped.
				if (IntimacyFragment.bindingOf(owner).banner.currentBottomBannerType == BannerType.CHECK_IN_JOINED) {
					owner.binding.banner.updateCheckInJoined(BaseCheckInViewModel.getContinuousDays(), BaseCheckInViewModel.getTargetDay(), BaseCheckInViewModel.canCheckIn())
				}
			}
			5 -> {
				onBottomBannerType(p1 as BannerType?)
			}
			6 -> {
				onBottomBannerType(p1 as BannerType?)
			}
			7 -> {
				val info: UserInfo = p1 as UserInfo
				// Skips the update when the fragment is detached. An info with a null intimacy
				// also leaves both the view and the preference untouched.
				if (owner.isAdded) {
					val intimacy = info.intimacy
					if (intimacy != null) {
						owner.setIntimacy(intimacy.toFloat())
						// The flag is cleared only after an intimacy value has actually been
						// applied.
						PreferenceHelper.getPreferences().edit().putBoolean("user_not_set_intimacy", false).apply()
					}
				}
			}
			8 -> {
				@Suppress("UNCHECKED_CAST")
				val list = p1 as List<CharacterDetail>
				if (owner.isAdded) {
					owner.characterAdapter.submitList(list)
				}
			}
			else -> {
				val info: com.base.subscribe.bean.UserInfo = p1 as com.base.subscribe.bean.UserInfo
				if (owner.isAdded) {
					// Rebinds every row rather than a diff, since this case gets no new list.
					owner.characterAdapter.notifyDataSetChanged()
				}
			}
		}
        return Unit
    }

	/**
	 * Reuses caseId: 0 loads materials, 1 opens the market, and every other id opens
	 * customization, which in practice means case 2.
	 */
	private fun invoke(view: View) {
		when (caseId) {
			0 -> {
				// Runs on the IO dispatcher in the fragment's lifecycleScope, so the load is
				// cancelled when that lifecycle is destroyed.
				CoroutineLauncher.launch(owner.lifecycleScope, Dispatchers.IO) {
					owner.loadMaterials()
				}
			}
			1 -> {
				owner.activity?.let { activity ->
					val intent = Intent(activity, CharacterMarketActivity::class.java)
					owner.startActivity(intent)
				}
			}
			else -> {
				// The isAdded check comes first because requireContext throws once the fragment is
				// detached.
				if (owner.isAdded) {
					val intent = Intent(owner.requireContext(), CharacterCustomizeHomeActivity::class.java)
					intent.putExtra("source", "home")
					owner.startActivity(intent)
				}
			}
		}
	}

	/**
	 * Case 3 shows and sizes the banner, case 5 handles a banner click, and other ids, reached
	 * from case 6, reset the view model's banner state to NONE.
	 */
	private fun onBottomBannerType(bannerType: BannerType?) {
		when (caseId) {
			3 -> {
				// Each type picks a container height: MEMBER and CHECK_IN_DISCOUNT use m_184dp,
				// CHECK_IN_PAY m_295dp, CHECK_IN_JOINED m_238dp, and null or any other type shows
				// NONE at m_64dp. Only MEMBER logs a show event.
				when (bannerType) {
					BannerType.MEMBER -> {
						Analytics.logEvent(AnalyticsEvent.MEMBER_BANNER_SHOW)
						IntimacyFragment.bindingOf(owner).banner.showBanner(BannerType.MEMBER, owner.requireContext())
						owner.binding.bannerContainer.also { v ->
							val params = owner.binding.bannerContainer.layoutParams
							params.height = owner.resources.getDimensionPixelSize(app.R.dimen.m_184dp)
							v.layoutParams = params
						}
					}
					BannerType.CHECK_IN_PAY -> {
						IntimacyFragment.bindingOf(owner).banner.showBanner(BannerType.CHECK_IN_PAY, owner.requireContext())
						owner.binding.bannerContainer.also { v ->
							val params = owner.binding.bannerContainer.layoutParams
							params.height = owner.resources.getDimensionPixelSize(app.R.dimen.m_295dp)
							v.layoutParams = params
						}
					}
					BannerType.CHECK_IN_DISCOUNT -> {
						IntimacyFragment.bindingOf(owner).banner.showBanner(BannerType.CHECK_IN_DISCOUNT, owner.requireContext())
						owner.binding.bannerContainer.also { v ->
							val params = owner.binding.bannerContainer.layoutParams
							params.height = owner.resources.getDimensionPixelSize(app.R.dimen.m_184dp)
							v.layoutParams = params
						}
					}
					BannerType.CHECK_IN_JOINED -> {
						IntimacyFragment.bindingOf(owner).banner.showBanner(BannerType.CHECK_IN_JOINED, owner.requireContext())
						owner.binding.banner.updateCheckInJoined(BaseCheckInViewModel.getContinuousDays(), BaseCheckInViewModel.getTargetDay(), BaseCheckInViewModel.canCheckIn())
						owner.binding.bannerContainer.also { v ->
							val params = owner.binding.bannerContainer.layoutParams
							params.height = owner.resources.getDimensionPixelSize(app.R.dimen.m_238dp)
							v.layoutParams = params
						}
					}
					else -> {
						IntimacyFragment.bindingOf(owner).banner.showBanner(BannerType.NONE, owner.requireContext())
						owner.binding.bannerContainer.also { v ->
							val params = owner.binding.bannerContainer.layoutParams
							params.height = owner.resources.getDimensionPixelSize(app.R.dimen.m_64dp)
							v.layoutParams = params
						}
					}
				}
				// Reported after every branch, including the NONE fallback.
				IntimacyFragment.bindingOf(owner).banner.reportBannerShow()
			}
			5 -> {
				// Clicks do nothing unless the host activity is a HomeActivity. Inside, a null
				// banner type throws on the non-null assertion.
				val current = owner.activity
				if (current is HomeActivity) {
					// Dispatches on the declaration position of the banner type.
					when (bannerType!!.ordinal) {
						1 -> {
							Analytics.logEvent(AnalyticsEvent.MEMBER_BANNER_CLICK)
							val intent = Intent(current, HomeMemberActivity::class.java)
							val bundle = Bundle()
							bundle.putString("source", "member_banner")
							intent.putExtra("force_select_forever", true)
							intent.putExtras(bundle)
							current.startActivity(intent)
						}
						// Ordinals 2 and 3 both run the pay action, and 4 runs it with NONE. Any
						// other ordinal, including 0, is ignored.
						2, 3 -> {
							owner.viewModel.runCheckInAction(PayResultType.PAY, "check_in_banner")
						}
						4 -> {
							owner.viewModel.runCheckInAction(PayResultType.NONE, "check_in_banner")
						}
					}
				}
			}
			else -> {
				owner.viewModel.bannerState.value = BannerType.NONE
			}
		}
	}
}
