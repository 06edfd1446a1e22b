/*
 * Shows the user's characters in a three-column grid with a loading overlay, a back button and two
 * action buttons. createBinding builds the view binding by hand and fails fast on the first
 * missing child view. onViewCreated wires the listeners and the grid, and onResume resubmits
 * UserChatInfoManager.userCharacters on every resume. The lazily built adapter is public because
 * ResultToastCoroutine reads its current list. The companion's hideLoading extension stops the
 * Lottie animation and hides the loading group.
 */
package app.tts.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.BackPressCallback
import app.databinding.FragmentCharacterStoreBinding
import app.databinding.LoadingBinding
import com.airbnb.lottie.LottieAnimationView
import com.base.subscribe.module.product.ProductClickListener
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity
import norvaren.CharacterListAdapter
import store.SkinItemTouchHelperCallback
import garmeren.UserChatInfoManager
import kotlinx.coroutines.Job

class RoleSelectFragment : BaseBindingFragment<FragmentCharacterStoreBinding>() {
    /**
     * hideLoading dereferences binding with !!, so calling it while binding is null throws
     * NullPointerException.
     */
    companion object {
        @JvmStatic
        fun RoleSelectFragment.hideLoading() {
            (binding!!.loading.animation as LottieAnimationView).cancelAnimation()
            val loadingGroup = binding!!.loading.loadingGroup as Group
            loadingGroup.visibility = View.GONE
        }
    }

    var viewModel: Job? = null

    /**
     * The adapter is built on first access, because requireContext and resources need the fragment
     * to be attached. In this class, the first access is in onViewCreated, when the adapter is set
     * on the RecyclerView.
     */
    val adapter: CharacterListAdapter by lazy {
        CharacterListAdapter(
            requireContext(),
            showBadge = true,
            itemHeight = resources.getDimensionPixelOffset(2131166997),
            appendSentinel = true,
            cardLayoutId = 2131558503,
            sentinelLayoutId = 2131558501,
            onAnimationEnd = FragmentLambda(this),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing the fragment as lifecycle owner makes the back callback active only while the
        // fragment is at least started, and removes it when the fragment is destroyed.
        super.onCreate(savedInstanceState)
        //检查返回键
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(this, 5))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentCharacterStoreBinding {
        // attachToRoot is false, so the inflated root becomes the binding's root and the caller
        // attaches it.
        val view = inflater.inflate(2131558504, parent, false)
        // id of the child view that is checked next, reported if it is missing
        var missingId = 2131361999
        // Each lookup runs only if the previous one succeeded, and missingId is updated before it.
        // The last two IDs are checked for presence but are not stored in the binding.
        val back = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (back != null) {
            missingId = 2131362128
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362128)
            if (recyclerView != null) {
                missingId = 2131362303
                val divider = ViewBindings.findChildViewById<View>(view, 2131362303)
                if (divider != null) {
                    missingId = 2131363516
                    val loadingView = ViewBindings.findChildViewById<View>(view, 2131363516)
                    if (loadingView != null) {
                        val loading = LoadingBinding.bind(loadingView)
                        missingId = 2131363547
                        val myWorks = ViewBindings.findChildViewById<TextView>(view, 2131363547)
                        if (myWorks != null) {
                            missingId = 2131363961
                            val spaceWorks = ViewBindings.findChildViewById<TextView>(view, 2131363961)
                            if (spaceWorks != null) {
                                missingId = 2131364164
                                if (ViewBindings.findChildViewById<TextView>(view, 2131364164) != null) {
                                    missingId = 2131364231
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131364231) != null) {
                                        return FragmentCharacterStoreBinding(
                                            view as ConstraintLayout,
                                            back,
                                            recyclerView,
                                            divider,
                                            loading,
                                            myWorks,
                                            spaceWorks
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and missingId names that view. For example, a missing
        // RecyclerView reports 2131362128.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Resubmitting on every resume lets the grid pick up changes made to the user's characters
        // while the fragment was not in the foreground.
        adapter.submitList(UserChatInfoManager.userCharacters)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 10 tells ProductClickListener which action the retry tap runs.
        binding!!.loading.repeat.setOnClickListener(ProductClickListener(10))

        //返回按钮
        binding!!.back.setOnClickListener(SettingsClickListener(this, 0))

        val recyclerView = binding!!.recyclerView
        // Three items per row, each card sized by the itemHeight given to the adapter.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter
        ItemTouchHelper(SkinItemTouchHelperCallback()).attachToRecyclerView(recyclerView)

        // The trailing index tells SettingsClickListener which action to run: 0 is the back
        // button, 1 is myWorks and 2 is spaceWorks.
        binding!!.myWorks.setOnClickListener(SettingsClickListener(this, 1))

        binding!!.spaceWorks.setOnClickListener(SettingsClickListener(this, 2))

    }
}
