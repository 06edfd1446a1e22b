/*
 * Shows a complaint form with two text fields, a row of image thumbnails capped at three, and a
 * submit view that is enabled only when three boolean flags are all true. onCreate builds the view
 * binding from the inflated layout, draws the image row once and attaches the listeners. Picked
 * images come back through onActivityResult and are appended to selectedImages, and
 * refreshImageViews then rebuilds the whole row and re-evaluates the submit state. Touches outside
 * a focused EditText clear its focus and hide the keyboard. titleFilled and contentFilled are
 * public vars that this class only reads.
 */
package com.talrovan.input.complaint

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.base.subscribe.helper.ClickDispatcher
import com.bumptech.glide.Glide
import com.google.android.material.datepicker.PHC
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RoundedCornerTreatment
import com.talrovan.input.R

import app.base.BaseActivity

import app.databinding.AddItemBinding
import app.databinding.BannerViewBinding
import app.databinding.DialogueLayoutBinding

import app.marker.Marker

import complaint.ComplaintClickListener
import complaint.ComplaintTextWatcher

import app.dialog.LoadingDialog

class ComplaintActivity : BaseActivity() {
    companion object {
        /**
         * Zero serves several roles here: the ACTION_DOWN comparison, the flags for hiding the
         * keyboard, and the integer tag for the first text watcher and the add button listener.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * When the result for request code 123 arrives, this popup is dismissed if it is showing.
     */
    var permissionPopup: PopupWindow? = null
    var titleFilled = false
    var contentFilled = false
    /**
     * Recomputed from selectedImages on every refreshImageViews call, so it is never set on its
     * own.
     */
    var hasImages = false
    val maxLength = 500
    var pendingRequest: LoadingDialog? = null
    /**
     * Holds the attached image URIs in the order they were picked, and the thumbnails are drawn in
     * this order.
     */
    val selectedImages: ArrayList<Uri> = ArrayList()
    val selection: Marker = Marker()
    lateinit var activityComplaintBinding: DialogueLayoutBinding
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // MotionEvent.ACTION_DOWN is 0, so only the start of each gesture is checked.
        if (event.action == DEFAULT_INDEX) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // rawX and rawY are screen coordinates, matching the global rect, so a tap inside
                // the field keeps its focus.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, DEFAULT_INDEX)
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Submit is enabled only when the text and the phone number are filled and at least one image is
     * attached.
     */
    fun updateSubmitState() {
        // The submit view is enabled only when all three flags are true, whichever of them changed
        // last.
        if (titleFilled && contentFilled && hasImages) {
            activityComplaintBinding.subtitleView.isEnabled = true
        } else {
            activityComplaintBinding.subtitleView.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and is attached later through setContentView.
        val rootView = LayoutInflater.from(this).inflate(R.layout.dialogue_layout, null, false)
        // Fails with the resource name of the first view missing from the layout
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )
        // Each lookup throws before the binding exists if its view is missing from the layout, so
        // onCreate stops with that view's resource name.
        val imageView = findRequiredView<ImageView>(2131361999)
        val firstLayout = findRequiredView<ConstraintLayout>(2131362370)
        val firstEditText = findRequiredView<EditText>(2131362371)
        val secondLayout = findRequiredView<ConstraintLayout>(2131363784)
        val secondEditText = findRequiredView<EditText>(2131363785)
        val thirdLayout = findRequiredView<ConstraintLayout>(2131363969)
        val imageContainer = findRequiredView<LinearLayout>(2131363970)
        val firstTextView = findRequiredView<TextView>(2131363971)
        val secondTextView = findRequiredView<TextView>(2131364158)
        val fourthLayout = findRequiredView<ConstraintLayout>(2131364234)
        // The arguments must follow the binding constructor's parameter order, and the cast fails
        // if the layout root is not a ConstraintLayout.
        activityComplaintBinding = DialogueLayoutBinding(
            rootView as ConstraintLayout,
            imageView,
            firstLayout,
            firstEditText,
            secondLayout,
            secondEditText,
            thirdLayout,
            imageContainer,
            firstTextView,
            secondTextView,
            fourthLayout
        )
        setContentView(activityComplaintBinding.rootLayout)
        // This must run after the binding is assigned, because refreshImageViews reads the
        // lateinit binding and would throw UninitializedPropertyAccessException before that.
        refreshImageViews()
        // Each listener object receives this activity and an integer: the icon gets 1, the two
        // watchers get 0 and 1, and the subtitle view gets 2.
        activityComplaintBinding.iconView.setOnClickListener(
            ComplaintClickListener(
                this,
                1
            )
        )
        (activityComplaintBinding.primaryView as EditText).addTextChangedListener(
            ComplaintTextWatcher(
                this,
                DEFAULT_INDEX
            )
        )
        (activityComplaintBinding.secondaryView as EditText).addTextChangedListener(
            ComplaintTextWatcher(
                this,
                1
            )
        )
        (activityComplaintBinding.secondaryView as EditText).onFocusChangeListener =
            PHC(this, 1)
        activityComplaintBinding.subtitleView.setOnClickListener(
            ComplaintClickListener(
                this,
                2
            )
        )
    }

    fun createAddButton(
        context: Context,
        lp: LinearLayout.LayoutParams
    ): ConstraintLayout {
        // A new add button is inflated on every refresh, since the row is cleared each time.
        val view = LayoutInflater.from(context).inflate(R.layout.add_item, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as ConstraintLayout
        AddItemBinding(layout, 1)
        // The add button's listener is tagged with 0, unlike the icon (1) and submit (2) listeners
        // set in onCreate.
        layout.setOnClickListener(ComplaintClickListener(this, DEFAULT_INDEX))
        layout.layoutParams = lp
        return layout
    }

    fun createImageItem(
        context: Context,
        lp: LinearLayout.LayoutParams,
        imageUri: Uri
    ): ConstraintLayout {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.banner_view, null, false)
        // Fails with the resource name of the first view missing from the layout
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )
        // These lookups fail the same way as those in onCreate, giving the missing view's resource
        // name.
        val appImageView = findRequiredView<ImageView>(R.id.image_action)
        val shapeableImageView = findRequiredView<ShapeableImageView>(R.id.image_preview)
        val binding =
            BannerViewBinding(rootView as ConstraintLayout, appImageView, shapeableImageView, 2)
        // The action icon's listener receives the item's URI, so each thumbnail's handler is bound
        // to its own image.
        appImageView.setOnClickListener(ClickDispatcher(9, this, imageUri))
        // Copies the current shape model and rounds every corner by the image_corner_radius
        // dimension.
        shapeableImageView.shapeAppearanceModel =
            shapeableImageView.shapeAppearanceModel.toBuilder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(resources.getDimension(R.dimen.image_corner_radius))
                .build()
        // Glide loads the image asynchronously under this activity's lifecycle, so the thumbnail
        // may appear after the row is laid out.
        Glide.with(this).load(imageUri).into(shapeableImageView)
        binding.rootLayout.layoutParams = lp
        return binding.rootLayout
    }

    fun refreshImageViews() {
        val images = selectedImages
        // The flag and the submit state are updated before the row is rebuilt.
        hasImages = images.size > 0
        updateSubmitState()

        (activityComplaintBinding.actionView as LinearLayout).removeAllViews()
        // A single square params object, with a right margin, is shared by every child added
        // below.
        val params = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.image_item_size),
            resources.getDimensionPixelSize(R.dimen.image_item_size)
        ).apply {
            rightMargin = resources.getDimensionPixelSize(R.dimen.image_item_margin)
        }
        // The add button is shown only while fewer than three images are attached
        when (images.size) {
            // With no images, the row holds only the add button.
            0 -> {
                val button = createAddButton(this@ComplaintActivity, params)
                (activityComplaintBinding.actionView as LinearLayout).addView(button)
            }

            // With one or two images, the thumbnails are followed by an add button.
            1, 2 -> {
                for (uri in images) {
                    val item = createImageItem(this@ComplaintActivity, params, uri)
                    (activityComplaintBinding.actionView as LinearLayout).addView(item)
                }
                val button = createAddButton(this@ComplaintActivity, params)
                (activityComplaintBinding.actionView as LinearLayout).addView(button)
            }

            // With three images, no add button is added, so the row holds only thumbnails.
            3 -> {
                for (uri in images) {
                    val item = createImageItem(this@ComplaintActivity, params, uri)
                    (activityComplaintBinding.actionView as LinearLayout).addView(item)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 2 that returned RESULT_OK with data are handled.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            val clipData = data.clipData
            val images = selectedImages
            // clipData carries the multi-select results, while data.data carries a single URI.
            if (clipData != null) {
                val count = clipData.itemCount
                // For example, with one image already attached and four picked, remainingSlots is
                // 2, count 4 exceeds it, the toast shows, and only items 0 and 1 are added, giving
                // three images.
                val remainingSlots = 3 - images.size

                if (count > remainingSlots) {
                    val inflater = LayoutInflater.from(this)
                    val customView = inflater.inflate(R.layout.item_toast, null)
                    val toast = Toast(this).apply {
                        view = customView
                        duration = Toast.LENGTH_SHORT
                        setGravity(
                            Gravity.CENTER,
                            0,
                            0
                        )
                    }
                    val textView = toast.view?.findViewById<TextView>(R.id.item_toast)
                    textView?.text = "最多上传三张"
                    // The LENGTH_LONG set here replaces the LENGTH_SHORT set in the apply block.
                    toast.duration = Toast.LENGTH_LONG
                    toast.show()
                }

                for (i in 0 until count) {
                    // Stops once the free slots are filled and drops the rest of the selection.
                    if (i >= remainingSlots) {
                        break
                    }
                    val imageUri = clipData.getItemAt(i).uri
                    images.add(imageUri)
                }
                refreshImageViews()
            } else if (data.data != null) {
                val imageUri: Uri = data.data!!
                // The single-URI path appends without the remainingSlots check used for clipData.
                images.add(imageUri)
                refreshImageViews()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {
                // Closes the popup before the grant results are examined.
                if (permissionPopup != null && permissionPopup!!.isShowing) {
                    permissionPopup?.dismiss()
                }

                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        val secondResult = grantResults[1]
                    }
                }
            }
        }
    }
}
