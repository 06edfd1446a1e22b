/*
 * Shows a bottom-anchored dialog with a title, one text field and a confirm button for entering a
 * custom text value. The caller sets mode before the view is created, and onViewCreated reads it
 * to pick the title before wiring the input filter, the text watcher and the confirm click
 * handler. onCreateView builds the binding that every later callback reads, so it must run before
 * onViewCreated, onStart or onResume touch binding. onResume then focuses the field and raises the
 * soft keyboard after a short delay.
 */
package character.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings

import app.chat.listener.ChatTextWatcher
import app.databinding.LoadingBinding

import appstate.ActivityStack

import dialog.BaseDialogFragment

import inputfilter.TextInputFilter

import miberel.KeyboardController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.keyboard.registry.VoiceInputManager

class CustomTraitDialogFragment : BaseDialogFragment() {
    lateinit var binding: LoadingBinding
    var callback: ((String) -> Unit)? = null
    /**
     * Read only in onViewCreated, so changing it after the view exists has no effect on the title
     * shown.
     */
    var mode = -1
    var maxLength = 50

    init {
        isCancelable = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558483, null, false)
        // Each lookup records its ID here first, so if a child is absent the exception below names
        // the first one that was not found, not a later one.
        var missingId = 2131362708
        val input = ViewBindings.findChildViewById<EditText>(view, 2131362708)
        if (input != null) {
            missingId = 2131363960
            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363960)
            if (firstText != null) {
                missingId = 2131364231
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131364231)
                if (secondText != null) {
                    val binding2 = LoadingBinding(view as ConstraintLayout, input, firstText, secondText, 1)
                    this.binding = binding2
                    val root = binding2.root
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed
        // before the 200 ms delay ends.
        lifecycleScope.launch(Dispatchers.Main) {
            // 延迟后聚焦输入框并弹出软键盘
            delay(200L)
            // The session is cast to KeyboardController and its shared flag cleared only when
            // ActivityStack reports main() and a VoiceInputManager session exists; a session of
            // any other type would throw ClassCastException here.
            if (ActivityStack.getInstance().main()) {
                val kbCtl = VoiceInputManager.session
                if (kbCtl != null) {
                    (kbCtl as KeyboardController).setSharedFlag(false)
                }
            }
            (binding.input as EditText).requestFocus()
            // The field is focused before showSoftInput because the keyboard is requested for that
            // view; afterwards the cursor is moved past any existing text, e.g. to position 4 when
            // the field holds four characters.
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.input as EditText, InputMethodManager.SHOW_IMPLICIT)
            (binding.input as EditText).setSelection((binding.input as EditText).text.length)
        }
    }

    override fun onStart() {
        super.onStart()
        // Both !! assertions throw if the dialog or its window is missing, so this relies on a
        // dialog already existing by onStart.
        val mWindow = getDialog()!!.window!!
        // A ColorDrawable of 0 is fully transparent, so the layout's own background shows instead
        // of the default dialog frame.
        mWindow.setBackgroundDrawable(ColorDrawable(0))
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Full screen width, height sized to the content, pinned to the bottom edge.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mWindow.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Modes 0, 1 and 2 each pick a title, and any other value, including the default -1, gets
        // the same title as 0; every branch sets the same hint and sets maxLength to 50.
        when (mode) {
            0 -> {
                (binding.title as TextView).text = "自定义职业"
                (binding.input as EditText).hint = "请输入（限50个字内)"
                maxLength = 50
            }

            1 -> {
                (binding.title as TextView).text = "自定义爱好"
                (binding.input as EditText).hint = "请输入（限50个字内)"
                maxLength = 50
            }

            2 -> {
                (binding.title as TextView).text = "自定义特质"
                (binding.input as EditText).hint = "请输入（限50个字内)"
                maxLength = 50
            }

            else -> {
                (binding.title as TextView).text = "自定义职业"
                (binding.input as EditText).hint = "请输入（限50个字内)"
                maxLength = 50
            }
        }
        (binding.input as EditText).filters = arrayOf(TextInputFilter(0))
        (binding.input as EditText).addTextChangedListener(ChatTextWatcher(this, 1))
        (binding.confirmButton as TextView).setOnClickListener(BPB(this, 19))
    }

    companion object {

        const val UNSET = 0
    }
}
