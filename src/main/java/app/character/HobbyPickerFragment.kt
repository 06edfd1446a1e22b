/*
 * Shows a wrapping grid of 31 preset hobbies and a horizontal strip of the selected ones, each
 * selected one with a close button. The selection is held in selectedHobbies and restored on each
 * resume from the activity-scoped view model. onResume maps the viewModel.hobby names to presets
 * or custom entries, and refreshSelectedHobbies redraws the strip and sets the next button.
 * populateAllHobbies then rebuilds the grid, with tiles marked as selected. Taps go to
 * HobbyClickListener and ClickDispatcher with numeric action codes, and createBinding builds the
 * view binding by hand, throwing if a required child view is absent.
 */
package app.character

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.character.customize.CharacterCustomizeViewModel
import app.databinding.HobbyPickerBinding
import app.databinding.ImageTextBinding
import app.databinding.LoadingBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.talrovan.input.R
import com.talrovan.input.character.customize.model.CharacterHobby
import app.widget.FlexboxMarginParams

class HobbyPickerFragment : BaseBindingFragment<HobbyPickerBinding>() {
    /**
     * Scoped to the activity, so hobby and isEditing are shared with any fragment of the same
     * activity that obtains this view model through activityViewModels.
     */
    val viewModel: CharacterCustomizeViewModel by activityViewModels()
    /**
     * Filled once in init, in display order; grid tiles are built from it and restored names are
     * matched against each entry's name.
     */
    val allHobbies = mutableListOf<CharacterHobby>()
    /**
     * Preset picks are the very instances held in allHobbies, while custom names get new objects
     * with drawableId -1; restored order follows viewModel.hobby.
     */
    val selectedHobbies: MutableList<CharacterHobby> = mutableListOf()

    companion object {
        // Action code given to the next button's HobbyClickListener; the skip button uses 1 and
        // the leading grid tile uses 2.
        const val defaultCode = 0
    }
    init {
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_2m,"二次元"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_sing,"唱歌"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_qin,"钢琴"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_ji,"吉他"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_game,"游戏"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_camera,"摄影"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_tv,"追剧"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_film,"电影"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_keji,"科技"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_baodi,"蹦迪"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_jubenda,"剧本杀"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_mishi,"密室"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_lvxing,"旅行"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_food,"美食"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_xungou,"撸狗"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_xunmao,"撸猫"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_huaban,"滑板"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_huaxue,"滑雪"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_youyong,"游泳"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_zhuo,"桌游"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_chongla,"冲浪"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_hanfu,"汉服"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_acg,"ACG"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_zhuixing,"追星"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_shufa,"书法"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_shougong,"手工"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_huaer,"画画"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_tiaowu,"跳舞"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_paobu,"跑步"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_zuqiu,"足球"))
        allHobbies.add(CharacterHobby(R.drawable.ic_hobby_lanqiu,"篮球"))
    }
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HobbyPickerBinding {
        // Inflated without attaching to container, because the fragment framework attaches the
        // returned root itself.
        val view = inflater.inflate(2131558468, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = 2131362554
        val hobbyLayout = ViewBindings.findChildViewById<FlexboxLayout>(view, id)
        if (hobbyLayout != null) {
            id = 2131362605
            // Some children, like this one, are only checked for presence and are not kept in the
            // binding, yet a missing one still aborts with the exception below.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                id = 2131362610
                val nextButton = ViewBindings.findChildViewById<TextView>(view, id)
                if (nextButton != null) {
                    id = 2131362645
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        id = 2131362646
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = 2131362647
                            val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (titleText != null) {
                                id = 2131362656
                                val emptyHint = ViewBindings.findChildViewById<TextView>(view, id)
                                if (emptyHint != null) {
                                    id = 2131362710
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                        id = 2131364003
                                        val selectedScroll =
                                            ViewBindings.findChildViewById<HorizontalScrollView>(view, id)
                                        if (selectedScroll != null) {
                                            id = 2131364004
                                            val selectedLayout =
                                                ViewBindings.findChildViewById<LinearLayout>(view, id)
                                            if (selectedLayout != null) {
                                                id = 2131364046
                                                val skipButton = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (skipButton != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // inflated layout's top view must be one.
                                                    return HobbyPickerBinding(
                                                        view as ConstraintLayout,
                                                        hobbyLayout,
                                                        nextButton,
                                                        titleText,
                                                        emptyHint,
                                                        selectedScroll,
                                                        selectedLayout,
                                                        skipButton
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
        }
        // getResourceName turns the failing id into its resource name for the message; a partial
        // binding is never returned.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun populateAllHobbies() {
        // Cleared first because onResume calls this on every resume; without it the tiles would be
        // added again each time.
        binding.hobbyLayout.removeAllViews()
        binding.hobbyLayout.apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.FLEX_START
            justifyContent = JustifyContent.FLEX_START
        }
        // One params instance is shared by every tile, so a change to it affects all of them.
        val params = FlexboxMarginParams().apply {
            rightMargin = binding.hobbyLayout.context.resources.getDimensionPixelSize(R.dimen.SIZE10)
            topMargin = binding.hobbyLayout.context.resources.getDimensionPixelSize(R.dimen.SIZE20)
        }

        // This tile comes before all the presets and reports code 2 to HobbyClickListener instead
        // of carrying a hobby.
        val allItem = ImageTextBinding.inflateSecondary(
            LayoutInflater.from(requireContext())
        ).root
        allItem.layoutParams = params
        allItem.setOnClickListener(HobbyClickListener(this, 2))
        binding.hobbyLayout.addView(allItem)

        allHobbies.forEach { hobby ->
            val iconBinding = ImageTextBinding.inflateDefault(
                LayoutInflater.from(requireContext())
            )
            iconBinding.iconView.setImageResource(hobby.drawableId)
            iconBinding.titleView.text = hobby.name

            val item = iconBinding.root
            item.layoutParams = params
            // contains finds restored presets because onResume puts allHobbies' own instances into
            // selectedHobbies; custom hobbies have no tile in this grid.
            item.isSelected = selectedHobbies.contains(hobby)
            item.setOnClickListener(ClickDispatcher(1, iconBinding,this, hobby))
            binding.hobbyLayout.addView(item)
        }
    }

    fun refreshSelectedHobbies() {
        // With at least one pick, the hint hides and the strip and next button are enabled; with
        // none, the hint shows and the button is disabled.
        if (selectedHobbies.size > 0) {
            binding.emptyHint.visibility = View.GONE
            binding.selectedLayout.visibility = View.VISIBLE
            binding.selectedLayout.removeAllViews()
            // Each pick becomes a chip whose close view gets a ClickDispatcher with code 5 and
            // that hobby.
            selectedHobbies.forEachIndexed { index, labelBinding ->
                val item = LoadingBinding.inflate(
                    LayoutInflater.from(context)
                )
                (item.labelView as TextView).text = labelBinding.name
                (item.closeView as ImageView).setOnClickListener(
                    com.base.subscribe.helper.ClickDispatcher(
                        5,
                        this,
                        labelBinding
                    )
                )
                // Every chip but the last gets a SIZE10 right margin, so no gap trails; with three
                // picks, indices 0 and 1 get the margin and index 2 gets 0.
                val params = if (index == selectedHobbies.size - 1) {
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin = 0
                    }
                } else {
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin =
                            binding.selectedLayout.context.resources.getDimensionPixelSize(R.dimen.SIZE10)
                    }
                }
                item.root.layoutParams = params
                binding.selectedLayout.addView(item.root)
            }
            // Posted to the scroll view's queue, so it runs after this method returns rather than
            // during the rebuild.
            binding.selectedScroll.post(
                androidx.constraintlayout.helper.widget.IDA(this, 26)
            )
            binding.nextButton.isEnabled = true
        } else {
            binding.emptyHint.visibility = View.VISIBLE
            binding.selectedLayout.visibility = View.GONE
            binding.selectedLayout.removeAllViews()
            binding.nextButton.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so a change to isEditing shows up the next time this fragment
        // resumes.
        if (viewModel.isEditing) {
            binding.skipButton.visibility = View.GONE
        } else {
            binding.skipButton.visibility = View.VISIBLE
        }
        // An empty viewModel.hobby keeps the current selection instead of clearing it.
        if (viewModel.hobby.isNotEmpty()) {
            // The selection is rebuilt from scratch, so picks missing from viewModel.hobby are
            // dropped.
            selectedHobbies.clear()
            // Each stored name is compared with every preset, and a name listed twice is added
            // twice; hobby = [游戏, Knitting] gives the 游戏 preset plus a custom Knitting entry.
            viewModel.hobby.forEach { labelName ->
                var isMyLabel = true
                allHobbies.forEach { labelBinding ->
                    if (labelBinding.name == labelName) {
                        selectedHobbies.add(labelBinding)
                        isMyLabel = false
                    }
                }
                // Names not in the preset list become custom hobbies without an icon
                if (isMyLabel) {
                    selectedHobbies.add(CharacterHobby(-1, labelName))
                }
            }
            // With an empty viewModel.hobby this call is skipped, so the strip and the next button
            // keep their previous state.
            refreshSelectedHobbies()
        }
        // Tiles are built after the selection is restored, so their selected state reflects it.
        populateAllHobbies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled; refreshSelectedHobbies enables it once at least one hobby is selected.
        binding.nextButton.isEnabled = false
        // Loaded from assets each time the view is created; createFromAsset throws if the font
        // cannot be loaded.
        val typeface = Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        binding.titleText.typeface = typeface
        binding.nextButton.setOnClickListener(HobbyClickListener(this, defaultCode))
        binding.skipButton.setOnClickListener(HobbyClickListener(this, 1))
    }
}
