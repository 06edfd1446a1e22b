/*
 * Hosts a keyboard settings panel by inflating its layout into this ConstraintLayout and exposing
 * the selector through the KeyboardSettingList interface, so subclasses and owners configure
 * entries and callbacks there rather than on the views.
 */
package com.lanvovio.ime.ui.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.KeyboardSettingLayoutBinding
import lordalin.KeyboardSettingList

open class KeyboardSettingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = KeyboardSettingLayoutBinding.inflate(LayoutInflater.from(context), this)

    val settingList: KeyboardSettingList get() = binding.keyboardTypeSelector

    init {
        // Back runs whatever dismiss action the list holds when clicked, so it may be set after
        // this init; while it is null, a click does nothing.
        binding.backButton.setOnClickListener { _ ->
            settingList.onDismissAction?.invoke()
        }
    }
}
