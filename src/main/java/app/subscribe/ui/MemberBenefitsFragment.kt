/*
 * Shows member benefits on top of ProductPayFragment. createViewBinding inflates the layout,
 * requires each listed child, and packs the root, list, back button and product-controls binding
 * into MemberBenefitsBinding. initView runs the base setup and then fills that list as a
 * two-column vertical grid of five fixed benefit tiles, each a drawable with a string. Exit
 * finishes the activity only while the back button is visible.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.talrovan.input.R

import app.context.AppContext
import app.player.ui.MemberBenefitsBinding
import app.player.ui.SubProductsBinding
import app.player.ui.PlaylistHeaderBinding
import ui.items.RightTextItem
import vip.ui.RightAdapter

/**
 * 权益展示界面
 */
open class MemberBenefitsFragment : ProductPayFragment<MemberBenefitsBinding>() {

    /**
     * Exit finishes the activity when subBack is visible and otherwise does nothing. The base exit
     * handling is never called, and final keeps subclasses from changing this.
     */
    final override fun handleExitTask() {
        if (viewBinding.subBack.isVisible) {
            requireActivity().finish()
        }
    }

    override fun initView() {
        super.initView()
        // Tiles appear in list order: recharge_module strings 8, 9, 10, 7 and 11, paired with
        // bg_right_0 to bg_right_4.
        viewBinding.recyclerView.also { rv ->
            val rights = mutableListOf(
                RightTextItem(R.drawable.bg_right_0, AppContext.getString(R.string.recharge_module_8)),
                RightTextItem(R.drawable.bg_right_1, AppContext.getString(R.string.recharge_module_9)),
                RightTextItem(R.drawable.bg_right_2, AppContext.getString(R.string.recharge_module_10)),
                RightTextItem(R.drawable.bg_right_3, AppContext.getString(R.string.recharge_module_7)),
                RightTextItem(R.drawable.bg_right_4, AppContext.getString(R.string.recharge_module_11))
            )

            rv.adapter = RightAdapter(rights)
        }
        // With two columns, the five tiles fill rows of two, two and one.
        viewBinding.recyclerView.also { rv ->
            rv.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            rv.addItemDecoration(PayEventTracker(this))
        }
    }

    // Binds the layout by hand; the first missing view fails with its resource name.
    final override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The view is inflated without attaching to container, so the caller adds the returned
        // root.
        val view = inflater.inflate(2131558598, container, false)
        val headerRoot = ViewBindings.findChildViewById<View>(view, 2131363839)
            ?: throw missingView(view, 2131363839)
        PlaylistHeaderBinding.bind(headerRoot)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363948)
            ?: throw missingView(view, 2131363948)
        val subBack = ViewBindings.findChildViewById<ImageView>(view, 2131364102)
            ?: throw missingView(view, 2131364102)
        ViewBindings.findChildViewById<ImageView>(view, 2131364105)
            ?: throw missingView(view, 2131364105)
        val controlsRoot = ViewBindings.findChildViewById<View>(view, 2131364134)
            ?: throw missingView(view, 2131364134)
        val controlsBinding = SubProductsBinding.bind(controlsRoot)
        ViewBindings.findChildViewById<TextView>(view, 2131364153)
            ?: throw missingView(view, 2131364153)
        // The root must be a ConstraintLayout; any other root type fails this cast with
        // ClassCastException.
        return MemberBenefitsBinding(view as ConstraintLayout, recyclerView, subBack, controlsBinding)
    }

    /**
     * getResourceName throws Resources.NotFoundException for an unknown id, so a bad id surfaces
     * as that error and not as this one.
     */
    private fun missingView(parent: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }
}
