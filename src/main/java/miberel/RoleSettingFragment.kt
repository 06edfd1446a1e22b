/*
 * Hosts the role settings screen, where a lazily built RoleAdapter feeds a three-column vertical
 * grid whose items can be dragged through ItemTouchHelper. The list is resubmitted from
 * UserChatInfoManager on every resume. The back, action and confirm views share
 * RoleSettingClickListener with indexes 0, 1 and 2. hideLoading stops the Lottie animation and
 * hides the loading group.
 */
package miberel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.BindingFragment
import app.ui.binding.RoleBinding
import callbacks.FragmentBackCallback
import callbacks.FragmentCallback
import com.airbnb.lottie.LottieAnimationView
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity
import roleadapter.DragCallback
import roleadapter.RoleAdapter
import garmeren.UserChatInfoManager

class RoleSettingFragment : BindingFragment<RoleBinding>() {
    /**
     * hideLoading dereferences binding with !!, so it throws if called while binding is null.
     */
    companion object {
        const val DEFAULT_POSITION: Int = 0
        /** 隐藏加载动画 */
        @JvmStatic
        fun RoleSettingFragment.hideLoading() {
            (
                binding!!.loadingLayout
                    .secondView as LottieAnimationView
                )
                .cancelAnimation()
            (binding!!.loadingLayout.thirdView as Group).visibility = View.GONE
        }
    }

    /**
     * Built on first access because requireContext() and resources need an attached fragment. The
     * empty-view callback opens CharacterCustomizeHomeActivity.
     */
    private val adapterLazy: Lazy<RoleAdapter> = lazy {
        val mAdapter =
            RoleAdapter(
                context = requireContext(),
                needShowEmptyView = true,
                padding = resources.getDimensionPixelOffset(R.dimen.role_item_padding),
                isCornerLtRbVisible = true,
                emptyRes = R.layout.role_empty_view,
                loadingRes = R.layout.layout_animation_loading_view,
                callback = {
                    startActivity(
                        Intent(this.activity, CharacterCustomizeHomeActivity::class.java),
                    )
                },
                FragmentCallback(this, 28),
            )
        mAdapter
    }

    val adapter: RoleAdapter by adapterLazy

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RoleBinding =
        RoleBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the lifecycle owner removes the back callback automatically when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(this, FragmentBackCallback(this, 5))
    }

    override fun onResume() {
        super.onResume()
        // Resubmitting on each resume picks up any changes to userCharacters made while another
        // screen was in front.
        adapter.submitList(UserChatInfoManager.userCharacters)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // 加载遮罩消费点击，避免穿透到下层
        binding!!.loadingLayout.firstView.setOnClickListener {
        }
        binding!!.backButton.setOnClickListener(RoleSettingClickListener(this, 0))

        binding!!.roleList.apply {
            layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
            // The qualified this is required because a bare adapter inside apply would resolve to
            // the RecyclerView's own property.
            adapter = this@RoleSettingFragment.adapter
            ItemTouchHelper(
                DragCallback(),
            ).attachToRecyclerView(this)
        }
        binding!!.actionText.setOnClickListener(RoleSettingClickListener(this, 1))
        binding!!.confirmText.setOnClickListener(RoleSettingClickListener(this, 2))
    }
}
