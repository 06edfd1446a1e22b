package ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The binding of the Huawei login page (fragment_hw_login): b login button, c close, d logo,
 * e login icon, f login text, g agreement toggle, h slogan.
 */
class GuideChatViewModel(
    private val rootView: ConstraintLayout,
    val b: LinearLayout,
    val c: AppCompatImageView,
    val d: AppCompatImageView,
    val e: AppCompatImageView,
    val f: AppCompatTextView,
    val g: AppCompatTextView,
    val h: AppCompatTextView,
) : ViewBinding {
    val root: ConstraintLayout get() = rootView

    override fun getRoot(): View = rootView
}
