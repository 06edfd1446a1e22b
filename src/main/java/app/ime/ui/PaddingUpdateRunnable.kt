/*
 * Applies the skin's keyboard padding to one container of a KeyboardDetailBinding. Type 0 pads the
 * candidates container with the base dimensions, and any other type pads the detail container with
 * the _detail dimensions. The dimensions are read from SkinManager anew on each run.
 */
package app.ime.ui

import androidx.viewbinding.ViewBinding
import app.skin.SkinManager
import com.talrovan.input.R
import databinding.KeyboardDetailBinding

/**
 * Applies the skin's paddings to a container of the binding
 */
class PaddingUpdateRunnable(
    val binding: ViewBinding,
    val paddingType: Int // 0 for candidates container, any other value for detail container
) : Runnable {

    override fun run() {
        val skinManager = SkinManager.getInstance()
        // The binding must be a KeyboardDetailBinding, or the cast throws ClassCastException.
        when (paddingType) {
            0 -> {
                // Dimensions are truncated by toInt, so 12.8 px becomes 12.
                val paddingStart = skinManager.getDimension(R.dimen.keyboard_padding_start).toInt()
                val paddingTop = skinManager.getDimension(R.dimen.keyboard_padding_top).toInt()
                val paddingEnd = skinManager.getDimension(R.dimen.keyboard_padding_end).toInt()
                val paddingBottom = skinManager.getDimension(R.dimen.keyboard_padding_bottom).toInt()
                (binding as KeyboardDetailBinding).candidatesContainer.setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            }
            else -> {
                // Relative padding puts start on the right and end on the left in right-to-left
                // layouts.
                val paddingStart = skinManager.getDimension(R.dimen.keyboard_padding_start_detail).toInt()
                val paddingTop = skinManager.getDimension(R.dimen.keyboard_padding_top_detail).toInt()
                val paddingEnd = skinManager.getDimension(R.dimen.keyboard_padding_end_detail).toInt()
                val paddingBottom = skinManager.getDimension(R.dimen.keyboard_padding_bottom_detail).toInt()
                (binding as KeyboardDetailBinding).detailContainer.setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            }
        }
    }
}
