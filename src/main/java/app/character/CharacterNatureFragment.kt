/*
 * Hosts a nature picker whose selection lives in selectedNatures, which every method here reads or
 * rewrites. createBinding inflates the layout and resolves its views by hand, and onViewCreated
 * then disables confirm and styles the title. onResume turns the names in viewModel.speciality
 * back into CharacterNature entries, reusing preset instances where a name matches. refreshFlexbox
 * then redraws the preset grid with selected items highlighted, while updateEmptyState redraws the
 * chip row and enables confirm only when something is selected. Both redraw methods clear their
 * containers first, so they can be called repeatedly once the binding exists.
 */
package app.character

import com.talrovan.input.R
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.IDA
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.character.customize.CharacterCustomizeViewModel
import app.databinding.CharacterNatureBinding
import app.databinding.ImageTextBinding
import app.databinding.LoadingBinding
import app.widget.FlexboxMarginParams
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.talrovan.input.character.customize.model.CharacterNature

/**
 * Lets the user pick natures from a fixed preset list or add custom ones. The selection is rebuilt
 * from viewModel.speciality on every resume.
 */
class CharacterNatureFragment : BaseBindingFragment<CharacterNatureBinding>() {

    /**
     * Scoped to the host activity, so the speciality list read in onResume is shared with any
     * other fragment of that activity using this view model.
     */
    val viewModel: CharacterCustomizeViewModel by activityViewModels()

    /**
     * List order is the order of the grid in refreshFlexbox, and the names are the keys onResume
     * matches against. A matching name adds this exact instance to selectedNatures, so the
     * contains check in refreshFlexbox finds it even without value equality.
     */
    val natures = mutableListOf<CharacterNature>().apply {
        add(CharacterNature(R.drawable.selector_btn_nature_option_7, "随和"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_17, "幽默"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_34, "阳光"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_12, "温柔"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_13, "善良"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_24, "乐观"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_32, "真诚"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_22, "成熟稳重"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_14, "优雅"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_20, "内向"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_9, "开朗"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_33, "聪明"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_4, "体贴"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_37, "睿智"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_25, "痴情"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_15, "帅气"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_6, "直接"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_30, "高冷"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_3, "自信"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_26, "有耐心"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_5, "充满好奇的"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_0, "主动的"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_35, "活泼"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_29, "安静"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_18, "性格独立"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_31, "性感"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_11, "心思细腻"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_36, "兴趣广泛"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_2, "有主见"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_21, "逻辑性强"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_8, "博学"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_19, "正直"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_27, "单纯"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_16, "谦逊"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_23, "客观理性"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_28, "目标感强"))
        add(CharacterNature(R.drawable.selector_btn_nature_option_1, "文艺"))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Holds preset instances taken from natures plus custom entries built with drawable id -1. Its
     * order drives the chip order in updateEmptyState.
     */
    val selectedNatures = mutableListOf<CharacterNature>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CharacterNatureBinding {
        // Inflated against the container so it gets that container's layout params, but not
        // attached, which leaves attachment to the fragment machinery.
        val view = inflater.inflate(2131558471, container, false)
        // Bind the views by id; the last id tried names the missing view
        var missingId = 2131362554
        val flexbox = ViewBindings.findChildViewById<FlexboxLayout>(view, 2131362554)
        if (flexbox != null) {
            missingId = 2131362605
            // Several ids are only checked for presence and are not passed to the binding, yet a
            // missing one still fails creation.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362605) != null) {
                missingId = 2131362610
                val confirmButton = ViewBindings.findChildViewById<TextView>(view, 2131362610)
                if (confirmButton != null) {
                    missingId = 2131362645
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362645) != null) {
                        missingId = 2131362646
                        if (ViewBindings.findChildViewById<TextView>(view, 2131362646) != null) {
                            missingId = 2131362647
                            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362647)
                            if (titleView != null) {
                                missingId = 2131362656
                                val emptyView = ViewBindings.findChildViewById<TextView>(view, 2131362656)
                                if (emptyView != null) {
                                    missingId = 2131362710
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362710) != null) {
                                        missingId = 2131364003
                                        val scrollView = ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131364003)
                                        if (scrollView != null) {
                                            missingId = 2131364004
                                            val selectedContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131364004)
                                            if (selectedContainer != null) {
                                                // The root is cast unchecked, so a root of another
                                                // type fails here with a ClassCastException rather
                                                // than the message below.
                                                return CharacterNatureBinding(
                                                    view as ConstraintLayout, flexbox, confirmButton,
                                                    titleView, emptyView, scrollView, selectedContainer
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and missingId then holds that lookup's id.
        // For example, if only the horizontal scroll view is absent, the reported name is that of
        // the scroll view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled. Only updateEmptyState turns it on, when at least one nature is
        // selected.
        binding.confirmButton.isEnabled = false

        // The font is loaded from assets on every view creation, and createFromAsset throws if the
        // file is not found.
        val tf = Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        binding.titleView.typeface = tf

        binding.confirmButton.setOnClickListener(NatureClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // With an empty speciality list nothing is rebuilt. selectedNatures keeps whatever it held
        // and updateEmptyState is skipped, so the chip row and confirm button keep their earlier
        // state.
        if (viewModel.speciality.size > 0) {
            selectedNatures.clear()
            viewModel.speciality.forEach {
                var isCustomNature = true
                // The scan does not stop at a match, so a name appearing twice in natures would
                // add two entries. With the distinct preset names, at most one is added.
                natures.forEach { characterNature ->
                    if (characterNature.name == it) {
                        isCustomNature = false
                        selectedNatures.add(characterNature)
                    }
                }
                if (isCustomNature) {
                    // Example: a speciality list holding one preset name and one unknown name
                    // yields the preset instance followed by CharacterNature(-1, unknown name).
                    // Custom entries never appear in the grid, which iterates natures only; they
                    // show just in the chip row.
                    selectedNatures.add(CharacterNature(-1, it))
                }
            }
            updateEmptyState()
        }
        // Runs even when speciality is empty, so the grid is always drawn after resume.
        refreshFlexbox()
    }

    fun refreshFlexbox() {
        // Cleared first because onResume calls this on every resume. Without it, the grid would
        // grow by a full set of items each time.
        binding.flexbox.removeAllViews()
        binding.flexbox.flexWrap = FlexWrap.WRAP
        binding.flexbox.flexDirection = FlexDirection.ROW
        binding.flexbox.alignItems = AlignItems.FLEX_START
        binding.flexbox.justifyContent = JustifyContent.FLEX_START

        // One params object is created per refresh and assigned to every item, giving each a right
        // margin from R.dimen.dp_8 and a top margin from R.dimen.dp_12.
        val margin = FlexboxMarginParams().apply {
            rightMargin = binding.flexbox.context.resources.getDimensionPixelSize(R.dimen.dp_8)
            topMargin = binding.flexbox.context.resources.getDimensionPixelSize(R.dimen.dp_12)
        }

        // This extra item is added first, so it always leads the grid ahead of the presets.
        ImageTextBinding.inflateSecondary(LayoutInflater.from(requireContext())).run {
            rootLayout.layoutParams = margin
            rootLayout.setOnClickListener(NatureClickListener(this@CharacterNatureFragment, 0))
            binding.flexbox.addView(rootLayout)
        }

        natures.forEach {
            ImageTextBinding.inflateDefault(LayoutInflater.from(requireContext())).run {
                iconView.setImageResource(it.drawableId)
                titleView.text = it.name
                rootLayout.layoutParams = margin
                // Selection state is recomputed from selectedNatures on each redraw rather than
                // kept on the view.
                rootLayout.isSelected = selectedNatures.contains(it)
                rootLayout.setOnClickListener(ClickDispatcher(2, this,  this@CharacterNatureFragment, it))
                binding.flexbox.addView(rootLayout)
            }
        }
    }

    /**
     * Rebuilds the chip row from selectedNatures, or shows the empty view when the list is empty.
     * It keeps the confirm button enabled exactly when the list is non-empty.
     */
    fun updateEmptyState() {
        if (selectedNatures.size > 0) {
            binding.emptyView.visibility = View.GONE
            binding.selectedContainer.visibility = View.VISIBLE
            // Cleared before adding so that repeated calls do not duplicate chips.
            binding.selectedContainer.removeAllViews()
            selectedNatures.forEachIndexed { index, characterNature ->
                LoadingBinding.inflate(LayoutInflater.from(context)).run {
                    (labelView as TextView).text = characterNature.name
                    (closeButton as ImageView).setOnClickListener(com.base.subscribe.helper.ClickDispatcher(6, this@CharacterNatureFragment, characterNature))

                    val params: LinearLayout.LayoutParams
                    // Only the last chip drops its right margin. With three chips the margins are
                    // dp_8, dp_8 and 0, so spacing appears only between chips.
                    if (index == selectedNatures.size - 1) {
                        params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.rightMargin = 0
                    } else {
                        params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.rightMargin = binding.selectedContainer.context.resources.getDimensionPixelSize(R.dimen.dp_8)
                    }
                    rootView().layoutParams = params
                    binding.selectedContainer.addView(rootView())
                }
            }
            // Posted rather than run now, so the runnable executes on a later main-thread turn,
            // after the chips just added have been queued for layout.
            binding.scrollView.post(IDA(this, 27))
            binding.confirmButton.isEnabled = true
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.selectedContainer.visibility = View.GONE
            // Also cleared when hidden, so stale chips cannot reappear when the container is shown
            // again.
            binding.selectedContainer.removeAllViews()
            binding.confirmButton.isEnabled = false
        }
    }

}
