/*
 * Hosts a photo picker screen: createBinding inflates the layout and resolves each required view
 * by ID, onViewCreated wires click listeners and a two-column grid of PhotoPickerAdapter items,
 * and a system visual-media picker launcher is registered when the fragment is constructed.
 * showBottomSheet builds a bottom sheet dialog on first use, keeps it in a field, and on later
 * calls only shows it again. Clicks on the screen and in the sheet all go through
 * PhotoPickerClickListener instances that differ only in an integer argument.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.CallbackDispatcher
import app.ink.handwriting.ForwardingCallback
import app.item.ChatItem
import app.picker.PhotoPickerAdapter
import app.ui.BindingFragment
import app.ui.binding.AdBinding
import app.ui.binding.CardPreviewBinding
import app.ui.binding.PhotoPickerBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog

class PhotoPickerFragment : BindingFragment<PhotoPickerBinding>() {
    companion object {
        const val defaultTab = 0
    }

    var presenter: ChatItem? = null
    /**
     * Null until the first showBottomSheet call, which creates and stores the dialog for reuse.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PhotoPickerBinding {
        // Inflates with attachToRoot false, so the container only supplies layout parameters and
        // the fragment attaches the root itself.
        val root = inflater.inflate(2131558655, container, false)
        // Every bound view must be present; a missing one is reported by its resource name
        var id = 2131362628
        val textView = ViewBindings.findChildViewById<TextView>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        id = 2131363640
        val lottieAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        id = 2131363709
        val constraintLayout = ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        // These two lookups search inside the nested layout found above, not the root, so both
        // views must be its descendants.
        var childId = 2131363710
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(constraintLayout, childId)
            ?: throw NullPointerException("Missing required view with ID: " + constraintLayout.getResources().getResourceName(childId))
        childId = 2131364367
        val imageView = ViewBindings.findChildViewById<ImageView>(constraintLayout, childId)
            ?: throw NullPointerException("Missing required view with ID: " + constraintLayout.getResources().getResourceName(childId))
        // The nested view is cast to ConstraintLayout here, so a different view type at that ID
        // throws ClassCastException.
        val adBinding = AdBinding(constraintLayout as ConstraintLayout, recyclerView, imageView, 5)
        id = 2131363930
        val actionView = ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        id = 2131363931
        val imageView2 = ViewBindings.findChildViewById<ImageView>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        id = 2131363932
        val textView2 = ViewBindings.findChildViewById<TextView>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        id = 2131364338
        val imageView3 = ViewBindings.findChildViewById<ImageView>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        id = 2131364339
        val textView3 = ViewBindings.findChildViewById<TextView>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        // Resolved only to enforce presence; the result is discarded.
        id = 2131364340
        ViewBindings.findChildViewById<TextView>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        // The Lottie view, imageView2 and textView2 are looked up but not passed on, so they too
        // are only required to exist.
        return PhotoPickerBinding(root as ConstraintLayout, textView, adBinding, actionView, imageView3, textView3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener gets the fragment and a distinct integer, 0 to 3 on this screen and 4 in
        // the bottom sheet.
        binding!!.textButton.setOnClickListener(PhotoPickerClickListener(this, 0))

        binding!!.iconButton.setOnClickListener(PhotoPickerClickListener(this, 1))

        binding!!.labelButton.setOnClickListener(PhotoPickerClickListener(this, 2))

        (binding!!.adLayout.recyclerView as RecyclerView).apply {
            // Nested scrolling off leaves scroll handling to the enclosing layout; fixed size off
            // lets adapter changes resize the list.
            setNestedScrollingEnabled(false)
            setHasFixedSize(false)
            val recyclerView : RecyclerView = this
            // Two spans, orientation 1 (vertical), not reversed.
            layoutManager = GridLayoutManager(requireContext(), 2, 1, false)
            recyclerView.setAdapter(
                PhotoPickerAdapter(CallbackDispatcher(this@PhotoPickerFragment, 22))
            )
            // The decoration is built from the same RecyclerView it is added to.
            addItemDecoration(BannerItemBinding(recyclerView))
        }

        binding!!.actionArea.setOnClickListener(PhotoPickerClickListener(this, 3))
    }

    /**
     * Initialized as a property so registration happens during construction, which the Activity
     * Result API requires before the fragment is created; picked media goes to ForwardingCallback.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
            ForwardingCallback(this, 2)
        )

    fun showBottomSheet() {
        if (bottomSheetDialog == null) {
            // Created only on the first call and stored at once; the second argument is the dialog
            // theme resource.
            val dialog = BottomSheetDialog(requireContext(), 2132083584)
            bottomSheetDialog = dialog
            val inflater = LayoutInflater.from(requireContext())
            val layoutId : Int = 2131558574
            val root  : View = inflater.inflate(layoutId, null, false)

            var id = 2131362147
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            id = 2131362299
            val textView = ViewBindings.findChildViewById<TextView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            id = 2131362376
            val textView2 = ViewBindings.findChildViewById<TextView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            id = 2131362473
            val imageView2 = ViewBindings.findChildViewById<ImageView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            id = 2131364078
            val imageView3 = ViewBindings.findChildViewById<ImageView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            id = 2131364340
            val textView3 = ViewBindings.findChildViewById<TextView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            id = 2131364360
            val view = ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            id = 2131364648
            val imageView4 = ViewBindings.findChildViewById<ImageView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
            val cardPreviewBinding = CardPreviewBinding(root as ConstraintLayout, imageView, textView, textView2, imageView2, imageView3, view, imageView4)

            // All eight lookups must succeed before the sheet gets its content.
            dialog.setContentView(root)
            // Only this text view gets a click handler in the sheet, with argument 4.
            textView.setOnClickListener(PhotoPickerClickListener(this, 4))

            // State 3 is BottomSheetBehavior.STATE_EXPANDED; with dragging off, the sheet opens
            // fully and cannot be dragged by the user.
            dialog.getBehavior().setState(3)
            dialog.getBehavior().setDraggable(false)
        }

        // Calls after the first skip construction and reuse the stored dialog, calling show only
        // when it is not already visible.
        if (bottomSheetDialog?.isShowing() == false) {
            bottomSheetDialog?.show()
        }
    }
}
