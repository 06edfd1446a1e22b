/*
 * A keyboard settings panel meant for an activity: clicks on the background are swallowed,
 * dismissing the list finishes the host activity, and the title shows the keyboard setting string.
 */
package com.lanvovio.ime.ui.widget.setting.keyboardtype

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingLayout

class KeyboardTypeSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : KeyboardSettingLayout(context, attrs, defStyleAttr) {

    init {
        // Consume clicks on the panel background
        binding.root.setOnClickListener { }
        // If the context is not an Activity, dismissal does nothing.
        binding.keyboardTypeSelector.onDismissAction = { (context as? Activity)?.finish() }
        binding.titleText.setText(R.string.keyboard_setting)
    }
}
