/*
 * Builds the key area for one layout type at a time and routes its key events. Each layout is text
 * in LAYOUTS: it is split into rows on newlines, and row parses each row into KeyViews whose
 * events all pass through onKey. switchKeyboardType throws the old views away and builds the new
 * layout. Before that, it records in lastKeyboardType, lastGridType and lastSymbolType where the
 * 返回 and 中/英 keys should go back to. onKey acts on the layout-changing function keys and the voice
 * key itself, and hands every other key to onKeyCodeInputListener.
 */
package com.lanvovio.ime.ui.widget.keyboard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.keyboard.callbacks.KeyboardInputLambda
import app.keyboard.registry.Candidate
import app.keyboard.registry.HandwritingPoint
import app.keyboard.registry.KeyAction2
import app.keyboard.registry.KeySource
import app.network.NetworkUtils
import app.promo.PromoDialog
import app.session.UserSession
import com.lanvovio.ime.R
import databinding.SyllableBarBinding

/**
 * The keys under the candidate bar. A layout id picks the keys: 0/9 English, 2 English capitals,
 * 3 pinyin 26 keys, 4 pinyin 9 keys, 5 handwriting, 6 stroke, 7 symbols, 8 numbers, 10 voice, 11
 * full-screen handwriting. Function keys (codes 0x4000 to 0x4FFF) that change the layout are
 * handled here; every other key goes to [onKeyCodeInputListener].
 */
class KeyboardInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    var onKeyCodeInputListener: ((KeyAction2, KeySource) -> Unit)? = null
    var onHandwritingInputListener: ((List<HandwritingPoint>) -> Unit)? = null
    var onSyllableItemClickListener: ((Candidate) -> Unit)? = null
    /** Receives the keyboard type (1 English, 2 pinyin, 4 nine keys, 8 stroke) a layout key chose. */
    var onKeyboardTypeChangedListener: ((Int) -> Unit)? = null
    var onVoiceRecognitionEventListener: ((Boolean) -> Unit)? = null
    var onVoiceAccentSelectedCallback: ((String) -> Unit)? = null
    var onToggleHandwritingScreenListener: (() -> Unit)? = null

    /**
     * The layouts from which 中/英 switches to lastSymbolType, the Chinese ones.
     */
    val gridTypes = listOf(3, 4, 5, 6, 11)
    /**
     * The layouts 中/英 treats as English: it leaves them for lastGridType, and switchKeyboardType
     * records them in lastSymbolType.
     */
    val symbolTypes = listOf(0, 2, 9)
    /**
     * -1 until the first switch, so the first call builds whatever type it gets and records no
     * lastKeyboardType.
     */
    var currentType = -1
    var lastKeyboardType = 3
    var lastGridType = 3
    var lastSymbolType = 9
    var voiceShowing = false

    /** The binding of the part of the current layout that code outside reaches: the T9 syllable bar. */
    var inputBinding: ViewBinding? = null

    /**
     * Empty unless layout 4 is showing, since only that layout sets inputBinding.
     */
    val syllables: List<Candidate>
        get() = (inputBinding as? SyllableBarBinding)?.candidatesView?.currentCandidates ?: emptyList()

    fun switchKeyboardType(type: Int) {
        // For the same type nothing is rebuilt, and the remembered types stay as they are.
        if (type == currentType) return
        // Symbols (7), numbers (8) and voice (10) are not remembered, so 返回 from any chain of them
        // lands on the layout before. Example: 3 → 7 → 8 leaves lastKeyboardType at 3, and 返回
        // rebuilds 3.
        if (currentType != -1 && currentType != 7 && currentType != 8 && currentType != 10) lastKeyboardType = currentType
        // Only 26 keys, nine keys and stroke are remembered for 中/英; the handwriting types 5 and
        // 11 are not.
        if (type in listOf(3, 4, 6)) lastGridType = type
        if (type in symbolTypes) lastSymbolType = type
        // Leaving the voice layout mid-recording stops the recording before its views are removed.
        hideVoiceView()
        currentType = type
        removeAllViews()
        // Cleared here because only the nine-key build sets it again.
        inputBinding = null
        addView(buildLayout(type), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Stops a recording the voice key started. */
    fun hideVoiceView() {
        if (voiceShowing) {
            voiceShowing = false
            onVoiceRecognitionEventListener?.invoke(false)
        }
    }

    /**
     * Returns false when the permission is missing, after a toast and after opening the app's
     * details settings; the press that asked does not start recording.
     */
    fun checkRecordAudioPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        // A keyboard cannot ask for a permission itself: the app's settings page is opened.
        Toast.makeText(context, R.string.keyboard_record_audio_permission, Toast.LENGTH_SHORT).show()
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return false
    }

    private fun onKey(key: KeyAction2, source: KeySource) {
        // Selects codes 0x4000 to 0x4FFF. For example 0x1071 gives 1 and goes straight to the
        // listener.
        if ((key.code and 0xF000) shr 12 == 4) {
            // The cases line up with the function codes in LAYOUTS (0x4003 中/英, 0x4004 符, 0x4005
            // 123, 0x4007 shift, 0x400a 返回, 0x400b voice, 0x400c 全屏/半屏). A case that does not
            // return, such as 中/英 from a layout in neither list or shift outside 0, 2 and 9, falls
            // through to the listener, as do 0x4000, 0x4009 and 0x400d.
            when (key.getCodeWithoutModifiers()) {
                11 -> {
                    // The voice key records while it is held, for members only; others are offered
                    // the membership.
                    if (source == KeySource.PRESS) {
                        // The checks run in the order network, membership, permission. Recording
                        // starts only when all three pass, and the PromoDialog is shown to
                        // non-members.
                        if (!NetworkUtils.hasInternetConnection()) {
                            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                        } else if (!UserSession.isVipUser()) {
                            PromoDialog(context, 3).showAtToken(this)
                        } else if (checkRecordAudioPermission()) {
                            voiceShowing = true
                            onVoiceRecognitionEventListener?.invoke(true)
                        }
                    } else if (source == KeySource.RELEASE) {
                        // RELEASE always ends here; hideVoiceView does nothing when no recording
                        // started, so a refused press leaves nothing to stop.
                        hideVoiceView()
                    }
                    // The voice key never reaches onKeyCodeInputListener.
                    return
                }
                3 -> {
                    // 中/英: a Chinese layout goes to the last English one and back.
                    if (currentType in gridTypes) {
                        switchKeyboardType(lastSymbolType)
                        // Reports 1, the English entry in KeyboardSettingItemView.KEYBOARD_TYPES.
                        onKeyboardTypeChangedListener?.invoke(1)
                        return
                    }
                    if (currentType in symbolTypes) {
                        // Maps the remembered layout to the keyboard type reported: 26 keys gives
                        // 2, nine keys 4 and stroke 8, and lastGridType only ever holds 3, 4 or 6.
                        // Example: English reached from layout 4 switches back to 4 and reports 4.
                        val keyboardState = when (lastGridType) {
                            3 -> 2
                            4 -> 4
                            6 -> 8
                            else -> 0
                        }
                        switchKeyboardType(lastGridType)
                        onKeyboardTypeChangedListener?.invoke(keyboardState)
                        return
                    }
                }
                // 符 opens symbols (7), and 123 on the next line opens numbers (8).
                4 -> { switchKeyboardType(7); return }
                5 -> { switchKeyboardType(8); return }
                7 -> {
                    // Shift: capitals and back.
                    if (currentType == 2) { switchKeyboardType(0); return }
                    if (currentType == 0 || currentType == 9) { switchKeyboardType(2); return }
                }
                // 返回 restores the layout that switchKeyboardType remembered before symbols,
                // numbers or voice.
                10 -> { switchKeyboardType(lastKeyboardType); return }
                // 全屏/半屏 only notifies; the listener's owner decides what to show.
                12 -> { onToggleHandwritingScreenListener?.invoke(); return }
            }
        }
        onKeyCodeInputListener?.invoke(key, source)
    }

    private fun buildLayout(type: Int): View {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // An unknown type is built from layout 3's rows but keeps its own type, so only type 2
        // upper-cases labels.
        val spec = LAYOUTS[type] ?: LAYOUTS[3]!!
        when (type) {
            // The bar takes 1/5 of the width and the first three rows the other 4/5. With weights
            // 3 to 1, this block gets 3/4 of the height and the last, full-width row gets 1/4.
            4 -> {
                // Nine keys: the syllable bar stands left of the first three rows.
                val top = LinearLayout(context)
                val bar = CandidatesView(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    setBackgroundResource(R.drawable.key_background)
                    // Syllable taps are forwarded through KeyboardInputLambda built with this
                    // view.
                    onItemClickListener = { candidate -> KeyboardInputLambda(this@KeyboardInputView, 1).onCandidateClicked(candidate) }
                    // The bar starts out showing the punctuation in DEFAULT_SYLLABLES.
                    updateCandidates(DEFAULT_SYLLABLES)
                }
                top.addView(bar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
                val grid = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                spec.dropLast(1).forEach { grid.addView(row(it, type), rowParams()) }
                top.addView(grid, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f))
                root.addView(top, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3f))
                root.addView(row(spec.last(), type), rowParams())
                // This binding is what syllables reads.
                inputBinding = SyllableBarBinding(top, bar)
            }
            5 -> {
                val top = LinearLayout(context)
                // The pad takes 4/5 of the width beside a column holding the first three
                // single-key rows (⌫, 空格, ⏎); its finished strokes go to
                // onHandwritingInputListener.
                val pad = HandwritingPad(context).apply {
                    onStrokesChanged = { points -> onHandwritingInputListener?.invoke(points) }
                }
                top.addView(pad, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f))
                val side = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                spec.dropLast(1).forEach { side.addView(row(it, type), rowParams()) }
                top.addView(side, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
                root.addView(top, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3f))
                root.addView(row(spec.last(), type), rowParams())
            }
            else -> spec.forEach { root.addView(row(it, type), rowParams()) }
        }
        return root
    }

    /**
     * Each row gets weight 1, so rows share their parent's height equally.
     */
    private fun rowParams() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)

    /**
     * A row of keys from tokens "label[:hexcode][=text][*weight]"; a lone character is a key that
     * types itself (code 0x1000 + the character), "_" in a text stands for a space.
     */
    private fun row(spec: String, type: Int): LinearLayout {
        // Each token is cut from the right: weight after the last '*', text after '=', code after
        // ':'. Example: 空格:1020=_*4 gives weight 4, text " ", label 空格 and code 0x1020.
        val row = LinearLayout(context)
        spec.split(' ').forEach { token ->
            var rest = token
            var weight = 1f
            // A '*' with no number after it stays in the token: in "*=*" nothing parses after the
            // last '*', so the weight stays 1 and the key types "*".
            rest.substringAfterLast('*', "").toFloatOrNull()?.let { weight = it; rest = rest.substringBeforeLast('*') }
            var text: String? = null
            // The length check keeps a lone "=" as a key that types itself, while "，=，" splits
            // into label "，" and text "，".
            if (rest.length > 1 && rest.contains('=')) { text = rest.substringAfter('=').replace('_', ' '); rest = rest.substringBefore('=') }
            val label = rest.substringBefore(':')
            // Precedence is an explicit hex code, else 5 for any key with its own text, else
            // 0x1000 plus the character, so "q" becomes 0x1071.
            val code = if (rest.contains(':')) rest.substringAfter(':').toInt(16) else if (text != null) 5 else 0x1000 + label[0].code
            val key = KeyView(context).apply {
                labelText = if (type == 2) label.uppercase() else label
                // Function keys without text get empty text; other keys type their text or their
                // label, upper-cased in layout 2.
                keyCode = KeyAction2(code, if (type == 2) (text ?: label).uppercase() else text ?: (if (code and 0xF000 == 0x4000) "" else label))
                // Only backspace repeats when held, and only the voice key reports press and
                // release.
                repeatable = code == 0x4000
                pressAndRelease = code == 0x400B
                // Every key's events pass through onKey so that function keys can be intercepted.
                onKeyCodeInputListener = { _, keyCode, source -> onKey(keyCode, source) }
            }
            row.addView(key, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight))
        }
        return row
    }

    companion object {
        @JvmField
        val punctuationCandidates: List<Candidate> = "，。？！、：；…～".map { Candidate(it.toString(), -1) }

        @JvmField
        val DEFAULT_SYLLABLES: List<Candidate> = punctuationCandidates

        private const val LETTERS_1 = "q w e r t y u i o p"
        private const val LETTERS_2 = "a s d f g h j k l"
        private const val ENGLISH = "$LETTERS_1\n$LETTERS_2\n⇧:4007*1.5 z x c v b n m ⌫:4000*1.5\n符:4004*1.2 123:4005*1.2 中:4003*1.2 空格:1020=_*4 .=. ⏎:400d*1.5"

        /**
         * Keyed by layout type; each string is split into rows here, and each row into keys in
         * row. Types 0, 2 and 9 share ENGLISH, with 2 upper-cased at build time.
         */
        private val LAYOUTS: Map<Int, List<String>> = mapOf(
            0 to ENGLISH, 2 to ENGLISH, 9 to ENGLISH,
            3 to "$LETTERS_1\n$LETTERS_2\n分:1027='*1.5 z x c v b n m ⌫:4000*1.5\n符:4004*1.2 123:4005*1.2 英:4003*1.2 空格:1020=_*4 ，=， ⏎:400d*1.5",
            4 to "分词:1027=' ABC:1032=2 DEF:1033=3 ⌫:4000\nGHI:1034=4 JKL:1035=5 MNO:1036=6 重输:4009\nPQRS:1037=7 TUV:1038=8 WXYZ:1039=9 ⏎:400d\n符:4004 123:4005 英:4003 空格:1020=_*3",
            5 to "⌫:4000\n空格:1020=_\n⏎:400d\n符:4004 123:4005 英:4003 ，=， 。=。 全屏:400c",
            6 to "一:1068=h 丨:1073=s 丿:1070=p 丶:106e=n 乛:107a=z\n，=， 。=。 ？=？ ！=！ ⌫:4000\n符:4004 123:4005 英:4003 空格:1020=_*2 ⏎:400d",
            7 to "，=， 。=。 ？=？ ！=！ 、=、 ：=： ；=；\n“=“ ”=” （=（ ）=） 《=《 》=》 …=…\n@=@ #=# %=% &=& *=* -=- +=+\n返回:400a*2 ~=~ /=/ 空格:1020=_*2 ⌫:4000",
            8 to "1=1 2=2 3=3 ⌫:4000\n4=4 5=5 6=6 .=.\n7=7 8=8 9=9 @=@\n返回:400a 0=0 空格:1020=_ ⏎:400d",
            10 to "按住说话:400b\n返回:400a ⌫:4000 ⏎:400d",
            11 to "符:4004 123:4005 英:4003 空格:1020=_*2 ⌫:4000 ⏎:400d 半屏:400c",
        ).mapValues { it.value.split('\n') }
    }
}
