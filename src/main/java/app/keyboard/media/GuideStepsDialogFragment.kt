/*
 * Shows the three keyboard setup steps as a transparent, full-width dialog pinned to the bottom of
 * the screen. onCreateView inflates the layout, checks every required child and stores them in
 * binding. It also makes the root clip its children to the outline of its background. onStart then
 * sizes and places the window. onViewCreated fills each step text so that its highlight phrase is
 * coloured and bold, and it wires the action button.
 */
package app.keyboard.media

import com.talrovan.input.R
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ChatSearchBinding
import dialog.BaseDialogFragment

class GuideStepsDialogFragment : BaseDialogFragment() {

    /**
     * binding is assigned in onCreateView and read in onStart's sibling callbacks onViewCreated
     * and later; touching it before onCreateView runs throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatSearchBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = inflater.inflate(2131558600, container, false)
        val containerView = ViewBindings.findChildViewById<View>(view, 2131362001)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362001))
        val actionButton = ViewBindings.findChildViewById<TextView>(view, 2131362299)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362299))
        val tvStep1 = ViewBindings.findChildViewById<TextView>(view, 2131364477)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364477))
        val tvStep2 = ViewBindings.findChildViewById<TextView>(view, 2131364478)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364478))
        val tvStep3 = ViewBindings.findChildViewById<TextView>(view, 2131364479)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364479))
        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131364482)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364482))
        // Arguments are positional and must follow ChatSearchBinding's constructor order; the root
        // cast throws if the layout root is not a ConstraintLayout.
        binding = ChatSearchBinding(
            view as ConstraintLayout, containerView, actionButton, tvStep1, tvStep2, tvStep3, titleView, 3
        )
        val root = binding.root
        // The BACKGROUND provider takes the outline from the background drawable, so with
        // clipToOutline the children are cut to that shape, such as rounded corners.
        root.outlineProvider = ViewOutlineProvider.BACKGROUND
        root.clipChildren = true
        root.clipToOutline = true
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // window is null when the fragment is not shown as a dialog, and the safe calls then skip
        // the styling.
        dialog?.window?.apply {
            // A transparent window background lets only the root's own clipped background show,
            // with nothing square behind it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The width spans the screen while the height shrinks to the content, and the bottom
            // gravity pins that strip to the screen's lower edge.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container is clipped to its own outline in the same way as the root.
        binding.container.clipToOutline = true

        // Formats the template with the highlight and shows the highlight coloured and bold
        fun applyHighlightWithStyle(textView: TextView, template: String, highlight: String) {
            val color = resources.getColor(2131099683)
            // For example, the template "Tap %s then continue" with the highlight "Settings" gives
            // "Tap Settings then continue", where indexOf returns 4 and end becomes 12.
            val fullText = String.format(template, highlight)
            val spannable = SpannableString(fullText)
            // indexOf finds the first occurrence only, so if the template's own words contain the
            // highlight earlier, the styling lands there instead.
            val start = fullText.indexOf(highlight)

            // When the highlight is not found, indexOf returns -1 and the text is shown unstyled.
            if (start >= 0) {
                val end = start + highlight.length
                // Both spans cover exactly the highlight range, and EXCLUSIVE_EXCLUSIVE keeps them
                // from growing over text inserted at either edge.
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            textView.text = spannable
        }

        // Each step pairs its own template with its own highlight string.
        applyHighlightWithStyle(binding.tvStep1 as TextView, getString(R.string.guide_step_1_template), getString(R.string.guide_step_1_highlight))
        applyHighlightWithStyle(binding.tvStep2 as TextView, getString(R.string.guide_step_2_template), getString(R.string.guide_step_2_highlight))
        applyHighlightWithStyle(binding.tvStep3 as TextView, getString(R.string.guide_step_3_template), getString(R.string.guide_step_3_highlight))

        binding.actionButton.setOnClickListener(androidx.navigation.BPB(this, 26))
    }
}
