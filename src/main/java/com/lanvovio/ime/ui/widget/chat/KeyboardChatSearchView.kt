/*
 * Shows a chat search panel inside the keyboard, made of a search field, a first panel
 * (obdaNorRootView) and a results panel (secondPanel) holding the keywords list. Submitting a
 * query from the field hides the first panel, shows the results panel and runs search. search
 * records an analytics event for a given query and then passes the string to keywords. In the
 * list, tapping an item's text puts it into the field, and copying places it on the clipboard.
 * resetAndHide puts the panels back to their starting state and hides the whole view.
 */
package com.lanvovio.ime.ui.widget.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import analytics.AnalyticsEvent2
import app.callbacks.ChatActionHandler
import databinding.KeyboardChatSearchBinding
import tracking.Analytics

class KeyboardChatSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {

    val binding = KeyboardChatSearchBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by the host. When it is null, the back button does nothing.
     */
    var doOnBack: (() -> Unit)? = null

    init {
        binding.run {
            // makes the list area clickable so taps don't fall through
            obdaNorRootView.setOnClickListener { }
            backButton.setOnClickListener {
                doOnBack?.invoke()
            }
            editSearch.run {
                // Runs on submit. The panel switch comes before search, so the results panel is
                // already showing when the list loads.
                doOnSearchChat = { query ->
                    obdaNorRootView.visibility = GONE
                    secondPanel.visibility = VISIBLE
                    // The field gives up its focus, so the results show and the keys type into the
                    // app's field again.
                    clearFocus()
                    search(query.toString())
                }
                // While the search field holds focus, the keys type into it and the results
                // (topView) make way for them.
                focusChangeListener = ChatActionHandler(this@KeyboardChatSearchView, 0)
            }
            keywords.run {
                applyItemDecoration(
                    resources.getDimensionPixelSize(2131166376),
                    resources.getDimensionPixelSize(2131166542),
                    resources.getDimensionPixelSize(2131166509),
                    resources.getDimensionPixelSize(2131166420)
                )
                onDialogueTextClickListener = {
                    editSearch.setSearchText(it)
                }
                onDialogueCopyClickListener = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, it))
                }
                onFreeGetClickListener = { }
                onSubscribeClickListener = { }
            }
            editSearch.setEditTextBackground(2131231810)
        }
    }

    /**
     * Clearing the text and restoring the first panel means the view starts from the empty state
     * the next time it is made visible, not with the previous results.
     */
    fun resetAndHide() {
        binding.editSearch.setSearchText("")
        binding.obdaNorRootView.visibility = VISIBLE
        binding.secondPanel.visibility = GONE
        visibility = GONE
    }

    /**
     * A null query falls back to editSearch.defaultSearchField and sends no event. Any non-null
     * query, even an empty one, is tracked with itself as content.
     */
    fun search(query: String?) {
        val searchString: String
        if (query == null) {
            searchString = binding.editSearch.defaultSearchField
        } else {
            searchString = query
            val event = AnalyticsEvent2.SPEECH_SCRIPT_SEARCH
            event.setParams(mapOf("content" to query, "source" to "键盘"))
            Analytics.track(event)
        }
        binding.keywords.search(searchString, false)
    }
}
