/*
 * Shows the preset careers as tappable tags in a wrapping flexbox and keeps at most one selected
 * career, mirrored into the shared view model's work field. onResume rebuilds the selection from
 * work, and work is matched against preset names or wrapped as a custom entry. It then redraws the
 * tags. A tap runs updateCareerSelection, which changes the list and work and then redraws both
 * the selected strip and the tag grid. The confirm button is enabled only while the selected strip
 * has an entry.
 */
package app.character

import com.talrovan.input.R
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.base.BaseBindingFragment
import app.character.customize.CharacterCustomizeViewModel
import app.databinding.CareerSelectBinding
import app.databinding.ImageTextBinding
import app.databinding.LoadingBinding
import app.widget.FlexboxMarginParams
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.talrovan.input.character.customize.model.CharacterCareer

class CareerSelectFragment : BaseBindingFragment<CareerSelectBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = CareerSelectBinding.inflate(inflater, container, false)

    /**
     * Activity scope shares work and isEditing with the other pages of the setting activity this fragment
     * belongs to.
     */
    val viewModel: CharacterCustomizeViewModel by activityViewModels()

    /**
     * Fixed list of preset careers, filled once in init in display order; the tag grid has one tag
     * for each entry, after the leading secondary tag.
     */
    private val careers = mutableListOf<CharacterCareer>()
    /**
     * Holds zero or one career, because a select always clears the list before adding.
     */
    val selectedCareers = mutableListOf<CharacterCareer>()

    init {
        careers.add(CharacterCareer(R.drawable.career_student, "学生党"))
        careers.add(CharacterCareer(R.drawable.career_doctor, "医生"))
        careers.add(CharacterCareer(R.drawable.career_chuangzuoz, "化妆师"))
        careers.add(CharacterCareer(R.drawable.career_police, "警察"))
        careers.add(CharacterCareer(R.drawable.career_teacher, "教师"))
        careers.add(CharacterCareer(R.drawable.career_programmer, "程序员"))
        careers.add(CharacterCareer(R.drawable.career_camera, "摄影师"))
        careers.add(CharacterCareer(R.drawable.career_who, "护士"))
        careers.add(CharacterCareer(R.drawable.career_cooker, "厨师"))
        careers.add(CharacterCareer(R.drawable.career_engineer, "工程师"))
        careers.add(CharacterCareer(R.drawable.career_account, "财务"))
        careers.add(CharacterCareer(R.drawable.career_sig_designer, "设计师"))
        careers.add(CharacterCareer(R.drawable.career_government, "行政"))
        careers.add(CharacterCareer(R.drawable.career_pm, "产品经理"))
        careers.add(CharacterCareer(R.drawable.career_gov_manager, "公关"))
        careers.add(CharacterCareer(R.drawable.career_lawer, "律师"))
        careers.add(CharacterCareer(R.drawable.career_worker, "公务员"))
        careers.add(CharacterCareer(R.drawable.career_indieman, "个人创业者"))
        careers.add(CharacterCareer(R.drawable.career_media, "自媒体"))
        careers.add(CharacterCareer(R.drawable.career_internet, "互联网从业者"))
        careers.add(CharacterCareer(R.drawable.career_ecom, "金融从业者"))
        careers.add(CharacterCareer(R.drawable.career_scir, "科研从业者"))
        careers.add(CharacterCareer(R.drawable.career_ebusiness, "电商从业者"))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Stays disabled until refreshSelectedView finds a selection.
        binding.confirmButton.isEnabled = false

        val typeface =
            Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        binding.titleView.typeface = typeface

        binding.confirmButton.setOnClickListener(CustomizeClickListener(this, 1))

        binding.tipView.setOnClickListener(CustomizeClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()

        // The tip is shown only when the page is not being reached in editing mode.
        if (viewModel.isEditing) {
            binding.tipView.visibility = View.GONE
        } else {
            binding.tipView.visibility = View.VISIBLE
        }

        // When work is empty, the selection is not rebuilt, and any entries already in
        // selectedCareers stay as they are.
        if(viewModel.work.isNotEmpty()) {
            selectedCareers.clear()

            careers.forEach {
                // Matching is by exact name, so a stored work that differs from every preset name
                // goes down the custom-entry path.
                if(it.name.equals(viewModel.work)) {
                    selectedCareers.add(it)
                }
            }

            // No preset career matches the stored name, so show it as a custom entry
            if(selectedCareers.size == 0) {
                selectedCareers.add(CharacterCareer(-1, viewModel.work))
            }
            refreshSelectedView()
        }

        // Runs even when work is empty, so the grid is always redrawn on resume.
        renderCareerTags()
    }

    fun renderCareerTags() {
        // Each call rebuilds every tag, so the selected state comes only from selectedCareers at
        // the time of the call.
        binding.flexbox.removeAllViews()

        binding.flexbox.apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.FLEX_START
            justifyContent = JustifyContent.FLEX_START
        }

        val marginLP = FlexboxMarginParams().apply {
            rightMargin = binding.flexbox.context.resources.getDimensionPixelSize(R.dimen.margin_8dp)
            topMargin = binding.flexbox.context.resources.getDimensionPixelSize(R.dimen.margin_10dp)
        }

        // The secondary tag always comes first, ahead of the preset careers.
        binding.flexbox.addView(
            ImageTextBinding.inflateSecondary(LayoutInflater.from(requireContext())).root.apply {
                layoutParams = marginLP
                setOnClickListener {
                    // This tag sets work to the "not done" string and leaves without
                    // touching selectedCareers.
                    viewModel.work = it.context.getString(R.string.textNotDone)
                    viewModel.commitSelection()
                }
            }
        )

        careers.forEach { career ->

            val item =
                ImageTextBinding.inflateDefault(LayoutInflater.from(requireContext())).apply {
                    iconView.setImageResource(career.drawableId)
                    titleView.text = career.name
                }.root.apply {
                    layoutParams = marginLP
                    // The selected state depends on CharacterCareer equality with the entries in
                    // selectedCareers.
                    isSelected = selectedCareers.contains(career)
                    setOnClickListener {
                        // Passing the opposite of the current state toggles the tag: an unselected
                        // tag selects its career and a selected one clears it.
                        updateCareerSelection(!it.isSelected, career)
                    }
                }

            binding.flexbox.addView(item)
        }
    }

    fun updateCareerSelection(
        select: Boolean,
        career: CharacterCareer
    ) {
        // Selecting replaces any earlier choice. For example, if the first preset is selected and
        // the second is tapped, the list becomes just the second preset and work becomes its name.
        if (select) {
            selectedCareers.clear()
            viewModel.work = ""
            selectedCareers.add(career)
            viewModel.work = career.name
        } else {
            // Deselecting empties work even if the removed career was not the one stored there.
            selectedCareers.remove(career)
            viewModel.work = ""
        }
        // The strip is refreshed before the grid, and both read the list that was just updated.
        refreshSelectedView()
        renderCareerTags()
    }

    fun refreshSelectedView() {
        // The loop runs over a copy, so the remove buttons it wires up call updateCareerSelection
        // against the live list later and not against this snapshot.
        val currentSelectedCareers = selectedCareers.toList()

        if (currentSelectedCareers.isNotEmpty()) {
            binding.emptyHint.visibility = View.GONE
            binding.selectedContainer.visibility = View.VISIBLE
            binding.selectedContainer.removeAllViews()

            currentSelectedCareers.forEachIndexed { index, it ->
                val career =
                    LoadingBinding.inflate(LayoutInflater.from(context))


                career.nameView.text = it.name
                career.removeButton.setOnClickListener { _ ->
                    updateCareerSelection(false, it)
                }

                // Only the last chip has no right margin. With a single selection, index 0 equals
                // size minus 1, so that chip gets 0 and the others get 8dp.
                val layoutParams = if (index == currentSelectedCareers.size - 1) {
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin = 0
                    }
                } else {
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin =
                            binding.selectedContainer.context.resources.getDimensionPixelSize(R.dimen.margin_8dp)
                    }
                }
                career.root.layoutParams = layoutParams

                binding.selectedContainer.addView(career.root)
            }
            // The scroll is posted so it runs after the new chips are laid out, which lets
            // FOCUS_RIGHT reach the newest end of the strip.
            binding.scrollView.post {
                binding.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }

            binding.confirmButton.isEnabled = true
        } else {
            // With nothing selected, the empty hint replaces the strip and confirm is disabled
            // again.
            binding.emptyHint.visibility = View.VISIBLE
            binding.selectedContainer.visibility = View.GONE
            binding.selectedContainer.removeAllViews()
            binding.confirmButton.isEnabled = false
        }
    }

}
