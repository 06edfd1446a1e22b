package com.lanvovio.ime.ui.widget.setting.systemcfg

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import app.databinding.BannerViewBinding
import com.lanvovio.ime.R

class KeyboardSystemConfigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {

        // Opens the settings activity on the given page, then hides this panel. NEW_TASK is
        // required because the view's context may not be an Activity.
        fun openSettingPage(view: KeyboardSystemConfigView, page: String) {
            view.context.startActivity(Intent().apply {
                component =
                    ComponentName(view.context.packageName, "com.talrovan.input.setting.SettingActivity")
                putExtra("setting_page_name", page)
                putExtra("source", "keyboard_setting")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            view.hide()
        }
    }

    private fun hide() {
        visibility = GONE
        binding.calculator.hideAndReset()
    }

    /**
     * Consumes every touch so events never reach the views beneath the panel.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    init {
        binding.root.setOnClickListener { /*空白处不随便回调*/ }

        binding.layoutKeyboardConfig.binding.titleText.setText(R.string.system_keyboard_config_title)

        binding.layoutKeyboardConfig.binding.backButton.setOnClickListener {
            hide()
        }

        binding.layoutKeyboardConfig.settingList.run {
            // Dismissing hides the whole keyboard. If the context is not an InputMethodService, it
            // does nothing.
            onDismissAction = { (context as? InputMethodService)?.requestHideSelf(0) }
            setSupportedTypes(listOf(0, 1, 2, 3, 4, 5, 6))
            // Picking a type only hides this panel; the chosen value is not used here.
            onTypeSelected = {
                hide()
            }
        }
    }
}
