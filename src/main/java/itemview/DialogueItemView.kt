package itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import baseitem.BaseItemView
import app.ui.binding.StatusBarBinding

/**
 * Item view that picks its icon and label from itemType. The binding is inflated with this view as
 * the parent.
 */
class DialogueItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseItemView(context, attrs, defStyleAttr) {

    val binding = StatusBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initial 0 is written straight to the backing field without running the setter, so the
     * views show their layout defaults until itemType is first assigned.
     */
    override var itemType: Int = 0
        set(value) {
            field = value
            // Values outside 0 to 10 are stored but change neither view, so a reused view keeps
            // its previous icon and label.
            when (value) {
                0 -> {
                    (binding.secondView as ImageView).setImageResource(2131231911)
                    (binding.thirdView as TextView).setText(2132017858)
                }

                1 -> {
                    (binding.secondView as ImageView).setImageResource(2131231917)
                    (binding.thirdView as TextView).setText(2132017862)
                }

                2 -> {
                    (binding.secondView as ImageView).setImageResource(2131231920)
                    (binding.thirdView as TextView).setText(2132017864)
                }

                3 -> {
                    (binding.secondView as ImageView).setImageResource(2131231916)
                    (binding.thirdView as TextView).setText(2132017861)
                }

                4 -> {
                    (binding.secondView as ImageView).setImageResource(2131231913)
                    (binding.thirdView as TextView).setText(2132017860)
                }

                5 -> {
                    (binding.secondView as ImageView).setImageResource(2131231905)
                    (binding.thirdView as TextView).setText(2132017857)
                }

                6 -> {
                    (binding.secondView as ImageView).setImageResource(2131231912)
                    (binding.thirdView as TextView).setText(2132017859)
                }

                7 -> {
                    (binding.secondView as ImageView).setImageResource(2131231949)
                    (binding.thirdView as TextView).setText(2132017865)
                }

                8 -> {
                    (binding.secondView as ImageView).setImageResource(2131231950)
                    (binding.thirdView as TextView).setText(2132017876)
                }

                9 -> {
                    (binding.secondView as ImageView).setImageResource(2131231948)
                    (binding.thirdView as TextView).setText(2132017877)
                }

                10 -> {
                    (binding.secondView as ImageView).setImageResource(2131231947)
                    (binding.thirdView as TextView).setText(2132017856)
                }
            }
        }
}
