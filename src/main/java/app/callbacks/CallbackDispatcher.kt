/*
 * Routes callbacks from many screens, adapters and dialogs through one function object, choosing
 * the behaviour by caseId and treating target as the object that case expects. invoke(Any?) is the
 * entry point: it casts the argument for the case and either handles it inline or forwards it to a
 * typed helper, which switches on caseId again to pick the concrete target. target and caseId are
 * fixed at construction, so a caseId paired with the wrong target fails at the first cast. Most
 * cases return Unit; case 2 returns a CacheEntry, case 21 returns false and case 26 returns the
 * next LocalDate or null.
 */
package app.callbacks

import kotlinx.coroutines.isActive
import app.session.UserSession
import tracking.Analytics as EventReporter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import anim.ProgressUpdateListener
import bindings.CustomizeGenerateBinding
import bindings.GenderBinding
import bindings.GenerateProgressBinding
import bindings.GenerateResultBinding
import bindings.KeyboardFirstStepGuideBinding
import bindings.KeyboardSecondStepGuideBinding
import bindings.PointReadingBinding
import cache.CacheEntry
import cache.KeyedCache
import chattab.ChatTab
import choices.ChoiceAdapter
import clipboard.ClipboardHelper
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import com.bumptech.glide.Glide
import com.talrovan.input.InputApp
import com.talrovan.input.R
import com.talrovan.input.about.AboutUsActivity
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
import com.talrovan.input.guide.KeyboardFirstStepGuideFragment
import com.talrovan.input.guide.KeyboardSecondStepGuideFragment
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.requester.material.model.Materials
import com.talrovan.input.setting.SettingActivity
import com.talrovan.input.setting.user.KeyboardBasicSettingActivity
import com.tools.pay.entity.PushMessage
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import com.lanvovio.chat.user.model.UserInfo
import connectivity.Connectivity
import customize.CareerStepFragment
import customize.CustomizeGenerateFragment
import customize.CustomizeGenerateListener
import customize.HobbyStepFragment
import customize.NatureStepFragment
import analytics.AnalyticsEvent as KeyboardTrackEvent
import analytics.AnalyticsEvent as TrackEvent
import gender.GenderFragment
import generate.GenerateProgressFragment
import generate.GenerateProgressListener
import generate.GenerateResultFragment
import hometabs.ImageChatFragment
import hometabs.PhraseCategoryFragment
import hometabs.PointReadingFragment
import intimacy.IntimacyFormatter
import java.time.LocalDate
import kotlin.jvm.internal.Lambda
import login.LoginLauncher
import member.MemberPanel
import app.message.list.MessageDetailFragment
import app.message.list.MessageListFragment
import mykeyboard.MyCharactersFragment
import options.OptionAdapter
import phrase.PhraseDetailFragment
import picker.CharacterPickerDialog
import garmeren.UserChatInfoManager
import relation.RelationViewModel
import relation.UpdateIntimacyTask
import relation.UpdateUserInfoTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * 按 caseId 分派到 target 上的一组回调。
 */
class CallbackDispatcher(
	@JvmField val target: Any?,
	@JvmField val caseId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

	/**
	 * Handles an index for cases 14, 15 and 20; every other caseId, including 28, falls to the
	 * character-deletion branch.
	 */
	fun handleIndex(index: Int) {
		when (caseId) {
			14 -> {
				val view = target as IntimacySettingView
				// Updates the view only while its lifecycle scope is still active, so a late
				// callback does not touch a torn-down binding.
				if (view.lifecycleScope.isActive) {
					val binding = view.binding
					(binding.intimacyView as IntimacyView).setIntimacyValue(index.toFloat() / (binding.rulerView as RulerView).maxValue)
					(binding.intimacyText as TextView).text = IntimacyFormatter.format(index, true)
				}
			}
			15 -> {
				val adapter = target as OptionAdapter
				// The index selects from the adapter's items, so it must be in range; a null
				// onItemClick makes this a no-op.
				adapter.onItemClick?.invoke(adapter.items[index])
			}
			20 -> {
				val adapter = target as ChoiceAdapter
				adapter.onItemClick?.invoke(adapter.items[index])
			}
			else -> {
				// Deleting is refused while the list holds 10 or fewer entries: with 10 a toast is
				// shown, with 11 one item is removed and 10 remain.
				val fragment = target as MyCharactersFragment
				val currentList = fragment.characterAdapter().differ.currentList
				if (currentList.size <= 10) {
					Toast.makeText(fragment.requireContext(), fragment.getString(R.string.character_delete_keep_min, 9), Toast.LENGTH_SHORT).show()
				} else {
					EventReporter.report(KeyboardTrackEvent.MY_KEYBOARD_DELETE_CHARACTERS)
					val adapter = fragment.characterAdapter()
					// Copies the differ's current list before removing, then submits the copy so
					// the adapter diffs old against new.
					val list = currentList.toMutableList()
					list.removeAt(index)
					adapter.submitList(list)
				}
			}
		}
	}

	/**
	 * Loads a point-reading video into a player: case 17 feeds the guide activity, every other
	 * case, including 23, feeds PointReadingFragment.
	 */
	fun onMaterialsLoaded(materials: Materials?) {
		when (caseId) {
			17 -> {
				val pointReadingVideoList = materials?.pointReadingVideoList
				// Case 17 uses the second video, so it needs at least two entries; a null or
				// one-item list does nothing.
				if (pointReadingVideoList != null && pointReadingVideoList.size > 1) {
					val course = pointReadingVideoList[1]
					val activity = target as GuideOpenClickReadingActivity
					Glide.with(activity).load(course.thumb).into(activity.binding.coverView as ImageView)
					val mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(course.url)
					activity.player?.setMediaItem(mediaItem)
					activity.player?.prepare()
					activity.player?.play()
				}
			}
			else -> {
				// The fragment path uses the first video and ignores null materials or an empty
				// list.
				val course = materials?.pointReadingVideoList?.firstOrNull()
				if (course != null) {
					val fragment = target as PointReadingFragment
					// Skips all work once the fragment is detached, since requireContext and the
					// binding need it attached.
					if (fragment.isAdded) {
						Glide.with(fragment.requireContext()).load(course.thumb)
							.into((fragment.binding!! as PointReadingBinding).thumbImage)
						val mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(course.url)
						fragment.player?.setMediaItem(mediaItem)
						fragment.player?.prepare()
						// The item is always prepared, but playback starts only when the fragment
						// is visible; otherwise pendingPlay records that it should start later.
						if (fragment.isVisible) {
							fragment.player?.play()
						} else {
							// 不可见时先暂停，等可见后再播放
							fragment.pendingPlay = true
							fragment.player?.pause()
						}
					}
				}
			}
		}
	}

	/**
	 * Applies new user info: case 4 updates the relation screen, every other caseId refreshes the
	 * gender and birthday labels on the keyboard settings screen.
	 */
	fun onUserInfo(userInfo: UserInfo) {
		when (caseId) {
			4 -> {
				val viewModel = target as RelationViewModel
				// Only page types 1 and 2 react; any other value, including null, returns without
				// work.
				if (viewModel.pageType.value != 1 && viewModel.pageType.value != 2) {
					return
				}
				// A missing intimacy value is treated as 0.3.
				val intimacy = userInfo.intimacy ?: 0.3f
				val scope = viewModel.viewModelScope
				val dispatcher = Dispatchers.Main
				// Both updates run as separate coroutines on the main dispatcher within the view
				// model's scope.
				scope.launch(dispatcher, block = UpdateIntimacyTask(viewModel, intimacy, null))
				viewModel.viewModelScope.launch(dispatcher, block = UpdateUserInfoTask(viewModel, userInfo, null))
				val loadJob = viewModel.loadJob
				// A reload is considered only after a previous load job exists and has finished,
				// and then only when the sex differs from the one last loaded.
				if (loadJob != null && !loadJob.isActive) {
					// 性别变化后重新加载
					if (userInfo.sex != viewModel.loadedSex) {
						viewModel.reload()
					}
				}
			}
			else -> {
				// The label is picked from the shared user info rather than the argument: 1 and 2
				// each map to a fixed label, anything else to a third.
				val genderText = when (UserChatInfoManager.userInfo.sex) {
					1 -> "\u7537"
					2 -> "\u5973"
					else -> "\u672a\u8bbe\u7f6e"
				}
				val birthday = UserChatInfoManager.userInfo.birthday
				val birthdayText = if (birthday != null) {
					// The trimmed birthday is split on hyphens into year, month and day; it needs
					// at least three fields, each parseable as an Int.
					val parts = birthday.trim().split("-")
					val year = parts[0].toInt()
					val month = parts[1].toInt()
					val day = parts[2].toInt()
					KeyboardBasicSettingActivity.formatBirthday(target as KeyboardBasicSettingActivity, year, month, day)
				} else {
					""
				}
				val activity = target as KeyboardBasicSettingActivity
				activity.keyboardBasicSettingActivityBinding.genderText.text = genderText
				activity.keyboardBasicSettingActivityBinding.birthdayText.text = birthdayText
			}
		}
	}

	/**
	 * Starts or stops the fake progress for a generation screen: case 8 drives
	 * CustomizeGenerateFragment, every other case, including 12, drives GenerateProgressFragment.
	 */
	fun onGeneratingChanged(generating: Boolean?) {
		when (caseId) {
			8 -> {
				// A null value fails at !!; true starts the progress, false only cancels it.
				if (generating!!) {
					val fragment = target as CustomizeGenerateFragment
					// Any running animator is cancelled and cleared first, so repeated true values
					// never leave two animators driving the same progress.
					fragment.progressAnimator?.cancel()
					fragment.progressAnimator = null
					// Progress runs from 0 to 75 over 2000 ms; the two added listeners react to
					// the animator's lifecycle events.
					val animator = ValueAnimator.ofFloat(0.0f, 75.0f)
					animator.duration = 2000L
					animator.addUpdateListener(ProgressUpdateListener(fragment, 4))
					animator.addListener(CustomizeGenerateListener(fragment, 3))
					animator.addListener(CustomizeGenerateListener(fragment, 2))
					animator.start()
					fragment.progressAnimator = animator
					// The Lottie animation is loaded from assets only while the fragment has an
					// activity.
					if (fragment.activity != null) {
						(fragment.binding!! as CustomizeGenerateBinding).lottieView.setAnimation("lottie_animation/character_generate_keyboard.json")
						(fragment.binding!! as CustomizeGenerateBinding).lottieView.setImageAssetsFolder("lottie_image/")
						(fragment.binding!! as CustomizeGenerateBinding).lottieView.playAnimation()
					}
				} else {
					// Stopping cancels and clears the animator but leaves the Lottie view as it
					// is.
					val fragment = target as CustomizeGenerateFragment
					fragment.progressAnimator?.cancel()
					fragment.progressAnimator = null
				}
			}
			else -> {
				// Mirrors the case 8 branch for GenerateProgressFragment, with its own listener
				// kinds.
				if (generating!!) {
					val fragment = target as GenerateProgressFragment
					fragment.progressAnimator?.cancel()
					fragment.progressAnimator = null
					val animator = ValueAnimator.ofFloat(0.0f, 75.0f)
					animator.duration = 2000L
					animator.addUpdateListener(ProgressUpdateListener(fragment, 5))
					animator.addListener(GenerateProgressListener(fragment, 2))
					animator.addListener(GenerateProgressListener(fragment, 1))
					animator.start()
					fragment.progressAnimator = animator
					if (fragment.activity != null) {
						(fragment.binding!! as GenerateProgressBinding).lottieView.setAnimation("lottie_animation/character_generate_keyboard.json")
						(fragment.binding!! as GenerateProgressBinding).lottieView.setImageAssetsFolder("lottie_image/")
						(fragment.binding!! as GenerateProgressBinding).lottieView.playAnimation()
					}
				} else {
					val fragment = target as GenerateProgressFragment
					fragment.progressAnimator?.cancel()
					fragment.progressAnimator = null
				}
			}
		}
	}

	/**
	 * Attaches the player, or detaches it when null, to the first guide step for case 18 and to
	 * the second for every other case, including 19.
	 */
	fun bindPlayer(player: com.google.android.exoplayer2.Player?) {
		when (caseId) {
			18 -> {
				val fragment = target as KeyboardFirstStepGuideFragment
				(fragment.binding!! as KeyboardFirstStepGuideBinding).playerView.setPlayer(player)
			}
			else -> {
				val fragment = target as KeyboardSecondStepGuideFragment
				(fragment.binding!! as KeyboardSecondStepGuideBinding).playerView.setPlayer(player)
			}
		}
	}

	override fun invoke(o: Any?): Any? {
		when (caseId) {
			// Case 0 closes the auto-renewal notice dialog.
			0 -> {
				(target as AutoRenewalNoticeDialog).dismiss()
				return Unit
			}
			1 -> {
				// The argument is a banner position that indexes bannerInfos, so it must be within
				// that list.
				val position = (o as Number).toInt()
				val fragment = target as MultProductFragment
				fragment.viewBinding.bannerTitle.text = fragment.bannerInfos[position].title
				fragment.viewBinding.bannerDescribe.text = fragment.bannerInfos[position].describe
				return Unit
			}
			2 -> {
				// Case 2 builds a cache entry for the given key against the target cache and
				// returns it.
				val key = o as String
				return CacheEntry(target as KeyedCache, key)
			}
			3 -> {
				// The cast picks the overload taking the subscription UserInfo, which handles
				// cases 3 and 25.
				invoke(o as com.base.subscribe.bean.UserInfo?)
				return Unit
			}
			4 -> {
				onUserInfo(o as UserInfo)
				return Unit
			}
			5 -> {
				// Only 1 and 2 change the gender options; null or any other value leaves both as
				// they are.
				val selected = o as Int?
				if (selected == 1) {
					val fragment = target as GenderFragment
					(fragment.binding!! as GenderBinding).maleOption.isSelected = true
					(fragment.binding!! as GenderBinding).femaleOption.isSelected = false
				} else if (selected == 2) {
					val fragment = target as GenderFragment
					(fragment.binding!! as GenderBinding).maleOption.isSelected = false
					(fragment.binding!! as GenderBinding).femaleOption.isSelected = true
				}
				return Unit
			}
			6 -> {
				val activity = target as CharacterCustomizeHomeActivity
				// Without a third-party user id the login screen opens; otherwise the settings
				// screen opens and this activity finishes, leaving it off the back stack.
				if (!UserSession.hasThirdPartyUserId()) {
					LoginLauncher.start(activity, "character_market", false, null)
				} else {
					activity.startActivity(Intent(activity, CharacterCustomizeSettingActivity::class.java))
					activity.finish()
				}
				return Unit
			}
			7 -> {
				invoke(o as String)
				return Unit
			}
			8 -> {
				onGeneratingChanged(o as Boolean?)
				return Unit
			}
			9 -> {
				invoke(o as String)
				return Unit
			}
			10 -> {
				invoke(o as String)
				return Unit
			}
			11 -> {
				val category = o as CharacterCategory
				val viewModel = (target as CharacterMarketActivity).marketViewModel()
				// Selection is skipped when the category equals the one already selected.
				if (category != viewModel.selectedCategory.value) {
					viewModel.selectCategory(category)
				}
				return Unit
			}
			12 -> {
				onGeneratingChanged(o as Boolean?)
				return Unit
			}
			13 -> {
				@Suppress("UNCHECKED_CAST")
				val list = o as List<Any?>
				val fragment = target as GenerateResultFragment
				// Stores a fresh mutable copy of the incoming list as the fragment's results.
				fragment.results = list.toMutableList()
				if (fragment.results.size > 0) {
					(fragment.binding!! as GenerateResultBinding).emptyLayout.visibility = View.GONE
					(fragment.binding!! as GenerateResultBinding).resultList.visibility = View.VISIBLE
					// Results are appended to the adapter only on the first load, a load-more or a
					// regeneration; the whole list is then redrawn.
					if (fragment.isInitialLoad || fragment.isLoadingMore || fragment.sharedViewModel().isRegenerating) {
						val data = fragment.results
						val adapter = fragment.resultAdapter
						adapter.items.addAll(data)
						adapter.notifyDataSetChanged()
					}
					// On the first load or a regeneration, message 1 is posted 200 ms later and
					// pendingScroll marks that a scroll is due.
					if (fragment.isInitialLoad || fragment.sharedViewModel().isRegenerating) {
						fragment.pendingScroll = true
						val handler = fragment.handler
						handler.sendMessageDelayed(handler.obtainMessage(1), 200L)
					}
				} else {
					// With no results a toast is shown, the empty layout appears, the list is
					// hidden while keeping its space, and confirming is disabled.
					Toast.makeText(fragment.requireContext(), "\u6682\u65e0\u7ed3\u679c\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show()
					(fragment.binding!! as GenerateResultBinding).emptyLayout.visibility = View.VISIBLE
					(fragment.binding!! as GenerateResultBinding).resultList.visibility = View.INVISIBLE
					(fragment.binding!! as GenerateResultBinding).confirmButton.isEnabled = false
				}
				return Unit
			}
			14 -> {
				// Cases 14, 15, 20 and 28 pass the number as an index to handleIndex.
				handleIndex((o as Number).toInt())
				return Unit
			}
			15 -> {
				handleIndex((o as Number).toInt())
				return Unit
			}
			16 -> {
				invoke(o as String)
				return Unit
			}
			17 -> {
				onMaterialsLoaded(o as Materials?)
				return Unit
			}
			18 -> {
				bindPlayer(o as com.google.android.exoplayer2.Player?)
				return Unit
			}
			19 -> {
				bindPlayer(o as com.google.android.exoplayer2.Player?)
				return Unit
			}
			20 -> {
				handleIndex((o as Number).toInt())
				return Unit
			}
			21 -> {
				// Case 21 hands the chosen character to the dialog's callback, dismisses it and
				// returns false instead of Unit.
				val detail = o as CharacterDetail
				val dialog = target as CharacterPickerDialog
				dialog.onCharacterSelected?.invoke(detail)
				dialog.dismiss()
				return false
			}
			22 -> {
				val tab = o as ChatTab
				val fragment = target as ImageChatFragment
				// The tab is stored before any check, so it stays set even when login or the
				// network blocks the image picker.
				fragment.selectedTab = tab
				if (!UserSession.hasThirdPartyUserId()) {
					(fragment.activity as HomeActivity).openMemberPage("image_chat")
				} else if (!Connectivity.isConnected()) {
					Toast.makeText(fragment.requireContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show()
				} else {
					InputApp.debugMode = true
					val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
					fragment.pickImageLauncher.launch(request)
				}
				// The click is reported in all three branches, tagged with the tab title and
				// whether the user is a VIP.
				val event = TrackEvent.IMAGE_CHAT_CLICK
				event.setParams(
					mapOf(
						"chat_tab" to fragment.getString(tab.titleRes),
						"type" to (if (UserSession.isVip()) "vip" else "non-vip")
					)
				)
				EventReporter.report(event)
				return Unit
			}
			23 -> {
				onMaterialsLoaded(o as Materials?)
				return Unit
			}
			24 -> {
				val category = o as PhrasesCategory
				val catalogClick = TrackEvent.COMMON_PHRASE_CATALOG_CLICK
				// Two events are reported for the same category, each with the category name as
				// type and the same fixed source value.
				catalogClick.setParams(mapOf("type" to category.name, "source" to "\u9875\u9762"))
				EventReporter.report(catalogClick)
				val name = category.name
				val parentId = category.id
				val subId = category.id
				val catalogDetail = TrackEvent.COMMON_PHRASE_CATALOG_DETAIL
				catalogDetail.setParams(mapOf("type" to category.name, "source" to "\u9875\u9762"))
				EventReporter.report(catalogDetail)
				val fragment = target as PhraseCategoryFragment
				// Navigation needs the fragment attached; if it is not, only the events are
				// reported.
				if (fragment.isAdded) {
					val context = fragment.requireContext()
					// SettingActivity reads setting_page_name to choose the page, and the catalog
					// extras carry the name and ids.
					val intent = Intent(context, SettingActivity::class.java)
					intent.putExtra("setting_page_name", "expression_detail_catalog")
					intent.putExtra("expression_detail_catalog_name", name)
					intent.putExtra("expression_detail_catalog_parent_id", parentId)
					intent.putExtra("expression_detail_catalog_sub_id", subId)
					fragment.startActivity(intent)
				}
				return Unit
			}
			25 -> {
				invoke(o as com.base.subscribe.bean.UserInfo?)
				return Unit
			}
			26 -> {
				val date = o as LocalDate
				// 早于目标日期时返回下一天，否则结束
				return if (date.isBefore(target as LocalDate)) date.plusDays(1L) else null
			}
			27 -> {
				val message = o as PushMessage
				// The detail page is added over the list in R.id.container and put on the back
				// stack, so Back removes it and shows the list again.
				val transaction = (target as MessageListFragment).parentFragmentManager.beginTransaction()
				val detail: Fragment = MessageDetailFragment()
				val bundle = Bundle()
				bundle.putString("message_id", message.id)
				detail.arguments = bundle
				transaction.add(R.id.container, detail).addToBackStack("").show(detail)
				transaction.commit()
				return Unit
			}
			28 -> {
				handleIndex((o as Number).toInt())
				return Unit
			}
			else -> {
				// Any caseId without its own branch is treated as user info and handled by
				// onUserInfo's settings-screen branch.
				onUserInfo(o as UserInfo)
				return Unit
			}
		}
	}

	/**
	 * For case 3 the about screen shows the user section only when a third-party user id exists;
	 * for every other case, including 25, the member panel refreshes.
	 */
	fun invoke(info: com.base.subscribe.bean.UserInfo?) {
		when (caseId) {
			3 -> {
				val loggedIn = UserSession.hasThirdPartyUserId()
				val activity = target as AboutUsActivity
				if (loggedIn) {
					activity.aboutUsActivityBinding.userLayout.visibility = View.VISIBLE
				} else {
					activity.aboutUsActivityBinding.userLayout.visibility = View.GONE
				}
			}
			else -> (target as MemberPanel).refresh()
		}
	}

	/**
	 * Applies a typed-in text: cases 7, 9 and 10 add a custom career, hobby or nature, every other
	 * case, including 16, copies a phrase.
	 */
	fun invoke(text: String) {
		when (caseId) {
			7 -> {
				// Custom entries use id -1 together with the entered text.
				val career = CharacterCareer(-1, text)
				val fragment = target as CareerStepFragment
				// Career allows one choice, so the list is cleared first; hobbies and natures
				// below are appended to.
				fragment.selectedCareers.clear()
				fragment.selectedCareers.add(career)
				fragment.refreshCareers()
				fragment.updateNextButton()
			}
			9 -> {
				val hobby = CharacterHobby(-1, text)
				val fragment = target as HobbyStepFragment
				fragment.selectedHobbies.add(hobby)
				fragment.refreshHobbies()
				fragment.updateNextButton()
			}
			10 -> {
				val nature = CharacterNature(-1, text)
				val fragment = target as NatureStepFragment
				fragment.selectedNatures.add(nature)
				fragment.refreshNatures()
				fragment.updateNextButton()
			}
			else -> {
				val fragment = target as PhraseDetailFragment
				val context = fragment.context
				// The copy runs only while the fragment has both a context and a view; otherwise
				// nothing is copied or reported.
				if (context != null) {
					val view = fragment.view
					if (view != null) {
						ClipboardHelper.copyToClipboard(context, view, text)
						val event = TrackEvent.COMMON_PHRASE_CATALOG_DETAIL_COPY
						event.setParams(mapOf("common_phrase_catalog_detail_copy" to text, "source" to "\u9875\u9762"))
						EventReporter.report(event)
					}
				}
			}
		}
	}
}
