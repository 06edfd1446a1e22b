/*
 * Wraps a ConstraintLayout as one of two row kinds: kind 0 keeps the loading TextView as its view,
 * and kind 1 keeps the AdBinding, whose root becomes the layout.
 */
package app.keyboard.media

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AdBinding
import com.talrovan.input.R

class KeyboardViewHolder private constructor(
    layout: ConstraintLayout,
    val kind: Int,
    val view: Any?
) : ChatViewHolderBase(layout) {

    constructor(layout: ConstraintLayout): this(layout, 0, layout.findViewById<TextView>(R.id.loading_text))

    constructor(binding: AdBinding): this(binding.root, 1, binding)
}
