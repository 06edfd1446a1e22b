/*
 * Shows up to three payment choices as tappable areas, each with a check view whose selected flag
 * marks the current choice. The constructor inflates the layout, resolves every child by id into
 * binding, and wires each area's tap to set the check flags, then report the option's index to
 * paySelectionListener. updateOptionStates shows or hides each option group and selects the last
 * visible one it handles.
 */
package com.talrovan.input.member.checkin.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import databinding.AgeGateChecker

/**
 * Pay选择组件
 * 最多三个选项，支持选中/未选中状态
 */
class PaySelection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    // ViewBinding
    private val binding: AgeGateChecker

    // 选中监听器，参数为被点击选项的序号
    var paySelectionListener: ((Int) -> Unit)? = null

    /**
     * Construction throws NullPointerException if the inflated layout lacks any of the fifteen
     * looked-up views, so the layout and these ids must change together.
     */
    init {
        // 加载布局并查找所需的子view，缺少任一子view时抛出异常
        val view = LayoutInflater.from(context).inflate(2131558532, this, false)
        // Inflating with this view as root but not attached lets the inflater build
        // ConstraintLayout params; the child is then added explicitly.
        addView(view)

        // Returning Nothing lets it sit after each elvis so every found view is non-null; the
        // message carries the missing id's resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val option1Area = ViewBindings.findChildViewById<View>(view, 2131362219) ?: missingView(2131362219)
        val option1Group = ViewBindings.findChildViewById<Group>(view, 2131362220) ?: missingView(2131362220)
        val option1Icon = ViewBindings.findChildViewById<View>(view, 2131362221) ?: missingView(2131362221)
        // The label is looked up only so that a missing one fails construction; the result is not
        // kept, as with the other two labels.
        ViewBindings.findChildViewById<TextView>(view, 2131362222) ?: missingView(2131362222)
        val option1Check = ViewBindings.findChildViewById<View>(view, 2131362223) ?: missingView(2131362223)
        val option3Area = ViewBindings.findChildViewById<View>(view, 2131362224) ?: missingView(2131362224)
        val option3Group = ViewBindings.findChildViewById<Group>(view, 2131362225) ?: missingView(2131362225)
        val option3Icon = ViewBindings.findChildViewById<View>(view, 2131362226) ?: missingView(2131362226)
        ViewBindings.findChildViewById<TextView>(view, 2131362227) ?: missingView(2131362227)
        val option3Check = ViewBindings.findChildViewById<View>(view, 2131362228) ?: missingView(2131362228)
        val option2Area = ViewBindings.findChildViewById<View>(view, 2131362229) ?: missingView(2131362229)
        val option2Group = ViewBindings.findChildViewById<Group>(view, 2131362230) ?: missingView(2131362230)
        val option2Icon = ViewBindings.findChildViewById<View>(view, 2131362231) ?: missingView(2131362231)
        ViewBindings.findChildViewById<TextView>(view, 2131362232) ?: missingView(2131362232)
        val option2Check = ViewBindings.findChildViewById<View>(view, 2131362233) ?: missingView(2131362233)

        // The root is cast to ConstraintLayout, so the layout's root must be one; every method
        // below reads the areas, groups and checks stored here.
        binding = AgeGateChecker(
            view as ConstraintLayout, option1Area, option1Group, option1Icon, option1Check,
            option3Area, option3Group, option3Icon, option3Check,
            option2Area, option2Group, option2Icon, option2Check
        )

        // 设置点击监听器
        option1Area.setOnClickListener {
            selectOption1()
            // Indices are 0, 1 and 2 for the first, second and third option; the listener runs
            // after the flags change, so it sees the new selection.
            paySelectionListener?.invoke(0)
        }

        option2Area.setOnClickListener {
            selectOption2()
            paySelectionListener?.invoke(1)
        }

        option3Area.setOnClickListener {
            // Same effect as the third option's branch in updateOptionStates: only the third check
            // stays selected.
            binding.option1Check.isSelected = false
            binding.option2Check.isSelected = false
            binding.option3Check.isSelected = true
            paySelectionListener?.invoke(2)
        }
    }

    /**
     * 选择第一个选项
     */
    fun selectOption1() {
        // Exactly one flag is set so the three act as a single choice; calling this from code does
        // not notify paySelectionListener.
        binding.option1Check.isSelected = true
        binding.option2Check.isSelected = false
        binding.option3Check.isSelected = false
    }

    /**
     * 选择第二个选项
     */
    fun selectOption2() {
        binding.option1Check.isSelected = false
        binding.option2Check.isSelected = true
        binding.option3Check.isSelected = false
    }

    /**
     * 更新选项状态，最后处理的可见选项成为选中项
     * @param showOption1 是否显示第一个选项
     * @param showOption2 是否显示第二个选项
     * @param showOption3 是否显示第三个选项
     */
    fun updateOptionStates(showOption1: Boolean, showOption2: Boolean, showOption3: Boolean) {
        // 处理第二个选项
        if (!showOption2) {
            // GONE on a Group hides all the views it references and frees their space.
            binding.option2Group.visibility = GONE
        } else {
            binding.option2Group.visibility = VISIBLE
            // Handled first so a visible first or third option overrides it; with all three shown
            // the third ends selected, with only the first and second shown the first does.
            selectOption2()
        }

        // 处理第一个选项
        if (!showOption1) {
            binding.option1Group.visibility = GONE
        } else {
            binding.option1Group.visibility = VISIBLE
            selectOption1()
        }

        // 处理第三个选项
        if (!showOption3) {
            binding.option3Group.visibility = GONE
        } else {
            binding.option3Group.visibility = VISIBLE
            // If no option is shown, no branch selects anything and the check flags keep their
            // previous values.
            binding.option1Check.isSelected = false
            binding.option2Check.isSelected = false
            binding.option3Check.isSelected = true
        }
    }

    /**
     * 设置内部间距
     */
    fun setInnerMargin(marginDp: Int) {
        // The safe cast gives null when the area's params are not margin params, and then
        // marginStart is not set.
        val params = binding.option2Area.layoutParams as? ViewGroup.MarginLayoutParams
        // The value is converted from dp to pixels before it is assigned to marginStart. Only
        // option2Area gets this margin.
        params?.marginStart = (marginDp * resources.displayMetrics.density + 0.5f).toInt()
        // The +0.5f rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
        // stored as 14.
        binding.option2Area.layoutParams = params
    }
}
