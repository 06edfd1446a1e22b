/*
 * Builds the image chat screen and starts a photo-only picker. createBinding inflates the layout
 * and checks each required view, throwing a NullPointerException that names the first one missing.
 * onViewCreated then styles the title, wires the back and pick buttons, and sets up the gallery
 * grid. The pick button's listener leads to openImagePicker. That method checks the session, then
 * the network, and only then launches the picker. The picker's result goes to CallbackDispatcher.
 */
package app.chat.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.UiCallback
import app.databinding.ImageChatBinding
import app.databinding.ListSectionBinding
import app.dispatch.CallbackDispatcher
import app.network.NetworkUtils
import app.parcel.ParcelableMessageState
import app.session.UserSession
import catalog.CatalogAdapter
import com.talrovan.input.InputApp
import com.talrovan.input.home.HomeActivity

class ImageChatFragment : BaseBindingFragment<ImageChatBinding>() {
    var adapter: ParcelableMessageState? = null

    /**
     * Registered in the property initializer, so the launcher exists before the fragment is
     * created, as registerForActivityResult requires.
     */
    val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        CallbackDispatcher(this, 3)::onActivityResult,
    )

    /**
     * Only the gallery section, pick button, panel, title and back button are kept in the binding.
     * The other lookups only prove those views exist.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ImageChatBinding {
        val view = inflater.inflate(2131558648, group, false)
        // Holds the id to report if the gallery view itself is missing, and is later overwritten
        // by each lookup inside run.
        var missingId = 2131363609
        val galleryView = ViewBindings.findChildViewById<View>(view, 2131363609)
        if (galleryView != null) {
            // Tracks the missing child of the gallery, so the error names that child id rather
            // than the outer one.
            var galleryMissingId = 2131363610
            val galleryList = ViewBindings.findChildViewById<RecyclerView>(galleryView, 2131363610)
            if (galleryList != null) {
                galleryMissingId = 2131364262
                val galleryIcon = ViewBindings.findChildViewById<ImageView>(galleryView, 2131364262)
                if (galleryIcon != null) {
                    val gallery = ListSectionBinding(galleryView as ConstraintLayout, galleryList, galleryIcon, 4)
                    // Every remaining view must exist; the first missing one is reported below.
                    run {
                        // Each id is stored before its lookup, so an early return@run leaves
                        // missingId on the view that failed.
                        missingId = 2131363827
                        val pickButton = ViewBindings.findChildViewById<View>(view, 2131363827) ?: return@run
                        missingId = 2131363828
                        ViewBindings.findChildViewById<ImageView>(view, 2131363828) ?: return@run
                        missingId = 2131363829
                        ViewBindings.findChildViewById<TextView>(view, 2131363829) ?: return@run
                        missingId = 2131363860
                        ViewBindings.findChildViewById<ImageView>(view, 2131363860) ?: return@run
                        missingId = 2131363901
                        ViewBindings.findChildViewById<ImageView>(view, 2131363901) ?: return@run
                        missingId = 2131364056
                        val panelView = ViewBindings.findChildViewById<View>(view, 2131364056) ?: return@run
                        missingId = 2131364057
                        ViewBindings.findChildViewById<TextView>(view, 2131364057) ?: return@run
                        missingId = 2131364059
                        ViewBindings.findChildViewById<ImageView>(view, 2131364059) ?: return@run
                        missingId = 2131364165
                        ViewBindings.findChildViewById<TextView>(view, 2131364165) ?: return@run
                        missingId = 2131364166
                        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131364166) ?: return@run
                        missingId = 2131364216
                        ViewBindings.findChildViewById<ImageView>(view, 2131364216) ?: return@run
                        missingId = 2131364231
                        ViewBindings.findChildViewById<TextView>(view, 2131364231) ?: return@run
                        missingId = 2131364405
                        val backButton = ViewBindings.findChildViewById<View>(view, 2131364405) ?: return@run
                        missingId = 2131364406
                        ViewBindings.findChildViewById<ImageView>(view, 2131364406) ?: return@run
                        missingId = 2131364409
                        ViewBindings.findChildViewById<TextView>(view, 2131364409) ?: return@run
                        missingId = 2131364410
                        ViewBindings.findChildViewById<TextView>(view, 2131364410) ?: return@run
                        missingId = 2131364532
                        ViewBindings.findChildViewById<ImageView>(view, 2131364532) ?: return@run
                        // A non-local return out of createBinding; reaching the code after run
                        // means some lookup failed.
                        return ImageChatBinding(view as ConstraintLayout, gallery, pickButton, panelView, titleText, backButton)
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
            // The name comes from galleryView's resources because the missing id belongs to a
            // child of the gallery.
            val resourceName = galleryView.resources.getResourceName(galleryMissingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Reached only when the gallery view is absent, while missingId still holds its initial
        // value.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val customFont = Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        // Loads the font from assets each time the view is created.
        binding.titleText.setTypeface(customFont)

        binding.backButton.setOnClickListener(ImageChatClickListener(this, 1))

        val recyclerView = binding.gallery.recyclerView as RecyclerView
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(false)

        // Two columns, vertical, not reversed.
        val layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = CatalogAdapter(UiCallback(this, 21))
        recyclerView.addItemDecoration(HobbyClickListener(recyclerView))

        binding.pickButton.setOnClickListener(ImageChatClickListener(this, 0))
    }

    fun openImagePicker() {
        // Without a third-party user id the member page opens instead. The cast requires the host
        // activity to be a HomeActivity.
        if (!UserSession.hasThirdPartyUserId()) {
            (activity as HomeActivity).openMemberPage("image_chat")
            return
        }

        // The network check comes after the session check, so a user without an id is sent to the
        // member page even when offline.
        if (!NetworkUtils.hasInternetConnection()) {
            Toast.makeText(requireContext(), app.R.string.network_error_tip, Toast.LENGTH_SHORT).show()
            return
        }

        InputApp.debugMode = true
        // Limits the picker to images; the chosen item comes back through the launcher's callback.
        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        pickImageLauncher.launch(request)
    }
}
