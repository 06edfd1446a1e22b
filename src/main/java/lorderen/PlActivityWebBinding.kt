package lorderen

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The login module's web page: back button, progress, title bar and the web view's container. */
class PlActivityWebBinding(
    private val rootView: ConstraintLayout,
    val plImgBtnBack: AppCompatImageView,
    val plPb: ProgressBar,
    val plRlTitle: ConstraintLayout,
    val plTvTitle: AppCompatTextView,
    val plWebContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
