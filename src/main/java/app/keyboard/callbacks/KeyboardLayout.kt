/*
 * Builds the input-method keyboard panel. It inflates a KeyboardBinding into itself and forwards
 * key, handwriting, candidate, syllable, voice and clipboard events from child views to nullable
 * listener properties set by the owner. Setting keyboardType swaps the key layout through
 * keyboardTypeToLayoutId, resizes the top bar and then decides whether the full-screen handwriting
 * pad shows. showKeyboard and showInspirationalChat switch between the keys and the chat panel,
 * and record the mode in the companion flag inChatMode. updateCandidates takes each CommitResult
 * and refreshes the candidate strip, while attach and detach add and remove a clipboard listener
 * whose latest text can appear in the clipboard group.
 */
package app.keyboard.callbacks

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.ZAJ
import tracking.Analytics as AnalyticsReporter
import clipboard.ClipboardHelper
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingListView
import common.HandwritingTextSizes
import app.context.AppContext as StringResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import databinding.CandidateBinding
import databinding.KeyboardBinding
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent as GuideStep
import app.imagechat2.ImageChatPopup
import jalralia.Candidate
import jalralia.CommitResult
import jalralia.HandWritePoint
import jalralia.KeyCode
import jalralia.KeyCodeInputEvent
import settings.AppSettings

/**
 * Every forwarding lambda below uses a safe call on these listener properties, so an event from a
 * child view is dropped while the matching property is null.
 */
class KeyboardLayout(context: Context) : FrameLayout(context, null, 0) {
    /**
     * 键盘按键输入事件回调。
     */
    var onKeyCodeInputListener: ((KeyCode, KeyCodeInputEvent) -> Unit)? = null

    /**
     * 手写输入事件回调。
     */
    var onHandwritingInputListener: ((List<HandWritePoint>) -> Unit)? = null

    /**
     * 候选字点击事件回调。
     */
    var onCandidateViewClickListener: ((Candidate) -> Unit)? = null

    /**
     * 音节点击事件回调。
     */
    var onSyllableItemClickListener: ((Candidate) -> Unit)? = null

    /**
     * 语音识别事件回调。
     */
    var onVoiceRecognitionEventListener: ((Boolean) -> Unit)? = null

    /**
     * 语音口音选择事件回调。
     */
    var onVoiceAccentSelectedCallback: ((String) -> Unit)? = null

    /**
     * 剪切板内容点击事件回调。
     */
    var onClipboardContentClickCallback: ((String) -> Unit)? = null

    var imageChatPopup: ImageChatPopup? = null

    /**
     * 键盘类型变化回调，参数为旧的和新的键盘类型。
     */
    var onKeyboardTypeChangedListener: ((oldKeyboardType: Int, newKeyboardType: Int) -> Unit)? =
        null

    var onDismissCallback: (() -> Unit)? = null

    /**
     * 回调键盘关闭逻辑。
     */
    var onCloseCallback: (() -> Unit)? = null

    /**
     * Inflated without attaching so that the init block can add its root with addView; every child
     * view this class touches comes from this binding.
     */
    val binding: KeyboardBinding =
        KeyboardBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Written by the keyboardType setter for every value except 32, and seeded once in the init
     * block.
     */
    private var lastKeyboardType = 0

    /**
     * 键盘类型（1 english_26、2 pinyin_26、4 pinyin_9、8 stroke、16 handwriting）。修改时会更新键盘布局，
     * 取值不为 32 时会记录到 [lastKeyboardType]。
     */
    var keyboardType: Int = 2
        set(value) {
            // Only the five documented types get an analytics name; 32 and any other value give an
            // empty name, so no KEYBOARD_TYPE_ICON_CLICK event is sent for them.
            val typeName = when (value) {
                1 -> "english_26"
                2 -> "pinyin_26"
                4 -> "pinyin_9"
                8 -> "stroke"
                16 -> "handwriting"
                else -> ""
            }
            if (typeName.isNotBlank()) {
                val event = AnalyticsEvent.KEYBOARD_TYPE_ICON_CLICK
                ZAJ.v("type", typeName, event, event)
            }
            // The old value is captured before assignment so the listener at the end gets both,
            // e.g. switching from pinyin_26 to handwriting invokes it with (2, 16); the setter and
            // the listener run even when the new value equals the old one.
            val oldKeyboardType = field
            field = value
            // Excluding 32 lets lastKeyboardType keep the previous ordinary type.
            if (value != 32) {
                lastKeyboardType = value
            }
            // The key layout is set before the pad update; for type 16 that update sets the same
            // layout id a second time.
            binding.keyboard.setLayoutId(keyboardTypeToLayoutId(value))
            // Passing false gives the pad elevation 0 if it is shown; for any type other than 16
            // the pad is hidden.
            updateFullScreenHandwritingPad(false)

            val fullScreenTitleSize: Int
            val fullScreenHMargin: Int
            // Handwriting (16) uses size_text_m for the top bar height and size_space_m for the
            // keyboard area's top margin; every other type uses size_global_19 and size_global_35.
            if (field == 16) {
                fullScreenTitleSize = resources.getDimensionPixelSize(R.dimen.size_text_m)
                fullScreenHMargin = resources.getDimensionPixelSize(R.dimen.size_space_m)
            } else {
                fullScreenTitleSize = resources.getDimensionPixelSize(R.dimen.size_global_19)
                fullScreenHMargin = resources.getDimensionPixelSize(R.dimen.size_global_35)
            }
            (binding.keyboardArea.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The margin params are changed in place and not reassigned; nothing happens if
                // the keyboard area's params carry no margins.
                it.topMargin = fullScreenHMargin
            }
            binding.topBar.layoutParams.height = fullScreenTitleSize
            onKeyboardTypeChangedListener?.invoke(oldKeyboardType, value)
        }

    var selectedTypeIndex = 0

    companion object {
        /**
         * Kept in the companion, so one flag is shared by every KeyboardLayout instance;
         * showInspirationalChat sets it true and showKeyboard sets it false.
         */
        var inChatMode: Boolean = false

        var pendingFlag: Boolean? = null

        /**
         * Maps a keyboard type to the id passed to setLayoutId. Handwriting reads the full-screen
         * setting on each call, so 16 gives 11 when the setting is on and 5 when it is off; any
         * unlisted type gives 0.
         */
        fun keyboardTypeToLayoutId(keyboardType: Int): Int {
            val layoutId = when (keyboardType) {
                1 -> 9
                2 -> 3
                4 -> 4
                8 -> 6
                16 -> if (AppSettings.isFullScreenHandwriting()) 11 else 5
                32 -> 10
                else -> 0
            }
            return layoutId
        }

        /**
         * Chooses the candidate area's second-button action by comparing its background by
         * identity. updateCandidates assigns the one lazily loaded close drawable whenever
         * composing text is non-empty, and a tap then opens the detail view with the current
         * candidates, the keyboard's syllables and the type. With the clear drawable, or any other
         * background, the tap calls onCloseCallback.
         */
        fun onClearOrCloseClicked(binding: KeyboardLayout) {
            if ((binding.binding.candidateArea.secondView as ImageView).background == binding.candidatesCloseDrawable) {
                binding.binding.apply {
                    candidatesDetailView.showSyllables(
                        (candidateArea.firstView as CandidatesView).currentCandidates,
                        keyboard.syllables,
                        binding.keyboardType
                    )
                }
            } else {
                binding.onCloseCallback?.invoke()
            }
        }

        fun hideKeyboardSettings(binding: KeyboardLayout) {
            binding.binding.keyboardSettings.visibility = View.GONE
        }
    }

    init {
        // The root has to be added here because the binding was inflated without attaching.
        addView(binding.root)

        (binding.chatSearch.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // A negative top margin of one stroke height moves the search view up; reassigning the
            // params applies the change.
            it.topMargin = -resources.getDimensionPixelSize(R.dimen.height_stroke_general)
            binding.chatSearch.layoutParams = it
        }
        binding.chatEntry.setOnClickListener {
            showInspirationalChat()
        }
        binding.phraseEntry.setOnClickListener {
            binding.commonPhrase.visibility = View.VISIBLE
        }
        // Dismissing the chat panel and sending from it both return to the key view.
        binding.inspirationalChat.onDismissListener = {
            showKeyboard()
        }
        binding.inspirationalChat.onSendListener = {
            showKeyboard()
        }
        // Retry, prologue dismissal and character-setting completion all reopen the chat panel
        // through showInspirationalChat, which also hides the prologue and setting views.
        binding.inspirationalChat.onRetryListener = {
            showInspirationalChat()
        }
        binding.characterChatQuotaDetail.callback = {
            binding.characterChatQuotaDetail.visibility = View.GONE
        }
        binding.inspirationalChat.onEditListener = {
            binding.keyboardCharacterSetting.visibility = View.VISIBLE
        }
        binding.prologueInputLayout.dismissCallback = {
            showInspirationalChat()
        }
        binding.keyboardCharacterSetting.settingListener = {
            showInspirationalChat()
        }
        // Key events from the keyboard, the chat panel and the prologue input all reach the same
        // onKeyCodeInputListener.
        binding.keyboard.setOnKeyCodeInputListener { keyCode, event ->
            onKeyCodeInputListener?.invoke(keyCode, event)
        }
        binding.inspirationalChat.setKeyCodeInputHandler { keyCode, event ->
            onKeyCodeInputListener?.invoke(keyCode, event)
        }
        binding.prologueInputLayout.setKeyCodeInputHandler { keyCode, event ->
            onKeyCodeInputListener?.invoke(keyCode, event)
        }
        binding.keyboard.setOnHandwritingInputListener {
            onHandwritingInputListener?.invoke(it)
        }
        binding.keyboard.setOnSyllableItemClickListener {
            onSyllableItemClickListener?.invoke(it)
        }
        // Type changes made inside the keyboard go through the keyboardType setter, so they take
        // the same layout, sizing, analytics and listener path as the type selector below.
        binding.keyboard.setOnKeyboardTypeChangedListener {
            keyboardType = it
        }
        val candidatesView = binding.candidateArea.firstView as CandidatesView
        candidatesView.setCurrentSelectPosition(0)
        candidatesView.addItemDecoration(CandidateItemDecoration(context, binding.candidateArea))
        // The candidate is looked up by the clicked position in the view's currentCandidates at
        // the moment of the click.
        candidatesView.setOnItemClickListener {
            val candidates = candidatesView.currentCandidates
            onCandidateViewClickListener?.invoke(candidates[it])
        }
        (binding.candidateArea.secondView as ImageView).setOnClickListener {
            onClearOrCloseClicked(this)
        }
        binding.candidatesDetailView.apply {
            setOnKeyCodeInputListener { keyCode, event ->
                this@KeyboardLayout.onKeyCodeInputListener?.invoke(keyCode, event)
            }
            setOnCandidateViewClickListener {
                this@KeyboardLayout.onCandidateViewClickListener?.invoke(it)
            }
            setOnSyllableItemClickListener {
                this@KeyboardLayout.onSyllableItemClickListener?.invoke(it)
            }
        }
        binding.settingIcon.setOnClickListener {
            binding.keyboardSettings.visibility = View.VISIBLE
        }
        binding.keyboardSettings.setDoOnSettingClick {
            hideKeyboardSettings(this)
        }
        // The selector offers exactly these five types in this order, without 32; a pick goes
        // through the keyboardType setter.
        binding.keyboardTypeSelect.settingList.setSupportedTypes(listOf(16, 4, 2, 8, 1))
        (binding.keyboardTypeSelect.settingList as KeyboardSettingListView).itemClickAction = {
            keyboardType = it
        }
        binding.keyboard.setOnVoiceRecognitionEventListener {
            onVoiceRecognitionEventListener?.invoke(it)
        }
        binding.keyboard.setOnVoiceAccentSelectedCallback {
            onVoiceAccentSelectedCallback?.invoke(it)
        }
        // Sets the full-screen pad's elevation to 1 when the toggle is on and to 0 otherwise, the
        // same values updateFullScreenHandwritingPad uses.
        binding.keyboard.setOnToggleHandwritingScreenListener {
            binding.fullScreenHandwritingPad.elevation = if (it) 1f else 0f
        }
        binding.closeKeyboard.setOnClickListener {
            onCloseCallback?.invoke()
        }
        binding.imageChatEntry.setOnClickListener {
            binding.imageChat.visibility = View.VISIBLE
        }
        binding.chatSearch.setDoOnBack {
            showKeyboard()
        }
        binding.commonPhrase.setDoOnBack {
            showKeyboard()
        }
        binding.fullScreenHandwritingPad.setOnHandwritingInputCallback {
            onHandwritingInputListener?.invoke(it)
        }
        // The pad's status boolean is passed straight through as the show flag, so it decides the
        // pad's elevation.
        binding.fullScreenHandwritingPad.setOnWritingStatusCallback {
            updateFullScreenHandwritingPad(it)
        }
        // Tapping the clipboard text forwards it and brings back the tool group; here the
        // clipboard group becomes GONE, whereas hideClipboardGroup makes it INVISIBLE.
        binding.clipboardText.setOnClickListener {
            onClipboardContentClickCallback?.invoke(binding.clipboardText.text.toString())
            binding.clipBoardGroup.visibility = View.GONE
            binding.toolGroup.visibility = View.VISIBLE
        }
        binding.promoBadge.setOnClickListener {
            it.visibility = View.GONE
        }

        // keyboardType still holds its initializer value 2 because an initializer does not run the
        // setter, so at construction there is no layout change, analytics event or listener call,
        // and lastKeyboardType starts at 2.
        lastKeyboardType = keyboardType
    }


    /**
     * Loaded once and reused, so the identity check in onClearOrCloseClicked matches the instance
     * that updateCandidates assigns.
     */
    private val candidatesCloseDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(StringResolver.appContext, R.drawable.ic_candidates_close)
    }

    private val candidatesClearDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(StringResolver.appContext, R.drawable.ic_setting_clear_space)
    }

    /**
     * Initializers run in declaration order, so this is created after the init block; attach
     * registers this same instance and detach removes it.
     */
    private val clipboardListener = ClipboardChangeListener(context, this)

    /**
     * Acts only when the foreground process name differs from this package. It then posts to the
     * main dispatcher and passes ClipboardHelper.lastText to onClipboardContentClickCallback, and
     * does nothing if that text is null.
     */
    fun launchClipboardCheck() {
        if (StringResolver.getForegroundProcessName(context) != context.packageName) {
            val callback: (String) -> Unit = {
                onClipboardContentClickCallback?.invoke(it)
            }
            GlobalScope.launch(Dispatchers.Main) {
                ClipboardHelper.lastText?.let(callback)
            }
        }
    }

    fun clearKeyboardInput() {
        binding.keyboard.clearInput()
    }

    /**
     * Does nothing unless the clipboard group is visible; the group becomes INVISIBLE, not GONE,
     * so it keeps its space in the layout.
     */
    fun hideClipboardGroup() {
        if (binding.clipBoardGroup.visibility == VISIBLE) {
            binding.toolGroup.visibility = VISIBLE
            binding.clipBoardGroup.visibility = INVISIBLE
        }
    }

    fun showClipboardGroup() {
        // Candidate text, candidate area and tool group are hidden only when the group changes to
        // visible, but the clipboard text is refreshed on every call.
        if (binding.clipBoardGroup.visibility != VISIBLE) {
            binding.candidatesText.visibility = INVISIBLE
            binding.candidateArea.rootLayout.visibility = INVISIBLE
            binding.toolGroup.visibility = INVISIBLE
            binding.clipBoardGroup.visibility = VISIBLE
        }
        binding.clipboardText.text = ClipboardHelper.lastText
        val inspirationalChat = binding.inspirationalChat
        // While the chat panel is open, the clipboard text is also copied into its input, scrolled
        // to the start before setText; a null lastText leaves the input unchanged.
        if (inspirationalChat.visibility == VISIBLE) {
            inspirationalChat.clipboardText = ClipboardHelper.lastText
            if (inspirationalChat.clipboardText != null) {
                inspirationalChat.binding.inputText.scrollTo(0, 0)
                inspirationalChat.binding.inputText.setText(inspirationalChat.clipboardText)
            }
        }
    }

    fun showKeyboard() {
        inChatMode = false
        AnalyticsReporter.reportGuide(GuideStep.KEYBOARD_SHOW)
        binding.inspirationalChat.dismiss()
        binding.prologueInputLayout.visibility = GONE
        binding.keyboardCharacterSetting.visibility = GONE
        binding.keyboard.visibility = VISIBLE
        binding.toolGroup.visibility = View.VISIBLE
        // Set to VISIBLE first so that the visibility check in hideClipboardGroup passes; the end
        // result is toolGroup VISIBLE and the clipboard group INVISIBLE.
        binding.clipBoardGroup.visibility = View.VISIBLE
        hideClipboardGroup()
        updateFullScreenHandwritingPad(false)
        requestLayout()
    }

    /**
     * Refreshes the chat panel's edit state before showing it, then hides the keys, tool group and
     * clipboard group with GONE; the pad update that follows hides the full-screen pad because the
     * chat panel is now visible.
     */
    fun showInspirationalChat() {
        inChatMode = true
        binding.prologueInputLayout.visibility = GONE
        binding.keyboardCharacterSetting.visibility = GONE
        binding.inspirationalChat.apply {
            refreshEditState()
            visibility = VISIBLE
        }
        binding.keyboard.visibility = GONE
        binding.toolGroup.visibility = GONE
        binding.clipBoardGroup.visibility = GONE
        updateFullScreenHandwritingPad(false)
        requestLayout()
    }

    /**
     * The pad is hidden whenever the type is not 16 or the prologue, chat panel or common-phrase
     * view is visible. Otherwise the layout is applied again and the pad shows only while
     * full-screen handwriting is on. For example, type 16 with the setting on and show true gives
     * elevation 1 and VISIBLE; with the setting off, the pad is GONE and layout 5 is used.
     */
    fun updateFullScreenHandwritingPad(show: Boolean) {
        if (keyboardType != 16
            || binding.prologueInputLayout.visibility == VISIBLE
            || binding.inspirationalChat.visibility == VISIBLE
            || binding.commonPhrase.visibility == VISIBLE
        ) {
            binding.fullScreenHandwritingPad.visibility = GONE
            return
        }
        val layout = keyboardTypeToLayoutId(keyboardType)
        binding.keyboard.setLayoutId(layout)
        binding.fullScreenHandwritingPad.apply {
            if (AppSettings.isFullScreenHandwriting()) {
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    if (show) {
                        elevation = 1f
                    } else {
                        elevation = 0f
                    }
                    // Reassigning the params object asks the view for a new layout pass.
                    layoutParams = it
                }
            }
        }
        binding.fullScreenHandwritingPad.visibility = if (AppSettings.isFullScreenHandwriting()) VISIBLE else GONE
    }

    /**
     * Example: no candidates and empty text hide the candidate area and text, show the tool group
     * and setting icon, and remove the second button. Text "ni" with candidates shows them, puts
     * the close drawable on the second button and makes the tool group and setting icon INVISIBLE.
     */
    fun updateCandidates(matchResult: CommitResult) {
        // Runs first so that the tool-group visibility chosen below is the value that stays.
        hideClipboardGroup()
        val isCandidateEmpty = matchResult.candidates.isEmpty()
        val currentCandidateText = matchResult.text
        val isVisible = isCandidateEmpty && currentCandidateText.isEmpty()
        binding.candidateArea.rootLayout.visibility = if (isVisible) INVISIBLE else VISIBLE
        binding.candidatesText.visibility = if (isVisible) INVISIBLE else VISIBLE
        // 保证 toolGroup 的 visibility 为 VISIBLE 或 INVISIBLE，而不是 GONE
        val toolGroupVisibility = if (isVisible) VISIBLE else INVISIBLE
        binding.toolGroup.visibility = toolGroupVisibility
        // The stored level, 2 by default, indexes HandwritingTextSizes.sizes and is applied only
        // when it is below that list's size; otherwise the current text size is kept.
        val handwritingCandidatesTextSizeLevel =
            AppSettings.preferences().getInt("handwritingCandidatesTextSizeLevel", 2)
        if (handwritingCandidatesTextSizeLevel < HandwritingTextSizes.sizes.size) {
            val newSize = resources.getDimension(HandwritingTextSizes.sizes[handwritingCandidatesTextSizeLevel])
            (binding.candidateArea.firstView as CandidatesView).setTextSize(newSize)
        }
        (binding.candidateArea.firstView as CandidatesView).setCandidates(matchResult.candidates)
        // 更新键盘内嵌的候选列表
        val syllables = matchResult.keyboardCandidates
        // The inner list exists only when the keyboard's binding is a CandidateBinding; an empty
        // syllable list is replaced with KeyboardInputView.EMPTY_CANDIDATES.
        val candidatesView =
            (binding.keyboard.binding as? CandidateBinding)?.candidates
        candidatesView?.setCandidates(syllables.ifEmpty { KeyboardInputView.EMPTY_CANDIDATES })
        binding.candidatesText.text = currentCandidateText
        binding.candidatesText.setOnTouchListener(CandidateTouchListener())
        (binding.candidateArea.secondView as ImageView).background = if (currentCandidateText.isNotEmpty()) {
            candidatesCloseDrawable
        } else {
            candidatesClearDrawable
        }
        (binding.candidateArea.secondView as ImageView).visibility =
            if (matchResult.candidates.isEmpty()) GONE else VISIBLE
        binding.settingIcon.visibility =
            if (matchResult.candidates.isEmpty()) VISIBLE else INVISIBLE
        // An open detail view is refreshed while there is composing text and made INVISIBLE once
        // the text is empty; a detail view that is not visible is left unchanged.
        binding.candidatesDetailView.apply {
            if (this.visibility == VISIBLE) {
                if (currentCandidateText.isNotEmpty()) {
                    showCandidates(
                        matchResult.candidates,
                        matchResult.keyboardCandidates,
                        keyboardType
                    )
                } else {
                    this.visibility = INVISIBLE
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val context = context

        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        // Added on each attach and removed on detach, so the listener is registered once for each
        // attached period.
        ClipboardHelper.clipboardManager?.addPrimaryClipChangedListener(clipboardListener)
        // keyboard cold start clipboard does not show
        if (!AppSettings.preferences()
                .getBoolean("first_open_keyboard", true)
        ) {
            if (ClipboardHelper.clipboardManager == null) {
                ClipboardHelper.clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            // This runs only after first_open_keyboard is false; the key defaults to true. Only
            // the first clip item is read, as text, and it is offered only when it differs from
            // ClipboardHelper.lastText, so the same clip is not shown twice; an empty string
            // updates lastText but is not shown.
            val cp = ClipboardHelper.clipboardManager?.primaryClip
            var clipboardContent: String? = null
            if (cp != null && cp.itemCount > 0) {
                val text = cp.getItemAt(0).coerceToText(context)
                val s = text.toString()
                if (ClipboardHelper.lastText != s) {
                    ClipboardHelper.lastText = s
                    clipboardContent = s
                }
            }
            if (!clipboardContent.isNullOrEmpty()) {
                showClipboardGroup()
                binding.clipboardText.text = clipboardContent
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides any clipboard suggestion and removes the same listener instance that
        // onAttachedToWindow added.
        hideClipboardGroup()
        val context = context
        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        ClipboardHelper.clipboardManager?.removePrimaryClipChangedListener(clipboardListener)
    }
}
