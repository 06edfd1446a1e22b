/*
 * Builds the name-entry screen's view binding, restores the stored name into the input field on
 * resume, and wires the field's filter, text watcher and throttled next-step click once the view
 * exists. createBinding runs before onViewCreated and onResume read binding. The view model is
 * reached through viewModelLazy, so it is only created on the first read of viewModel. Each
 * onResume adds layoutListener to the root's view tree observer and starts the keyboard coroutine,
 * and each onPause removes that same listener instance, so the two calls must stay paired.
 */
package app.character

import com.talrovan.input.R
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.LayoutChangeListener
import app.chat.listener.ChatTextWatcher
import app.character.customize.CharacterCustomizeViewModel
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda
import app.context.ThrottledClickListener
import app.databinding.CharacterInfoBinding
import inputfilter.TextInputFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment for entering the character name.
 * The name kept in the shared ViewModel is shown again when the fragment resumes.
 */
class CharacterInfoFragment : BaseBindingFragment<CharacterInfoBinding>() {

    /**
     * Lazy holder: the view model is built on the first read of value, using the store, extras and
     * factory from these producers, and the viewModel property below reads it.
     */
    @JvmField
    val viewModelLazy = createViewModelLazy(
        viewModelClass = CharacterCustomizeViewModel::class,
        storeProducer = RequireActivityStoreLambda(this, 4),
        extrasProducer = RequireActivityExtrasLambda(this, 4),
        factoryProducer = DefaultViewModelFactoryProvider(this)
    )

    @JvmField
    val maxNameLength = 10

    /**
     * A single instance used by both onResume and onPause, so removal finds the same object that
     * was added.
     */
    @JvmField
    val layoutListener = LayoutChangeListener(this, 1)

    /**
     * Inflate and bind the layout,
     * including finding the views.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CharacterInfoBinding {
        // attachToRoot is false, so the returned view is the layout's own top view, which is later
        // cast to ConstraintLayout.
        val rootView = inflater.inflate(R.layout.character_info, container, false)
        // missingId always holds the ID of the lookup in progress, so the exception below names
        // the first view not found. For example, if word_count is absent, the message gives that
        // ID's resource name.
        var missingId = R.id.back_button
        val backBtn: TextView? = ViewBindings.findChildViewById(rootView, R.id.back_button)
        if (backBtn != null) {
            missingId = R.id.header_layout
            val headerLayout: ConstraintLayout? = ViewBindings.findChildViewById(rootView, R.id.header_layout)
            if (headerLayout != null) {
                missingId = R.id.mode_shape_image_view
                val modeShapeView: TextView? = ViewBindings.findChildViewById(rootView, R.id.mode_shape_image_view)
                if (modeShapeView != null) {
                    missingId = R.id.word_count
                    val wordCount: TextView? = ViewBindings.findChildViewById(rootView, R.id.word_count)
                    if (wordCount != null) {
                        missingId = R.id.character_name
                        val characterName: EditText? = ViewBindings.findChildViewById(rootView, R.id.character_name)
                        if (characterName != null) {
                            missingId = R.id.top_bar_layout
                            val topBar: ConstraintLayout? = ViewBindings.findChildViewById(rootView, R.id.top_bar_layout)
                            if (topBar != null) {
                                // Reached only when all six lookups have returned a view.
                                return CharacterInfoBinding(
                                    rootView as ConstraintLayout,
                                    backBtn,
                                    wordCount,
                                    characterName
                                )
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here instead of returning a binding.
        val missingName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    val viewModel: CharacterCustomizeViewModel
        get() = viewModelLazy.value

    override fun onPause() {
        super.onPause()
        val observer = binding.rootView.getViewTreeObserver()
        observer.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        val currentName = viewModel.title
        // An empty title leaves the field's current text unchanged.
        if (currentName.length > 0) {
            binding.bgColorView.setText(viewModel.title)
        }
        val rootView = binding.rootView
        val observer = rootView.getViewTreeObserver()
        observer.addOnGlobalLayoutListener(layoutListener)
        val scope = lifecycleScope
        // lifecycleScope is cancelled when the fragment's lifecycle is destroyed, and that also
        // cancels this keyboard coroutine.
        scope.launch(Dispatchers.Main) {
            showKeyboardCoroutine()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The next-step button starts out disabled, and nothing in this method enables it.
        binding.nextStepButton.setEnabled(false)

        val fontPath = "fonts/title_black.ttf"
        val assetManager = getResources().getAssets()
        // The typeface is loaded from assets again each time the view is created.
        val typeface = Typeface.createFromAsset(assetManager, fontPath)
        binding.thumbnailView.setTypeface(typeface)

        val nameFilter = TextInputFilter(0)
        // setFilters replaces any filters set in the layout with this single filter.
        binding.bgColorView.setFilters(arrayOf<InputFilter>(nameFilter))
        binding.bgColorView.addTextChangedListener(ChatTextWatcher(this, 2))

        // The click handler goes through ThrottledClickListener instead of being set directly.
        binding.nextStepButton.setOnClickListener(
            ThrottledClickListener(onClick = CareerPanelClickHandler(this, 0))
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
