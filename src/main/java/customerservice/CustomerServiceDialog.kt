/*
 * Shows a centered dialog whose layout is inflated and bound by hand into a CategoryTitleBinding,
 * then sets the phone text and a click listener on the call button. onCreateView must finish
 * before onViewCreated, because it assigns the lateinit binding that onViewCreated reads. onStart
 * then gives the window a transparent background and sets its width to 80% of the display width.
 */
package customerservice

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.chat.ui.ClickActionListener
import app.databinding.CategoryTitleBinding
import dialog.BaseDialogFragment

class CustomerServiceDialog() :BaseDialogFragment() {
    /**
     * This property is assigned only in onCreateView, so reading it before that method succeeds
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userCustomerServiceBinding: CategoryTitleBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        val inf = LayoutInflater.from(context)
        // The view is inflated with no parent, so the container is not used for layout params; the
        // window size is set later in onStart.
        val v = inf.inflate(2131558561, null, false)
        // Each required child is looked up in turn; the first missing one is reported by name
        var missingId = 2131362039
        val firstText = ViewBindings.findChildViewById<TextView>(v, 2131362039)
        if (firstText != null) {
            missingId = 2131362641
            val secondText = ViewBindings.findChildViewById<TextView>(v, 2131362641)
            if (secondText != null) {
                missingId = 2131362642
                val thirdText = ViewBindings.findChildViewById<TextView>(v, 2131362642)
                if (thirdText != null) {
                    missingId = 2131362643
                    val fourthText = ViewBindings.findChildViewById<TextView>(v, 2131362643)
                    if (fourthText != null) {
                        missingId = 2131364231
                        val fifthText = ViewBindings.findChildViewById<TextView>(v, 2131364231)
                        if (fifthText != null) {
                            // The binding is built and its root returned only when all five
                            // children were found; any null lookup falls through to the throw
                            // below.
                            val actionMenu = CategoryTitleBinding(v as ConstraintLayout, firstText, secondText, thirdText, fourthText, fifthText, 4)
                            userCustomerServiceBinding = actionMenu
                            return actionMenu.root
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its full resource name for the message, and
        // the thrown exception stops view creation.
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onStart() {
        super.onStart()
        // Both dialog and window are asserted non-null, so this throws if no dialog has been
        // created.
        val win = dialog!!.window!!
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        win.setBackgroundDrawable(ColorDrawable(0))
        val dm = DisplayMetrics()
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // For example, a display 1080 px wide gives a width of 864 px, and the height wraps the
        // content.
        win.setLayout((dm.widthPixels * 0.8f).toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        win.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView has returned, so the binding is already assigned.
        super.onViewCreated(view, savedInstanceState)
        (userCustomerServiceBinding.phoneText as TextView).text = "000-000-0000"
        (userCustomerServiceBinding.callButton as TextView).setOnClickListener(ClickActionListener(this, 6))
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
