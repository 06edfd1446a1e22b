/*
 * Shows one keyboard-mode entry as an icon and a label. Assigning itemType picks a drawable and a
 * string for one of eleven modes, 0 through 10, and writes them into the icon and label views of
 * the inflated binding. Any other value is stored but leaves the icon and label as they were.
 */
package itemview

import com.talrovan.input.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import lordalin.ItemTypeConstraintLayout
import app.ui.binding.StatusBarBinding

class DialogueItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ItemTypeConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent during construction, so the icon and label views exist
     * before any itemType assignment reaches the setter.
     */
    val binding = StatusBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initializer writes the backing field directly without running the setter. A fresh view
     * therefore reports 0 but shows no icon or label until itemType is assigned, even if the value
     * assigned is 0.
     */
    override var itemType: Int = 0
        set(value) {
            // The value is stored before the branch, so unmatched numbers such as 11 or -1 are
            // still reported by the getter.
            field = value
            // Each branch casts the binding's views, so a layout where iconView is not an
            // ImageView or labelView is not a TextView throws ClassCastException. For example,
            // assigning 3 shows the keyboard_mode_pinyin_26 label.
            when (value) {
                0 -> {
                    (binding.iconView as ImageView).setImageResource(2131231911)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_number)
                }

                1 -> {
                    (binding.iconView as ImageView).setImageResource(2131231917)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_symbol)
                }

                2 -> {
                    (binding.iconView as ImageView).setImageResource(2131231920)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_english_9)
                }

                3 -> {
                    (binding.iconView as ImageView).setImageResource(2131231916)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_pinyin_26)
                }

                4 -> {
                    (binding.iconView as ImageView).setImageResource(2131231913)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_pinyin_9)
                }

                5 -> {
                    (binding.iconView as ImageView).setImageResource(2131231905)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_handwriting)
                }

                6 -> {
                    (binding.iconView as ImageView).setImageResource(2131231912)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_stroke)
                }

                7 -> {
                    (binding.iconView as ImageView).setImageResource(2131231949)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_wubi)
                }

                8 -> {
                    (binding.iconView as ImageView).setImageResource(2131231950)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_shuangpin)
                }

                9 -> {
                    (binding.iconView as ImageView).setImageResource(2131231948)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_english_26)
                }

                10 -> {
                    (binding.iconView as ImageView).setImageResource(2131231947)
                    (binding.labelView as TextView).setText(R.string.keyboard_mode_voice)
                }
            }
        }
}
