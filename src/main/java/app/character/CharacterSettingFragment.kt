/*
 * Acts as the summary page of the shared character flow. It copies the view model's plain fields
 * into text views and rebuilds the trait tags whenever the character changes or the page resumes.
 * It also wires nine views to click handlers that differ only by index, and hands LiveData results
 * and membership changes to numbered callback kinds. The binding exists only between onCreateView
 * and onDestroyView, and every method that reaches it through requireBinding depends on that
 * window.
 */
package app.character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.character.customize.CharacterCustomizeViewModel
import app.databinding.CharacterSettingBinding
import app.databinding.ImageTextBinding
import app.session.UserSession

/**
 * Page 5 of the custom-character pages (also called CharacterEditFragment): the summary of what the
 * pages before it filled in, with a way back to each of them, the user's gender and age, and the
 * action button (generate, then add to the keyboard). CharacterSettingCallback does the updates.
 */
class CharacterSettingFragment : Fragment() {

    var binding: CharacterSettingBinding? = null

    /**
     * Scoped to the activity, so every page of the flow reads and writes this same instance.
     */
    val viewModel by activityViewModels<CharacterCustomizeViewModel>()

    // 会员状态变化时刷新会员提示
    private val vipListener: (com.base.subscribe.bean.UserInfo?) -> Any? = { CharacterSettingCallback(this, 5)(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val settingBinding = CharacterSettingBinding.inflate(inflater, container, false)
        // Kept in a field so showValues, populateTags and selectOption can reach the views later.
        binding = settingBinding
        return settingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = requireBinding(this)
        // The nine handlers share one class and differ only by the index 0 to 8.
        b.z.setOnClickListener(BannerClickListener(this, 0))
        b.h.setOnClickListener(BannerClickListener(this, 1))
        b.f.setOnClickListener(BannerClickListener(this, 2))
        b.r.setOnClickListener(BannerClickListener(this, 3))
        b.n.setOnClickListener(BannerClickListener(this, 4))
        b.t.setOnClickListener(BannerClickListener(this, 5))
        b.v.setOnClickListener(BannerClickListener(this, 6))
        b.j.setOnClickListener(BannerClickListener(this, 7))
        b.c.setOnClickListener(BannerClickListener(this, 8))

        // Observing on viewLifecycleOwner detaches these observers when the view is destroyed,
        // before binding is nulled.
        viewModel.characterData.observe(viewLifecycleOwner) {
            showValues()
            CharacterSettingCallback(this, 1)(it)
        }
        // 生成页结束后回到本页，成功时弹出生成成功的对话框
        viewModel.saveSuccess.observe(viewLifecycleOwner) { CharacterSettingCallback(this, 2)(it) }
        // 添加到键盘成功：返回结果并关闭（失败由 viewModelCallback 的回调提示）
        viewModel.purchaseResult.observe(viewLifecycleOwner) { CharacterSettingCallback(this, 3)(it) }
        // Must be paired with the removal in onDestroyView, or the session keeps a listener that
        // points at this fragment after its views are gone.
        UserSession.addListener(vipListener)
    }

    override fun onResume() {
        super.onResume()
        // The text fields are plain vars that notify nobody, so they are read again each time the
        // page returns to the front.
        showValues()
        CharacterSettingCallback(this, 4)(null)
        CharacterSettingCallback(this, 5)(null)
    }

    override fun onDestroyView() {
        UserSession.removeListener(vipListener)
        binding = null
        super.onDestroyView()
    }

    // 显示前几页填写的内容
    private fun showValues() {
        // Returns quietly when there is no view, unlike requireBinding.
        val b = binding ?: return
        b.titleText.text = viewModel.title
        b.nicknameText.text = viewModel.nickname
        b.workText.text = viewModel.work
        // For example ["读书","跑步"] becomes "读书，跑步", and an empty list gives empty text.
        b.hobbyText.text = viewModel.hobby.joinToString("，")
        populateTags(viewModel.speciality)
    }

    /** Shows the traits as tags; tapping one removes it (HobbyItemClickListener type 3). */
    fun populateTags(tags: MutableList<String>) {
        val layout = requireBinding(this).tagLayout
        // Clears the old chips first so repeated calls do not stack duplicates.
        layout.removeAllViews()
        tags.forEach { tag ->
            ImageTextBinding.inflateDefault(LayoutInflater.from(requireContext())).run {
                titleView.text = tag
                // The list passed here is the caller's own instance, so edits made through the
                // listener change it in place.
                rootLayout.setOnClickListener(HobbyItemClickListener(3, tags, tag, this@CharacterSettingFragment))
                layout.addView(rootLayout)
            }
        }
    }

    /** Marks option 0 or 1 as the chosen one. */
    fun selectOption(option: Int) {
        val b = requireBinding(this)
        // Any value other than 0 or 1 leaves both unselected.
        b.n.isSelected = option == 0
        b.t.isSelected = option == 1
    }

    companion object {
        /**
         * Throws NullPointerException when called outside the onCreateView to onDestroyView
         * window.
         */
        fun requireBinding(fragment: CharacterSettingFragment): CharacterSettingBinding = fragment.binding!!
    }
}
