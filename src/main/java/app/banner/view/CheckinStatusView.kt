/*
 * Inflates a card layout into this ConstraintLayout and binds its four required children into a
 * CardViewBinding. It fills the description with colored HTML text, and it lets callers switch the
 * status label between two fixed texts.
 */
package app.banner.view

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.CardViewBinding

class CheckinStatusView(context: Context) : ConstraintLayout(context) {

    val binding: CardViewBinding

    init {
        // The layout is inflated detached and then added by hand, so the binding wraps the
        // inflated root rather than this view; the cast below throws ClassCastException unless
        // that root is a ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(2131558514, this, false)
        addView(view)
        val status: TextView = findRequiredView(view, 2131362006)
        val icon: ImageView = findRequiredView(view, 2131362147)
        val msg: TextView = findRequiredView(view, 2131362148)
        val desc: TextView = findRequiredView(view, 2131362149)
        binding = CardViewBinding(view as ConstraintLayout, status, icon, msg, desc, 1)
        // Html.fromHtml turns the font tags into color spans, so one line of text shows two
        // alternating colors.
        desc.text = Html.fromHtml("<font color= \"#1A120B\">已参与</font><font color= \"#FB7538\">0</font><font color= \"#1A120B\">元，得</font><font color= \"#FB7538\">永久</font><font color= \"#1A120B\">会员</font>")
    }

    // Finds a child of the inflated layout or fails with the missing view's resource name
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Overwrites only the status text on each call; true and false each select one fixed label.
     */
    fun setCheckStatement(isChecked: Boolean) {
        if (isChecked) {
            binding.status.text = "立即打卡"
        } else {
            binding.status.text = "已打卡"
        }
    }

}
