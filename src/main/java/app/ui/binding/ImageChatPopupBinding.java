/*
 * Two public constructors fill the list-item form, and inflate builds the popup form as variant 1.
 * Both constructors set the same fields and differ only in argument order. Each text argument is
 * spread over four text names and each image over three image names. The popup bind sets a
 * different subset: its close button stands in for icon and iconView but not for lock.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binding shared by several list items of an image and a text, and by the image chat popup; the
 * image and text fields are filled for every item, whichever order its constructor takes them in.
 */
public final class ImageChatPopupBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    public TextView text;
    public TextView textView;
    public TextView titleView;
    public TextView name;
    /**
     * In the list-item form icon, iconView and lock are one view; in the popup form, icon and
     * iconView hold the close button and lock stays null.
     */
    public ImageView icon;
    public ImageView iconView;
    public ImageView lock;
    /**
     * Set only by the popup bind.
     */
    public View closeButton;
    /** The screenshot of the image chat popup. */
    public ImageView image;

    private ImageChatPopupBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public ImageChatPopupBinding(ConstraintLayout rootView, TextView text, ImageView icon, int variant) {
        this(rootView, variant);
        this.text = text;
        this.textView = text;
        this.titleView = text;
        this.name = text;
        this.icon = icon;
        this.iconView = icon;
        this.lock = icon;
    }

    /**
     * Matches the constructor above field for field; only the argument order differs, so callers
     * pick the one matching their view order.
     */
    public ImageChatPopupBinding(ConstraintLayout rootView, ImageView icon, TextView text, int variant) {
        this(rootView, variant);
        this.icon = icon;
        this.iconView = icon;
        this.lock = icon;
        this.text = text;
        this.textView = text;
        this.titleView = text;
        this.name = text;
    }

    /**
     * Requires the text, close button and screenshot children, checked in that order; the first
     * one missing stops the bind with a NullPointerException naming its id.
     */
    private static ImageChatPopupBinding bindPopupImageChat(View rootView) {
        int id;
        missingId: {
            id = R.id.popup_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.popup_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.popup_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // No cast is made here, because rootView is typed View, so the popup layout's root may
            // be any view type.
            ImageChatPopupBinding binding = new ImageChatPopupBinding(rootView, 1);
            binding.text = text;
            binding.textView = text;
            binding.titleView = text;
            binding.name = text;
            binding.closeButton = closeButton;
            binding.image = image;
            binding.icon = closeButton;
            binding.iconView = closeButton;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflated without a parent, so no parent layout params apply; the caller has to place the
     * root, for example as a popup's content.
     */
    public static ImageChatPopupBinding inflate(LayoutInflater inflater) {
        return bindPopupImageChat(inflater.inflate(R.layout.popup_image_chat, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
