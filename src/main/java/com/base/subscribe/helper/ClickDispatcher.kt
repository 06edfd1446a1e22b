/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance is built with an
 * action code and two objects, and onClick casts those objects to the types its branch expects and
 * calls into them. Most branches serve RecyclerView rows: they read bindingAdapterPosition at
 * click time, skip NO_POSITION, look the item up in the adapter's list and pass it to a nullable
 * callback on the adapter. Other branches drop an item from a selection and redraw, start
 * activities, check network and membership before a search, or start a background ad-config load.
 * Nothing is kept between clicks except the three constructor values.
 */
package com.base.subscribe.helper

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent as PhraseAnalyticsEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.context.AccessibilityUtil
import app.context.AppContext
import tracking.ToastHelper
import app.calendar.CalendarDayAdapter
import app.calendar.CalendarDayViewHolder
import app.callbacks.UiCallback
import app.character.list.CategoryAdapter as CategoryListAdapter
import app.character.list.CategoryViewHolder
import norvaren.CharacterListAdapter as CharacterAdapter
import norvaren.CharacterViewHolder
import app.chat.adapter.BindingViewHolder
import app.chat.adapter.ChatAdapter
import app.chat.model.ReplyItem
import app.chat.model.SendItem
import app.chat.ui.SpeechScriptSearchFragment
import app.chat.ui.VideoFragment
import com.talrovan.input.R
import com.talrovan.input.character.customize.model.CharacterCareer
import com.talrovan.input.character.customize.model.CharacterHobby
import com.talrovan.input.character.customize.model.CharacterNature
import com.talrovan.input.complaint.ComplaintActivity
import com.talrovan.input.component.ShowInputMethodPickerActivity
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import com.lanvovio.chat.speechscript.model.HotWord
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import lorderen.CoroutineLauncher
import app.character.CareerSelectFragment
import app.character.CharacterNatureFragment
import app.character.HobbyPickerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.floating.overlay.FloatingBallView
import app.message.list.MessageViewHolder
import app.message.list.PushMessageAdapter
import app.network.NetworkUtils
import lorvenia.CategoryAdapter
import lorvenia.CategoryTextViewHolder
import lorvenia.PhraseCategoryAdapter
import lorvenia.CategoryViewHolder as PhraseCategoryViewHolder
import lorvenia.PhraseDetailAdapter
import lorvenia.PhraseDetailViewHolder
import solvonor.PhrasesCategoryAdapter
import keyboard.privacy.PrivacyDialog
import ui.chat.ReplyAdapter
import ui.chat.ReplyViewHolder
import ui.chat.ToneAdapter
import ui.chat.ToneViewHolder
import app.session.UserSession
import app.ads.AdConfigLoader
import tracking.Analytics

/**
 * Shared click listener; [action] selects the handler, [target] and [argument] are its inputs.
 */
class ClickDispatcher(
    val action: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {
    /**
     * action picks the branch; target and argument are cast to the types that branch expects, so a
     * mismatched pair throws ClassCastException on click. Any action not listed does nothing.
     */
    override fun onClick(v: View) {
        when (action) {
            4 -> {
                val viewModel = target as CareerSelectFragment
                val career = argument as CharacterCareer
                // Actions 4, 5 and 6 work the same way. The argument is the tapped item, it is
                // removed from the fragment's selection, and then the fragment's two refresh calls
                // run in the order shown.
                viewModel.selectedCareers.remove(career)
                viewModel.refreshSelectedView()
                viewModel.renderCareerTags()
            }

            5 -> {
                val viewModel = target as HobbyPickerFragment
                val hobby = argument as CharacterHobby
                viewModel.selectedHobbies.remove(hobby)
                viewModel.refreshSelectedHobbies()
                viewModel.populateAllHobbies()
            }

            6 -> {
                val viewModel = target as CharacterNatureFragment
                val nature = argument as CharacterNature
                viewModel.selectedNatures.remove(nature)
                viewModel.updateEmptyState()
                viewModel.refreshFlexbox()
            }

            7 -> {
                val viewHolder = target as CategoryViewHolder
                val viewModel = argument as CategoryListAdapter
                // The position is read when the click happens, not when the row was bound, so a
                // row that has moved since binding still maps to its current item. NO_POSITION
                // appears while a row is being removed or is not yet laid out, and then no item is
                // reported.
                val adapterPosition = viewHolder.bindingAdapterPosition
                // onCategoryClick is nullable, so when no callback is set the click is dropped
                // after the position check.
                if (adapterPosition != RecyclerView.NO_POSITION) viewModel.onCategoryClick?.invoke(viewModel.categories[adapterPosition])
            }

            9 -> {
                val activity = target as ComplaintActivity
                val imageUri = argument as Uri
                // The image list is redrawn from selectedImages after the removal.
                activity.selectedImages.remove(imageUri)
                activity.refreshImageViews()
            }

            10 -> {
                val viewHolder = target as FloatingBallView
                val viewModel = argument as Context
                // Only dragState values 0, 1 and 6 react. Any other state ignores the click.
                when (viewHolder.dragState) {
                    0, 1 -> {
                        // 点击悬浮球直接弹出输入法选择
                        val pickerIntent = Intent(
                            viewModel,
                            ShowInputMethodPickerActivity::class.java
                        )
                        // The argument is typed only as Context, and starting an activity from a
                        // Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
                        pickerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        viewModel.startActivity(pickerIntent)
                    }

                    6 -> {
                        viewHolder.hideToEdge()
                    }
                }
            }

            11 -> {
                val viewModel = target as PhrasesCategoryAdapter
                val catalog = argument as PhrasesCategory
                // The category comes straight from the argument, so unlike the holder-based
                // branches there is no position lookup and no NO_POSITION check.
                viewModel.onCategoryClick?.invoke(catalog)
            }

            13 -> {
                val viewModel = target as SpeechScriptSearchFragment
                val hotWord = argument as HotWord
                // When offline, the click only shows the toast. No search runs and no quota is
                // used.
                if (!NetworkUtils.hasInternetConnection()) {
                    // 无网络：已登录/未登录一律给出提示
                    val inflater = LayoutInflater.from(viewModel.requireContext())
                    // A null root means the inflated view is not attached to any parent, and the
                    // layout params of its root element are ignored.
                    val toastView = inflater.inflate(R.layout.layout_toast_tip, null)
                    Toast(viewModel.requireContext()).apply {
                        view = toastView
                        duration = Toast.LENGTH_SHORT
                        setGravity(Gravity.CENTER, 0, 0)
                        // The message is set through a safe call on tv_message. If the layout has
                        // no view with that id, the toast shows whatever the layout holds by
                        // default.
                        AppContext.getString(R.string.transmitlist_network_disconnected)
                            .let { msg ->
                                view?.findViewById<TextView>(R.id.tv_message)?.text = msg
                            }
                        duration = Toast.LENGTH_LONG
                        show()
                    }
                } else {
                    // When online there are three outcomes. Users without a third-party id go to
                    // HomeActivity's member page. VIP users search with counted = false. Other
                    // signed-in users search with counted = true only while remainQuota is above
                    // zero; otherwise the fragment's own member page opens. Example: remainQuota 1
                    // leads to a search, and remainQuota 0 opens the member page.
                    if (UserSession.hasThirdPartyUserId()) {
                        if (UserSession.isVipUser()) {
                            // pendingQuery, the search box text, the search and the quota view all
                            // receive the same hotWord.title, in that order.
                            viewModel.pendingQuery = hotWord.title
                            viewModel.binding.searchInput.setSearchText(hotWord.title)
                            viewModel.performSearch(hotWord.title, counted = false)
                            viewModel.showQuotaState(hotWord.title, onceMore = false)
                        } else {
                            if (viewModel.remainQuota > 0) {
                                viewModel.pendingQuery = hotWord.title
                                viewModel.binding.searchInput.setSearchText(hotWord.title)
                                viewModel.performSearch(
                                    hotWord.title,
                                    counted = true
                                )
                                viewModel.showQuotaState(hotWord.title, onceMore = false)
                            } else {
                                viewModel.openMemberPage()
                            }
                        }
                    } else {
                        // requireActivity throws if the fragment is no longer attached. If the
                        // host is not a HomeActivity, nothing happens.
                        viewModel.requireActivity().let { activity ->
                            if (activity is HomeActivity) {
                                activity.openMemberPage(
                                    source = "speech_script_search"
                                )
                            }
                        }
                    }
                }
            }

            14 -> {
                val view = target as View
                val viewModel = argument as VideoFragment
                // The steps run in this order: track the event, open accessibility settings from
                // the clicked view's context, queue the delayed resume message, and then start the
                // guide activity if the fragment is still attached.
                Analytics.track(AnalyticsEvent.CLICK_READING_GUIDE_CLICK)
                AccessibilityUtil.openAccessibilitySettings(view.context)
                // isReady is set before the delayed message is queued, so the handler sees it when
                // the message arrives after resumeDelayMs.
                viewModel.isReady = true
                val handler = viewModel.handler
                handler.sendMessageDelayed(
                    handler.obtainMessage(viewModel.MSG_RESUME),
                    viewModel.resumeDelayMs
                )
                // isAdded guards requireContext, which throws once the fragment is detached. In
                // that case the settings screen still opens and the resume message is still
                // queued, but no guide is shown.
                if (viewModel.isAdded) {
                    val intent = Intent(
                        viewModel.requireContext(),
                        GuideOpenClickReadingActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    viewModel.startActivity(intent)
                }
            }

            16 -> {
                val viewHolder = target as ReplyViewHolder
                val viewModel = argument as ReplyAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                // onReplyClick is nullable. When it is unset, a valid position still produces no
                // effect.
                if (adapterPosition != RecyclerView.NO_POSITION) viewModel.onReplyClick?.invoke(
                    viewModel.replies[adapterPosition]
                )
            }

            17 -> {
                val viewHolder = target as ToneViewHolder
                val viewModel = argument as ToneAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val data = viewModel.tones[adapterPosition]
                    // selectTone runs before onToneSelected, so the adapter's own selection is
                    // updated before the listener receives the tone.
                    viewModel.selectTone(data)
                    viewModel.onToneSelected?.invoke(data)
                }
            }

            18 -> {
                val viewHolder = target as CalendarDayViewHolder
                val viewModel = argument as CalendarDayAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                // The listener fires only when the tapped row differs from selectedIndex. Example:
                // with selectedIndex 3, tapping row 3 is ignored, and tapping row 5 passes days[5]
                // to onItemClickListener.
                if (adapterPosition != RecyclerView.NO_POSITION && viewModel.selectedIndex != adapterPosition) {
                    val date = viewModel.days[adapterPosition]
                    viewModel.onItemClickListener.invoke(date)
                }
            }

            19 -> {
                val viewModel = target as PushMessageAdapter
                val viewHolder = argument as MessageViewHolder
                val adapterPosition = viewHolder.bindingAdapterPosition
                // currentItem is null when the position is NO_POSITION or when peek yields null.
                // In either case onItemClick is not called.
                val currentItem = if (adapterPosition != RecyclerView.NO_POSITION) viewModel.peek(adapterPosition) else null
                if (currentItem != null) viewModel.onItemClick?.invoke(currentItem)
            }

            20 -> {
                val viewHolder = target as PrivacyDialog
                val viewModel = argument as SplashActivity
                val task = UiCallback(viewModel, 28)
                // The task runs in GlobalScope rather than the dialog's lifetime, so dismissing the
                // dialog right after does not cancel it. It gets the ad config once it is loaded.
                CoroutineLauncher.launch(GlobalScope, null, null, { AdConfigLoader.load { task(it) } }, 3)
                // dismiss runs as soon as the launch call returns. It does not wait for the ad
                // config to load.
                viewHolder.dismiss()
            }

            22 -> {
                val viewHolder = target as BindingViewHolder
                val viewModel = argument as ChatAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val chatData = viewModel.items[adapterPosition]
                    // Actions 22 and 23 differ only in the row type they accept: 22 handles
                    // ReplyItem and 23 handles SendItem. A row of the other type is ignored, and
                    // both branches pass the item and its content to onPromptClick.
                    if (chatData is ReplyItem) {
                        viewModel.onPromptClick?.invoke(chatData, chatData.content)
                    }
                }
            }

            23 -> {
                val viewHolder = target as BindingViewHolder
                val viewModel = argument as ChatAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val chatData = viewModel.items[adapterPosition]
                    if (chatData is SendItem) {
                        viewModel.onPromptClick?.invoke(chatData, chatData.content)
                    }
                }
            }

            24 -> {
                val viewHolder = target as CharacterViewHolder
                val viewModel = argument as CharacterAdapter
                // Unlike the other list branches, options receives the row position rather than an
                // item, so the adapter resolves the item itself.
                if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) viewModel.options?.invoke(
                    viewHolder.bindingAdapterPosition
                )
            }

            25 -> {
                val viewHolder = target as PhraseCategoryViewHolder
                val viewModel = argument as PhraseCategoryAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // On a selection change, the old position is saved and the new one stored.
                    // Both rows are then redrawn so the old highlight clears and the new one
                    // shows, the listener gets the category with its position, and the method
                    // returns. Example: with row 2 selected, tapping row 4 redraws rows 2 and 4
                    // and reports (categories[4], 4).
                    val previousPosition = viewModel.selectedPosition
                    if (adapterPosition != previousPosition) {
                        viewModel.selectedPosition = adapterPosition
                        viewModel.notifyItemChanged(previousPosition)
                        viewModel.notifyItemChanged(adapterPosition)
                        viewModel.onItemClickListener?.invoke(viewModel.categories[adapterPosition] to adapterPosition)
                        return
                    }
                }
                // This line is reached when the tapped row is already selected or the position is
                // NO_POSITION. The listener fires again only when selectedPosition is 0, which
                // means re-tapping row 0. Re-tapping any other selected row does nothing.
                if (adapterPosition != RecyclerView.NO_POSITION && viewModel.selectedPosition == 0) viewModel.onItemClickListener?.invoke(viewModel.categories[adapterPosition] to adapterPosition)
            }

            26 -> {
                val viewModel = target as PhraseDetailAdapter
                val viewHolder = argument as PhraseDetailViewHolder
                // The text comes from the holder's on-screen contentText, not from adapter data,
                // so whatever the view currently shows is what gets passed on.
                viewModel.onItemClickListener?.invoke(viewHolder.contentText.text.toString())
            }

            27 -> {
                val viewHolder = target as CategoryTextViewHolder
                val viewModel = argument as CategoryAdapter
                val adapterPosition = viewHolder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Same selection rule as the phrase category list.
                    val previousPosition = viewModel.selectedPosition
                    if (adapterPosition != previousPosition) {
                        viewModel.selectedPosition = adapterPosition
                        viewModel.notifyItemChanged(previousPosition)
                        viewModel.notifyItemChanged(adapterPosition)
                        // the parameter pairs are built but only the event is reported
                        "type" to viewModel.categories[adapterPosition].name
                        "source" to "键盘"
                        // Both events are tracked only on a selection change: the catalog click
                        // before the listener runs and the catalog detail after it. Re-tapping row
                        // 0 below reports neither event.
                        Analytics.track(PhraseAnalyticsEvent.COMMON_PHRASE_CATALOG_CLICK)
                        viewModel.onItemClickListener?.invoke(viewModel.categories[adapterPosition] to adapterPosition)
                        "type" to viewModel.categories[adapterPosition].name
                        "source" to "键盘"
                        Analytics.track(PhraseAnalyticsEvent.COMMON_PHRASE_CATALOG_DETAIL)
                        return
                    }
                }
                // Re-clicking the selected row refreshes it only when the row is 0.
                if (adapterPosition != RecyclerView.NO_POSITION && viewModel.selectedPosition == 0) viewModel.onItemClickListener?.invoke(viewModel.categories[adapterPosition] to adapterPosition)
            }

            28 -> {
                val listView = target as DialogueSearchListView
                val context = argument as Context
                // When online, the search reruns for the stored keyword if there is one, and the
                // retry listener is then called either way. When offline, the same message is
                // shown in one of two ways, depending on whether the current process name matches
                // the package name.
                if (NetworkUtils.hasInternetConnection()) {
                    val keyword = listView.keyword
                    if (keyword != null) {
                        listView.search(keyword, false)
                    }
                    listView.onRetryClickListener?.invoke()
                } else if (AppContext.currentProcessName(context) != context.packageName) {
                    // This path is taken when the process name differs from packageName. It uses a
                    // plain Toast instead of ToastHelper.
                    Toast.makeText(context, AppContext.getString(2131952477), Toast.LENGTH_SHORT).show()
                } else {
                    ToastHelper.show(context, AppContext.getString(2131952477))
                }
            }
        }
    }
}
