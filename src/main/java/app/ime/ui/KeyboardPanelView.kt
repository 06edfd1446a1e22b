/*
 * Hosts the input method's panel: it inflates one layout, forwards key, handwriting, candidate,
 * syllable, voice and clipboard events from child views to nullable listener properties the host
 * sets, and switches panels by flipping visibility in click handlers. The keyboardType setter is
 * the hub for layout changes: it picks the keyboard's input mode, the toggle icon, the keyboard
 * height and the full-screen handwriting pad. lastKeyboardType keeps the last type other than 32
 * so the toggle can go back to it. updateCandidates swaps the tool group for the candidate bar
 * whenever a match has words or composing text. A clipboard listener on ClipboardHelper's shared
 * manager is added on attach and removed on detach.
 */
package app.ime.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.ZAJ
import app.ads.AdConfigLoader
import app.imagechat2.ImageChatPopup
import app.keyboard.chat.ClickActionListener
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent as ShowEvent
import clipboard.ClipboardHelper
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingListView
import app.context.AppContext
import app.context.HandwritingConfig
import databinding.KeyboardLayoutBinding
import databinding.SyllableBarBinding
import kotlinx.coroutines.launch
import app.keyboard.registry.Candidate
import app.keyboard.registry.HandwritingPoint
import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyCode
import app.keyboard.registry.MatchResult
import kotlinx.coroutines.GlobalScope
import torvelix.AppSettings
import app.skin.SkinManager
import tracking.Analytics

class KeyboardPanelView(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        /**
         * Shared by every instance through the companion: showInspirationalChat sets it to true
         * and showKeyboardView sets it to false.
         */
        var keyboardShown: Boolean = true
        var handwritingFlag: Boolean? = null

        // Keyboard types: 1 english_26, 2 pinyin_26, 4 pinyin_9, 8 stroke, 16 handwriting
        fun mapTypeToInputMode(type: Int) = when (type) {
            // Example: type 16 gives mode 11 while the full-screen handwriting setting is on and 5
            // otherwise; 32 gives 10, and any unlisted type gives 0.
            1 -> 9
            2 -> 3
            4 -> 4
            8 -> 6
            16 -> if (AppSettings.isFullScreenHandwritingMode()) 11 else 5
            32 -> 10
            else -> 0
        }

        /**
         * The setter passes lastKeyboardType here, which it updates only for types other than 32,
         * so 32 has no icon; unlisted types give resource id 0.
         */
        fun getTypeIconResId(type: Int) = when (type) {
            1 -> R.drawable.keyboard_type_26_en
            2 -> R.drawable.keyboard_type_26
            4 -> R.drawable.keyboard_type_9
            8 -> R.drawable.keyboard_type_stroke
            16 -> if (AppSettings.isFullScreenHandwritingMode()) R.drawable.keyboard_type_handwriting else R.drawable.keyboard_type_basic_handwriting
            else -> 0
        }
    }

    /**
     * Each child view's event is sent on through one of these with a safe call, so while a
     * listener is null its events are dropped.
     */
    var onKeyCodeInputListener: ((keyCode: KeyCode, keyAction: KeyAction) -> Unit)? = null
    var onHandwritingInputListener: ((List<HandwritingPoint>) -> Unit)? = null
    var onCandidateViewClickListener: ((Candidate) -> Unit)? = null
    var onSyllableItemClickListener: ((Candidate) -> Unit)? = null
    var onVoiceRecognitionEventListener: ((start: Boolean) -> Unit)? = null
    var onVoiceAccentSelectedCallback: ((accent: String) -> Unit)? = null
    var onClipboardContentClickCallback: ((text: String) -> Unit)? = null
    /**
     * Called last in the keyboardType setter with the previous and new type, also when both are
     * equal.
     */
    var onKeyboardTypeChangedListener: ((oldType: Int, newType: Int) -> Unit)? = null

    var onShowCallback: (() -> Unit)? = null
    var onBackCallback: (() -> Unit)? = null

    var pendingState: Int = 0

    /** The screenshot chat's tip under its entry while it shows (ClickActionListener kind 5). */
    var imageChatPopup: ImageChatPopup? = null
    /**
     * Inflated with attachToParent true, so the layout becomes this frame's child; it must be
     * declared before init, which reads it, because property initializers and init blocks run in
     * declaration order.
     */
    val binding: KeyboardLayoutBinding = KeyboardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Added to the clipboard manager in onAttachedToWindow and removed in onDetachedFromWindow.
     */
    private val clipboardChangeListener = ClipboardChangeListener(context, this)

    /**
     * Held as Lazy objects so the skin drawables load on first use rather than at construction;
     * the delegates below then return the same instance each time.
     */
    private val closeDrawableLazy = lazy { SkinManager.getInstance().getDrawable(R.drawable.candidates_close) }
    private val clearDrawableLazy = lazy { SkinManager.getInstance().getDrawable(R.drawable.candidates_clear_picture) }
    private val candidatesCloseDrawable by closeDrawableLazy
    private val candidatesClearDrawable by clearDrawableLazy


    var keyboardType: Int = 2
        set(value) {
            // Only the five selectable types get a name; 32 and unknown values skip the logging
            // call but still run the rest of the setter.
            var keyboardName = ""
            val oldType = field
            when (value) {
                4 -> keyboardName = "pinyin_9"
                2 -> keyboardName = "pinyin_26"
                1 -> keyboardName = "english_26"
                8 -> keyboardName = "stroke"
                16 -> keyboardName = "handwriting"
                else -> {}
            }
            if (keyboardName.isNotBlank()) {
                // Logs the selected keyboard type
                ZAJ.v("type", keyboardName, AnalyticsEvent.KEYBOARD_TYPE_ICON_CLICK, AnalyticsEvent.KEYBOARD_TYPE_ICON_CLICK)
            }
            field = value
            // 32 is kept out so that the toggle click can return to the last real keyboard type.
            if ((value != 32)) {
                lastKeyboardType = value
            }
            // The toggle's selected state is what its click handler reads: selected means a normal
            // type is showing. Example: at type 4 a click sets 32, which deselects the toggle, and
            // the next click restores 4 from lastKeyboardType.
            binding.keyboardTypeToggle.isSelected = value != 32
            binding.typeSwitchGroup.isSelected = value == 32
            // The icon always comes from lastKeyboardType, so while type 32 shows, the toggle
            // still shows the last real type's icon.
            binding.keyboardTypeToggle.setImageDrawable(SkinManager.getInstance().getDrawable(getTypeIconResId(lastKeyboardType)))
            binding.keyboard.switchKeyboardType(mapTypeToInputMode(value))
            // Runs after the mode switch so that the pad reflects the new type: it hides for any
            // type but 16.
            updateFullScreenHandwritingPad(false)
            val keyboardHeight: Int
            val candidateIconMargin: Int
            // Handwriting takes the taller pad height and its own candidate icon margin; every
            // other type shares the keyboard height.
            if (value == 16) {
                keyboardHeight = resources.getDimensionPixelSize(R.dimen.pad_height_sw720dp)
                candidateIconMargin = resources.getDimensionPixelSize(R.dimen.candidate_top_icon_margin)
            } else {
                keyboardHeight = resources.getDimensionPixelSize(R.dimen.keyboard_height_sw720dp)
                candidateIconMargin = resources.getDimensionPixelSize(R.dimen.candidate_top_icon_margin_sw720dp)
            }
            (binding.candidatesTopIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = candidateIconMargin
            binding.keyboardContainer.layoutParams.height = keyboardHeight
            onKeyboardTypeChangedListener?.invoke(oldType, value)
        }
        
    /**
     * Starts at the backing field's initial 2; the setter that also writes it runs only when
     * keyboardType is assigned after construction.
     */
    var lastKeyboardType: Int = keyboardType

    init {
        (binding.keyboardChatSearch.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // A negative top margin equal to the candidate icon's height pulls the search panel up
            // over that icon; reassigning the layout params makes the view take the change.
            val candidateIconHeight = resources.getDimensionPixelSize(R.dimen.guide_chat_candidate_top_icon_height)
            it.topMargin = -candidateIconHeight
            binding.keyboardChatSearch.layoutParams = it
        }

        // Closes the search, settings, type selector and common phrase panels before the clipboard
        // bar shows, so none of them covers it.
        binding.candidatesTopIcon.setOnClickListener {
            binding.keyboardChatSearch.isVisible = false
            binding.keyboardSystemConfig.isVisible = false
            binding.keyboardTypeSelectView.isVisible = false
            binding.commonPhrase.isVisible = false
            showClipboardContent()
        }

        binding.inspirationalChat.let {
            // The chat's entries open the opening lines (3), the character setting (4) and the
            // quota card (5); the panels' closes (6, 8, 9) go back to the chat, the switch (7) to
            // the keys.
            it.onDismissCallback = KeyboardActionRunner(this, 3)
            it.onPasteCallback = KeyboardActionRunner(this, 4)
            it.onClearCallback = KeyboardActionRunner(this, 5)
            binding.characterChatQuotaDetail.doOnClose = KeyboardActionRunner(this, 6)
            it.onSubmitCallback = KeyboardActionRunner(this, 7)
            binding.prologueInputLayout.onDismissCallback = KeyboardActionRunner(this, 8)
            binding.keyboardCharacterSetting.onCompleteCallback = KeyboardActionRunner(this, 9)
        }
        binding.keyboard.let {
            it.onKeyCodeInputListener = { keyCode: KeyCode, keyAction: KeyAction ->
                onKeyCodeInputListener?.invoke(keyCode, keyAction)
            }
            binding.inspirationalChat.setKeyCodeInputHandler { _, keyCode, keyAction -> onKeyCodeInputListener?.invoke(keyCode, keyAction) }
            // The opening-lines input may pass a null action; it is sent on as a click.
            binding.prologueInputLayout.setKeyCodeInputHandler { _, keyCode, keyAction -> onKeyCodeInputListener?.invoke(keyCode, keyAction ?: KeyAction.CLICK) }
            it.onHandwritingInputListener = { points -> onHandwritingInputListener?.invoke(points) }
            it.onSyllableItemClickListener = { candidate -> onSyllableItemClickListener?.invoke(candidate) }
            // A type change made inside the keyboard goes through the setter too, so the icon,
            // heights, pad and type listener update as for a selector choice.
            it.onKeyboardTypeChangedListener = { type -> keyboardType = type }
        }
        binding.chatEntry.setOnClickListener { showInspirationalChat() }
        binding.imageChatEntry.setOnClickListener(ClickActionListener(5, context, this))

        binding.candidatesBar.candidatesView.let { candidatesView ->
            candidatesView.currentSelectPosition = 0
            candidatesView.addItemDecoration(CandidateItemDecoration(context))
            // Returning true reports the click as handled once the candidate is sent on.
            candidatesView.onItemClickListener = {
                onCandidateViewClickListener?.invoke(it)
                true
            }
        }
        binding.candidatesBar.clearOrShowMore.setOnClickListener { handleClearOrCloseClick() }
        binding.candidatesDetailView.let {
            it.onKeyCodeInputListener = { keyCode: KeyCode, keyAction: KeyAction ->
                onKeyCodeInputListener?.invoke(keyCode, keyAction) 
            }
            it.onCandidateViewClickListener = { candidate ->
                onCandidateViewClickListener?.invoke(candidate)
            }
            it.onSyllableItemClickListener = { candidate ->
                onSyllableItemClickListener?.invoke(candidate)
            }
        }

        // This icon is visible only while there are no candidates, as updateCandidates sets it.
        binding.candidateMoreIcon.setOnClickListener {
            onShowCallback?.invoke()
        }
        binding.toolIconRight.setOnClickListener {
            // The selector opens with the current type marked; its list offers 16, 4, 2, 8 and 1,
            // never 32.
            binding.keyboardTypeSelectView.settingList.setCurrentType(keyboardType)
            binding.keyboardTypeSelectView.isVisible = true
        }
        binding.keyboardTypeSelectView.let {
            it.settingList.setSupportedTypes(listOf(16, 4, 2, 8, 1))
            // Back closes the selector; the activity that also hosts it finishes instead.
            it.settingList.onDismissAction = { binding.keyboardTypeSelectView.isVisible = false }
            (it.settingList as KeyboardSettingListView).onTypeSelected = { type ->
                binding.keyboardTypeSelectView.isVisible = false
                binding.keyboardSystemConfig.isVisible = false
                keyboardType = type
            }
        }
        // With the common phrase panel visible, updateFullScreenHandwritingPad takes its hide
        // branch, so the pad cannot cover the phrases.
        binding.toolIcon4.setOnClickListener {
            resetKeyboardInput()
            binding.commonPhrase.isVisible = true
            binding.commonPhrase.refresh()
            binding.keyboardTypeSelectView.isVisible = false
            updateFullScreenHandwritingPad(false)
        }
        binding.keyboard.onVoiceRecognitionEventListener = { start ->
            onVoiceRecognitionEventListener?.invoke(start)
        }
        binding.keyboard.onVoiceAccentSelectedCallback = { accent ->
            onVoiceAccentSelectedCallback?.invoke(accent)
        }
        // Passes whether the pad is gone as forceShow, which sets its elevation to 1 when true and
        // 0 when false; its visibility still follows the full-screen setting.
        binding.keyboard.onToggleHandwritingScreenListener = {
            if (keyboardType == 16) {
                updateFullScreenHandwritingPad(binding.fullScreenHandwritingPad.isGone)
            }
        }
        binding.toolIcon3.setOnClickListener {
            Analytics.track(AnalyticsEvent.KEYBOARD_SETTING_ICON_CLICK)
            resetKeyboardInput()
            binding.keyboardSystemConfig.isVisible = true
            binding.keyboardTypeSelectView.isVisible = false
        }
        // Selected means a normal type is showing, so the click switches to 32; otherwise it
        // restores the remembered type.
        binding.keyboardTypeToggle.setOnClickListener {
            keyboardType = if (it.isSelected) 32 else lastKeyboardType
        }
        binding.keyboardChatSearch.doOnBack = {
            binding.keyboardChatSearch.isVisible = false
        }
        binding.toolIconLeft.setOnClickListener {
            resetKeyboardInput()
            // search(null) runs before the view becomes visible, so it opens on the default query.
            binding.keyboardChatSearch.search(null)
            binding.keyboardChatSearch.isVisible = true
            updateFullScreenHandwritingPad(false)
        }
        binding.commonPhrase.doOnBack = {
            binding.commonPhrase.isVisible = false
        }

        // Strokes from the full-screen pad reach the same handwriting listener as strokes from the
        // keyboard's own pad.
        binding.fullScreenHandwritingPad.onStrokesChanged = { points -> onHandwritingInputListener?.invoke(points) }
        // While writing, the pad is raised to elevation 1, and it drops back to 0 when writing
        // stops, but only in handwriting type.
        binding.fullScreenHandwritingPad.onDrawingStateChanged = { isWriting -> 
            if (keyboardType == 16) {
                updateFullScreenHandwritingPad(isWriting)
            }
        }
        binding.clipboardText.setOnClickListener {
            onClipboardContentClickCallback?.invoke(binding.clipboardText.text.toString())
        }
        binding.typeSwitchIcon.setOnClickListener { }
    }

    /**
     * The close drawable, set while composing text is non-empty, opens the detail view; otherwise
     * the click goes back. Identity comparison works because updateCandidates assigns these same
     * lazily loaded instances.
     */
    fun handleClearOrCloseClick() {
        if (binding.candidatesBar.clearOrShowMore.background == candidatesCloseDrawable) {
            val candidates = binding.candidatesBar.candidatesView.currentCandidates
            val syllables = binding.keyboard.syllables
            // The detail view gets the bar's current candidates, the keyboard's syllables and the
            // type, so it can lay them out for that keyboard.
            binding.candidatesDetailView.showCandidates(candidates, syllables, keyboardType)
        } else {
            onBackCallback?.invoke()
        }
    }

    /** The navigation bar's height, kept under the keys and panels. */
    var navigationBarInset = 0

    /**
     * Padding is set only when the inset changes, and it replaces the root's other padding with
     * zero. Example: an inset of 48 gives padding (0, 0, 0, 48), and a second call with 48 does
     * nothing.
     */
    fun updateBottomInset(bottomInset: Int) {
        if (navigationBarInset != bottomInset) {
            navigationBarInset = bottomInset
            binding.root.setPadding(0, 0, 0, bottomInset)
        }
    }

    fun verifyPackageInstall() {
        // The ad config is loaded only when the keyboard types into another app; once loaded, the
        // membership-expiry offer may open (KeyboardPanelLambda's config branch).
        if (AppContext.getForegroundProcessName(context) == context.packageName) {
            return
        }
        // Launched in GlobalScope, so the load is not cancelled when the view detaches; the loaded
        // config is handed to KeyboardPanelLambda with kind 11.
        GlobalScope.launch { AdConfigLoader.load { config -> KeyboardPanelLambda(this@KeyboardPanelView, 11).invoke(config) } }
    }

    fun resetKeyboardInput() {
        // Only the voice view is hidden here; panels the callers open or close are handled by
        // them.
        binding.keyboard.hideVoiceView()
    }

    fun hideClipboardGroup() {
        // The tool group comes back only if the clipboard bar was showing; INVISIBLE keeps the
        // bar's space in the layout.
        if (binding.clipBoardGroup.visibility == View.VISIBLE) {
            binding.toolGroup.visibility = View.VISIBLE
            binding.clipBoardGroup.visibility = View.INVISIBLE
        }
    }

    fun showClipboardContent() {
        // The candidate bar, composing text and tools are hidden only on the first show; the text
        // below is refreshed on every call, even when the bar is already up.
        if (binding.clipBoardGroup.visibility != View.VISIBLE) {
            binding.candidateText.visibility = View.INVISIBLE
            binding.candidatesBar.root.visibility = View.INVISIBLE
            binding.toolGroup.visibility = View.INVISIBLE
            binding.clipBoardGroup.visibility = View.VISIBLE
        }
        binding.clipboardText.text = ClipboardHelper.lastText
        binding.inspirationalChat.also {
            // The chat's own clipboard copy is updated only while the chat is visible, scrolled
            // back to its start before the new text is set.
            if (it.visibility == View.VISIBLE) {
                it.clipboardText = ClipboardHelper.lastText
                if (it.clipboardText != null) {
                    it.binding.clipboardText.scrollTo(0, 0)
                    it.binding.clipboardText.text = it.clipboardText
                }
            }
        }
    }

    fun showKeyboardView() {
        keyboardShown = false
        Analytics.track(ShowEvent.KEYBOARD_SHOW)
        binding.inspirationalChat.dismiss()
        binding.prologueInputLayout.isVisible = false
        binding.keyboardCharacterSetting.isVisible = false
        binding.keyboard.isVisible = true
        binding.toolGroup.isVisible = true
        // The clipboard group is made visible first so that hideClipboardGroup sees it showing and
        // swaps in the tool group, leaving the clipboard bar INVISIBLE.
        binding.clipBoardGroup.isVisible = true
        hideClipboardGroup()
        // Runs after the chat and other panels are hidden, so in handwriting type the pad can show
        // again.
        updateFullScreenHandwritingPad(false)
        requestLayout()
    }

    fun showInspirationalChat() {
        keyboardShown = true
        binding.prologueInputLayout.isVisible = false
        binding.keyboardCharacterSetting.isVisible = false
        binding.inspirationalChat.also {
            it.refreshContent()
            // The chat becomes visible before the pad update, so updateFullScreenHandwritingPad
            // finds it showing and hides the pad.
            it.isVisible = true
        }
        binding.keyboard.isVisible = false
        binding.toolGroup.isVisible = false
        binding.clipBoardGroup.isVisible = false
        updateFullScreenHandwritingPad(false)
        requestLayout()
    }

    fun updateFullScreenHandwritingPad(forceShow: Boolean) {
        // The pad shows only for handwriting with no opening-lines, chat or common phrase panel
        // open; the mode switch repeats the setting check, so turning full-screen on or off picks
        // mode 11 or 5.
        if (keyboardType == 16 &&
            !(binding.prologueInputLayout.isVisible || binding.inspirationalChat.isVisible || binding.commonPhrase.isVisible)) {
            binding.keyboard.switchKeyboardType(mapTypeToInputMode(keyboardType))
            val fullScreenHandwritingMode = AppSettings.isFullScreenHandwritingMode()
            if (fullScreenHandwritingMode) {
                (binding.fullScreenHandwritingPad.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                    binding.fullScreenHandwritingPad.elevation = if (forceShow) 1f else 0f
                    binding.fullScreenHandwritingPad.layoutParams = lp
                }
            }
            binding.fullScreenHandwritingPad.isVisible = AppSettings.isFullScreenHandwritingMode()
        } else {
            // Any other type, or any covering panel, hides the pad whatever forceShow is.
            binding.fullScreenHandwritingPad.isVisible = false
        }
    }

    fun updateCandidates(matchResult: MatchResult) {
        hideClipboardGroup()
        // Example: no words and empty composing text make the candidate bar and text INVISIBLE and
        // the tool group VISIBLE; any word or composing character reverses all three.
        val visibility = if (matchResult.candidateWords.isEmpty() && matchResult.composingInputText.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding.candidatesBar.root.visibility = visibility
        binding.candidateText.visibility = visibility
        binding.toolGroup.visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE

        val textSizeLevel = AppSettings.prefs.getInt("handwritingCandidatesTextSizeLevel", 2)
        // Levels at or beyond the list's size leave the candidate text size as it was.
        if (textSizeLevel < HandwritingConfig.textSizeResIds.size) {
            binding.candidatesBar.candidatesView.textSize = resources.getDimension(HandwritingConfig.textSizeResIds[textSizeLevel])
        }

        val filteredCandidates = matchResult.candidateWords
        binding.candidatesBar.candidatesView.updateCandidates(filteredCandidates)
        val syllables = matchResult.candidateSyllables
        val inputBinding = binding.keyboard.inputBinding
        // Only a keyboard whose input binding is a syllable bar gets syllables, and an empty list
        // is replaced by the keyboard's default syllables.
        if (inputBinding is SyllableBarBinding) {
            inputBinding.candidatesView.updateCandidates(if (syllables.isEmpty()) KeyboardInputView.DEFAULT_SYLLABLES else syllables)
        }
        binding.candidateText.text = matchResult.composingInputText
        // The composing text takes its touches, so they do not reach the keys under it.
        binding.candidateText.setOnTouchListener { _, _ -> true }
        // The close drawable marks non-empty composing text, and handleClearOrCloseClick reads it
        // to open the detail view instead of going back.
        binding.candidatesBar.clearOrShowMore.background = if (matchResult.composingInputText.isEmpty()) candidatesClearDrawable else candidatesCloseDrawable
        // With no candidates the clear or close button is gone, and the more icon is shown in its
        // place.
        binding.candidatesBar.clearOrShowMore.visibility = if (filteredCandidates.isEmpty()) View.GONE else View.VISIBLE
        binding.candidateMoreIcon.visibility = if (filteredCandidates.isNotEmpty()) View.INVISIBLE else View.VISIBLE

        binding.candidatesDetailView.also {
            // An open detail view is hidden as soon as composing text empties; otherwise it is
            // refreshed with the new words and syllables.
            if (it.isVisible) {
                if(matchResult.composingInputText.isEmpty()) it.visibility = View.INVISIBLE
                else it.updateCandidates(
                    filteredCandidates, 
                    matchResult.candidateSyllables, 
                    keyboardType
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The manager is fetched once from the system service and shared through ClipboardHelper.
        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        ClipboardHelper.clipboardManager?.addPrimaryClipChangedListener(clipboardChangeListener)
        // 非第一次安装显示剪贴板内容
        if (AppSettings.prefs.getBoolean("first_open_keyboard", true).not()) {
            if (ClipboardHelper.clipboardManager == null) {
                ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            var clipBoardText: String? = null
            val primaryClip = ClipboardHelper.clipboardManager?.primaryClip
            if (primaryClip != null && primaryClip.itemCount > 0) {
                val text = primaryClip.getItemAt(0).coerceToText(context).toString()
                // Only a first clip item whose text differs from lastText is shown, so the same
                // clip does not come back on each attach; lastText is updated before the bar
                // shows.
                if (ClipboardHelper.lastText != text) {
                    ClipboardHelper.lastText = text
                    clipBoardText = text
                }
            }
            if (!clipBoardText.isNullOrEmpty()) {
                showClipboardContent()
                binding.clipboardText.text = clipBoardText
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The clipboard bar is closed and the listener removed, so clip changes are not handled
        // while the panel is detached.
        hideClipboardGroup()
        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        ClipboardHelper.clipboardManager?.removePrimaryClipChangedListener(clipboardChangeListener)
    }

}
