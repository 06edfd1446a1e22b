/*
 * A search bar built on a ConstraintLayout that inflates card_view and builds a CardViewBinding by
 * hand from four required child views. At construction it offsets the toggle text view by margins
 * read from cornerAttrs and attaches listeners to the input field and the three clickable views.
 * submitSearch checks the entered text and the network before it hands the text to doOnSearchChat.
 * Otherwise it shows a toast whose target depends on whether the app's own process is in the
 * foreground. The host supplies the nullable callbacks, and a callback that is left unset is
 * simply skipped.
 */
package com.lanvovio.chat.speechscript.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.chat.listener.ChatTextWatcher
import app.context.AppContext
import app.databinding.CardViewBinding
import app.guide.EditorActionHandler
import app.network.NetworkUtils
import com.google.android.material.datepicker.PHC
import com.lanvovio.chat.R
import valtazo.SearchClickListener
import tracking.ToastHelper

class ChatSearchView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    var doOnClear: (() -> Unit)? = null
    var doOnResetChat:(() ->Unit)? = null

    /**
     * Called only by submitSearch, with the field's live Editable, so keep a toString() copy if
     * the text must outlive later edits.
     */
    var doOnSearchChat: ((CharSequence) -> Unit)? = null

    // Named apart from View's own getter, whose signature it would otherwise clash with.
    @get:JvmName("getOnFocusChangeListener_2")
    @set:JvmName("setOnFocusChangeListener")
    var focusChangeListener: ((View, Boolean) -> Unit)? = null
    val binding: CardViewBinding

    var defaultSearchField: String = AppContext.getString(R.string.state_prompt)
    var currentSearchField = ""

    /**
     * Pixel offsets for the toggle, read once from cornerAttrs; a missing attribute gives 0.
     */
    private val marginStart: Float
    private val marginTop: Float
    private val marginEnd: Float
    private val marginBottom: Float

    init {
        // The view is inflated without attaching and then added, so it becomes this view's only
        // child; the cast at binding creation requires card_view's root to be a ConstraintLayout.
        val view: View = LayoutInflater.from(context).inflate(R.layout.card_view, this, false)
        addView(view)
        // Views are looked up in order; the first missing one is reported.
        val card = ViewBindings.findChildViewById<ImageView>(view, R.id.card)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card))
        val input = ViewBindings.findChildViewById<EditText>(view, 2131362709)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362709))
        val toggle = ViewBindings.findChildViewById<TextView>(view, 2131363981)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363981))
        val clear = ViewBindings.findChildViewById<ImageView>(view, 2131363985)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363985))
        binding = CardViewBinding(view as ConstraintLayout, card, input, toggle, clear)

        // The typed array must be recycled, so every dimension is read before recycle();
        // getDimension returns pixels as a float, which is truncated later (10.7px becomes 10).
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.cornerAttrs)
        marginStart = styledAttributes.getDimension(R.styleable.cornerAttrs_start, 0f)
        marginTop = styledAttributes.getDimension(R.styleable.cornerAttrs_top, 0f)
        marginEnd = styledAttributes.getDimension(R.styleable.cornerAttrs_end, 0f)
        marginBottom = styledAttributes.getDimension(R.styleable.cornerAttrs_bottom, 0f)
        styledAttributes.recycle()
        toggle.let { material ->
            val layoutParams = material.layoutParams as LayoutParams
            layoutParams.setMargins(
                marginStart.toInt(),
                marginTop.toInt(),
                marginEnd.toInt(),
                marginBottom.toInt()
            )
            material.layoutParams = layoutParams
        }

        input.setHintTextColor(AppContext.getColor(R.color.card_title))
        input.setOnFocusChangeListener(PHC(this, 2))
        input.setOnEditorActionListener(EditorActionHandler(this, 1))
        input.addTextChangedListener(ChatTextWatcher(this, 7))
        toggle.setOnClickListener(SearchClickListener(this, 0))
        card.setOnClickListener(SearchClickListener(this, 1))
        clear.setOnClickListener(SearchClickListener(this, 2))
    }

    /**
     * A blank check runs before the network check, so whitespace-only input with no connection
     * shows the input prompt, not the network error.
     */
    fun submitSearch() {
        val searchEditable = (binding.input as EditText).editableText
        if (searchEditable.isBlank()) {
            // When the foreground process name differs from the package name, the toast is shown
            // through this view; otherwise it is shown through the context.
            if (AppContext.getForegroundProcessName(context) != context.packageName) {
                ToastHelper.show(this, AppContext.getString(R.string.input_call_num))
            } else {
                ToastHelper.show(context, AppContext.getString(R.string.input_call_num))
            }
        } else if (!NetworkUtils.hasInternetConnection()) {
            if (AppContext.getForegroundProcessName(context) != context.packageName) {
                ToastHelper.show(this, AppContext.getString(R.string.net_view_err))
            } else {
                ToastHelper.show(context, AppContext.getString(R.string.net_view_err))
            }
        } else {
            doOnSearchChat?.invoke((binding.input as EditText).editableText)
        }
        (binding.clear as ImageView).setOnClickListener(SearchClickListener(this, 2))
    }

    fun setEditTextBackground(@DrawableRes resId: Int) {
        (binding.input as EditText).setBackgroundResource(resId)
    }

    /**
     * Moves the cursor to the end, e.g. "hello" puts the selection at 5; setText also fires the
     * text watcher added at construction.
     */
    fun setSearchText(searchText: String) {
        (binding.input as EditText).setText(searchText)
        (binding.input as EditText).setSelection((binding.input as EditText).text.length)
    }
}
