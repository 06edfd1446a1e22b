/*
 * Shows a non-cancelable compliance dialog whose message holds two bold, tappable link texts.
 * onCreateView inflates the layout and binds its five child views by hand, failing at once if any
 * is missing. onViewCreated then wires the clicks and builds the spanned message, and onStart
 * sizes and centers the window. Link taps open pages through PolicyLinkHandler, while taps on the
 * first and third texts reach the two listeners through ClickForwarder.
 */
package keyboard.privacy

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.context.AppContext
import app.databinding.UserDataComplianceBinding
import dialog.BaseDialogFragment
import dialog.BoundedLinkMovementMethod
import dialog.ClickableColorSpan

class PrivacyDialog : BaseDialogFragment() {
    lateinit var userDataComplianceBinding: UserDataComplianceBinding
    /**
     * ClickForwarder variant 0 reads this at tap time for firstText, so it may be set after the
     * view exists. When it is null, the tap does nothing.
     */
    var firstClickListener: View.OnClickListener? = null
    /**
     * Reached from thirdText through ClickForwarder variant 1 and read at tap time.
     */
    var secondClickListener: View.OnClickListener? = null

    init {
        // Runs at construction, so back presses and touches outside cannot cancel the dialog.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the layout's views by hand and reports the first one that is missing.
        val view = LayoutInflater.from(requireContext()).inflate(2131558575, null, false)
        // missingId is moved ahead before each lookup, so when a lookup returns null it already
        // names the view that was missing.
        var missingId = 2131363614
        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363614)
        if (firstText != null) {
            missingId = 2131363615
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, 2131363615)
            if (scrollView != null) {
                missingId = 2131363675
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363675)
                if (secondText != null) {
                    missingId = 2131363813
                    val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363813)
                    if (thirdText != null) {
                        missingId = 2131364231
                        val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131364231)
                        if (fourthText != null) {
                            val binding = UserDataComplianceBinding(
                                view as ConstraintLayout,
                                firstText,
                                scrollView,
                                secondText,
                                thirdText,
                                fourthText,
                                6
                            )
                            userDataComplianceBinding = binding
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The missing view's resource name goes into the
        // exception, so a layout that lacks a view fails when the dialog is created.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window!!
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        // Width is 80% of the display width, truncated: a 1080-pixel display gives 864 pixels.
        // Height follows the content.
        window.setLayout((displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is assigned in onCreateView, which runs before this method, so the lateinit
        // field is already initialized here.
        with(userDataComplianceBinding) {
            (this.firstText as TextView).setOnClickListener(ClickForwarder(this@PrivacyDialog, 0))
            (this.thirdText as TextView).setOnClickListener(ClickForwarder(this@PrivacyDialog, 1))

            // The format receives the same two strings that are searched for below, which is how
            // the link texts are expected to appear in the message.
            val message = String.format(
                getString(2131952130),
                getString(2131952922),
                getString(2131952561)
            )

            val messageView = this.secondText as TextView
            val userAgreementText = getString(2131952922)
            val userAgreementTextColor = AppContext.getColor(2131099683)
            val userAgreementOnClickListener = PolicyLinkHandler(this@PrivacyDialog, 1)

            val privacyPolicyText = getString(2131952561)
            val privacyPolicyTextColor = AppContext.getColor(2131099683)
            val privacyPolicyOnClickListener = PolicyLinkHandler(this@PrivacyDialog, 0)

            val spannedText = SpannableStringBuilder(message)

            // Blank texts would make indexOf return 0 and produce empty spans. Links are therefore
            // added only when all three strings have content; otherwise the message shows as plain
            // text.
            if (!message.isBlank() && !userAgreementText.isBlank() && !privacyPolicyText.isBlank()) {
                // indexOf finds only the first occurrence, so if a link text also appears earlier
                // in the message, its span lands there.
                val userAgreementStartIndex = message.indexOf(userAgreementText)
                val privacyPolicyStartIndex = message.indexOf(privacyPolicyText)

                // Both texts must be found, or neither link is added. For example, a 9-character
                // text found at index 5 covers indexes 5 to 14, with the end excluded.
                if (userAgreementStartIndex >= 0 && privacyPolicyStartIndex >= 0) {
                    val userAgreementEndIndex = userAgreementStartIndex + userAgreementText.length
                    val privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicyText.length

                    // Each link gets a colored clickable span plus a bold span over the same
                    // range. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of both
                    // spans.
                    spannedText.setSpan(
                        ClickableColorSpan(
                            privacyPolicyOnClickListener,
                            privacyPolicyTextColor,
                            2
                        ),
                        privacyPolicyStartIndex,
                        privacyPolicyEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannedText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        privacyPolicyStartIndex,
                        privacyPolicyEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannedText.setSpan(
                        ClickableColorSpan(
                            userAgreementOnClickListener,
                            userAgreementTextColor,
                            3
                        ),
                        userAgreementStartIndex,
                        userAgreementEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannedText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        userAgreementStartIndex,
                        userAgreementEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            messageView.text = spannedText
            messageView.movementMethod = BoundedLinkMovementMethod(1)
            // A transparent highlight hides the selection color that would otherwise show over a
            // pressed link.
            messageView.setHighlightColor(Color.TRANSPARENT)
        }
    }

}
