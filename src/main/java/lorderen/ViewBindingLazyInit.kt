/*
 * Lazy initializer for the web page activity that picks its product by action. Action 0 inflates
 * pl_activity_web and binds its required child views, action 1 reads the url string extra from the
 * activity's intent, and any other value creates a new WebView for the activity. The binding path
 * checks the children one at a time in a fixed order and stops at the first one that is missing.
 */
package lorderen

import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class ViewBindingLazyInit(
    val activity: PhoneLoginWebClientActivity,
    val action: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                val layoutInflate = activity.layoutInflater
                // The view is inflated with no parent and is not attached, so the binding owns the
                // root.
                val rootView = layoutInflate.inflate(R.layout.pl_activity_web, null, false)

                // Id of the first required child view that is missing
                var missingId = R.id.plImgBtnBack
                val findChildViewById = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.plImgBtnBack)
                if (findChildViewById != null) {
                    missingId = R.id.plImgBtnMore
                    // plImgBtnMore is only checked for presence; it is not among the views passed
                    // to the binding.
                    if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.plImgBtnMore) != null) {
                        // missingId is moved forward before each lookup, so when a lookup fails it
                        // already names that view. For example, if plPb is absent, missingId is
                        // plPb when the nesting is left.
                        missingId = R.id.plPb
                        val findChildViewById3 = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.plPb)
                        if (findChildViewById3 != null) {
                            missingId = R.id.plRlTitle
                            val findChildViewById4 = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.plRlTitle)
                            if (findChildViewById4 != null) {
                                missingId = R.id.plTvTitle
                                val findChildViewById5 = ViewBindings.findChildViewById<AppCompatTextView>(
                                    rootView,
                                    R.id.plTvTitle)

                                if (findChildViewById5 != null) {
                                    missingId = R.id.plWebContainer
                                    val findChildViewById6 =
                                        ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.plWebContainer)

                                    if (findChildViewById6 != null) {
                                        // Casting the root throws ClassCastException if the
                                        // layout's root is not a ConstraintLayout.
                                        return PlActivityWebBinding(rootView as ConstraintLayout, findChildViewById, findChildViewById3,
                                            findChildViewById4, findChildViewById5, findChildViewById6)
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName gives the full package, type and entry name for the error
                // message.
                val resourceName = rootView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            1 -> {
                // This returns null when the intent carries no url extra.
                return activity.getIntent().getStringExtra("url")
            }

            else -> {
                return WebView(activity)
            }
        }
    }
}
