/*
 * A system configuration panel shown over the keyboard, with a grid of seven entries whose ids
 * onSettingClick routes either to a page of the settings activity or to the embedded calculator.
 * The init block reuses the settings list layout, swaps its item factory for one built on ENTRIES
 * and sends its clicks here. Opening a page or pressing back hides the panel and resets the
 * calculator.
 */
package com.lanvovio.ime.ui.widget.setting.systemcfg

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import analytics.AnalyticsEvent
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingItemView
import databinding.KeyboardSystemConfigBinding
import tracking.Analytics

class KeyboardSystemConfigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = KeyboardSystemConfigBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        // Keyed by the same action ids that onSettingClick handles; each value pairs an icon with
        // its label.
        private val ENTRIES = mapOf(
            0 to (R.drawable.keyboard_type_26 to "使用教程"),
            1 to (R.drawable.keyboard_type_symbol to "皮肤"),
            2 to (R.drawable.keyboard_type_voice to "语音设置"),
            3 to (R.drawable.keyboard_type_26_en to "键盘设置"),
            4 to (R.drawable.keyboard_type_handwriting to "手写设置"),
            5 to (R.drawable.keyboard_type_number to "计算器"),
            6 to (R.drawable.keyboard_type_9 to "快捷切换"),
        )

        fun openSettingPage(view: KeyboardSystemConfigView, page: String) {
            view.context.startActivity(Intent().apply {
                component =
                    ComponentName(view.context.packageName, "com.talrovan.input.setting.SettingActivity")
                putExtra("setting_page_name", page)
                putExtra("source", "keyboard_setting")
                // The context can be an input method service rather than an activity, and starting
                // an activity from a non-activity context needs a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            view.hide()
        }
    }

    /** Entries 0 to 4 and 6 open a page of the settings activity, 5 the calculator. */
    fun onSettingClick(action: Int) {
        when (action) {
            6 -> openSettingPage(this, "fast_switch")
            5 -> {
                // Resetting before showing makes the calculator reopen in its initial state each
                // time.
                binding.calculator.hideAndReset()
                binding.calculator.visibility = VISIBLE
                Analytics.report(AnalyticsEvent.KEYBOARD_CALCULATOR_ICON_CLICK)
            }
            4 -> openSettingPage(this, "handwriting")
            3 -> openSettingPage(this, "keyboard")
            2 -> openSettingPage(this, "voice")
            1 -> openSettingPage(this, "theme")
            0 -> openSettingPage(this, "course")
        }
    }

    fun hide() {
        visibility = GONE
        binding.calculator.hideAndReset()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true claims every touch, including those on empty space, so none fall through
        // to views beneath the panel.
        return true
    }

    init {
        binding.root.setOnClickListener { /*空白处不随便回调*/ }

        binding.layoutKeyboardConfig.binding.titleText.setText(R.string.system_keyboard_config_title)

        // This replaces any earlier click listener on the button, so back closes only this panel
        // instead of running the list's dismiss action.
        binding.layoutKeyboardConfig.binding.backButton.setOnClickListener {
            hide()
        }

        binding.layoutKeyboardConfig.settingList.run {
            // Dismissing the list hides the whole input method when this view lives in an
            // InputMethodService context.
            onDismissAction = { (context as? InputMethodService)?.requestHideSelf(0) }
            (this as com.lanvovio.ime.ui.widget.setting.KeyboardSettingListView).createKeyboardTypeSettingItemViewAction =
                { KeyboardSettingItemView(context, ENTRIES) }
            // These ids must match the ENTRIES keys and the onSettingClick branches; an id with no
            // branch does nothing on click.
            setSupportedTypes(listOf(0, 1, 2, 3, 4, 5, 6))
            onTypeSelected = { action -> onSettingClick(action) }
        }
    }
}
