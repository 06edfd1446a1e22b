/*
 * Builds a screen that shows two joined strings with only the first part in bold. onCreate
 * inflates the layout, looks up eight required children in order, wraps seven of them in a
 * HomeMultipleContentFragmentBinding and throws with the missing view's name if any lookup fails.
 * On success it attaches a click listener to the binding's action layout. It then builds one
 * SpannableString from two string resources and puts it in the title view.
 */
package com.talrovan.input.about

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.context.AppContext
import app.databinding.HomeMultipleContentFragmentBinding
import com.talrovan.input.R

class AlgorithmPublicityActivity : BaseActivity() {
    /**
     * Set only when every lookup succeeds.
     */
    lateinit var binding: HomeMultipleContentFragmentBinding

    companion object {
        const val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(2131558453, null, false)
        // Id of the last looked-up view, reported when that view is missing
        var missingId = 2131361934
        // Each lookup runs only if the previous one succeeded. missingId is reassigned just before
        // each lookup so the throw names the failing view.
        val labelText: TextView? = ViewBindings.findChildViewById(view, 2131361934)
        if (labelText != null) {
            missingId = 2131361935
            val descriptionText: TextView? = ViewBindings.findChildViewById(view, 2131361935)
            if (descriptionText != null) {
                missingId = 2131361999
                val backButton: ImageView? = ViewBindings.findChildViewById(view, 2131361999)
                if (backButton != null) {
                    missingId = 2131362370
                    val contentLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131362370)
                    if (contentLayout != null) {
                        missingId = 2131363859
                        val titleText: TextView? = ViewBindings.findChildViewById(view, 2131363859)
                        if (titleText != null) {
                            missingId = 2131363907
                            // This is a presence check only; the view is not passed to the
                            // binding.
                            if (ViewBindings.findChildViewById<TextView>(view, 2131363907) != null) {
                                missingId = 2131363908
                                val subtitleText: TextView? = ViewBindings.findChildViewById(view, 2131363908)
                                if (subtitleText != null) {
                                    missingId = 2131364234
                                    val titleBar: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131364234)
                                    if (titleBar != null) {
                                        binding = HomeMultipleContentFragmentBinding(
                                            view as ConstraintLayout, labelText, descriptionText, backButton,
                                            contentLayout, titleText, subtitleText, titleBar
                                        )
                                        setContentView(binding.root)
                                        binding.actionLayout.setOnClickListener(
                                            BPB(this, 14)
                                        )

                                        val text = AppContext.getString(R.string.text_input_judge_text)

                                        // The tip string is appended directly after the judge
                                        // text, with no separator between them.
                                        val completeText = text + AppContext.getString(R.string.text_input_judge_text_tip)
                                        val mSpannableString = SpannableString(completeText)
                                        val boldSpan = StyleSpan(Typeface.BOLD)

                                        // Bold covers indices 0 until text.length, which is
                                        // exactly the first string. If it has 12 characters,
                                        // characters 0 to 11 are bold and the tip stays plain.
                                        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the
                                        // span's start bold, while text inserted at its end is
                                        // not.
                                        mSpannableString.setSpan(boldSpan, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                        // Assigning the SpannableString keeps the bold styling.
                                        // Assigning completeText alone would show the same
                                        // characters without it.
                                        binding.titleView.text = mSpannableString
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of the view that
        // failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
