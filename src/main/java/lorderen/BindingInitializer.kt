/*
 * Produces PrivacyDialog's view binding on demand: kind 0 delegates to LoginWarnDialogBinding, and
 * any other kind inflates a layout by raw resource id and looks up four text views in turn.
 */
package lorderen

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings

/** Builds PrivacyDialog's binding: kind 0 the login warning layout, 1 the privacy confirm layout. */
class BindingInitializer(private val dialog: PrivacyDialog, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        if (kind == 0) return LoginWarnDialogBinding.inflate(dialog.layoutInflater)
        // Inflated without a parent.
        val root = dialog.layoutInflater.inflate(2131558987, null, false)
        // id always holds the id being looked up, so when a lookup fails the exception below names
        // that first missing view.
        var id = 2131361924
        val first: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
        if (first != null) {
            id = 2131362054
            val second: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
            if (second != null) {
                id = 2131364301
                val third: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                if (third != null) {
                    id = 2131364313
                    val fourth: AppCompatTextView? = ViewBindings.findChildViewById(root, id)
                    if (fourth != null) return PrivacyDialogBinding(root, first, second, third, fourth)
                }
            }
        }
        // Reached only when one of the four views is absent.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
