/*
 * Holds the views of several layouts in one binding type. Each constructor fills the same eleven
 * slots and records its own variant number, so a slot's concrete class depends on that number, and
 * so does whether extraContent is a view at all. bind attaches to a view that is already inflated
 * and returns variant 3 after checking every required child. inflate builds variant 2 from the
 * keyboard basic settings page and checks nothing. The getters give screen-specific names to
 * shared slots, and getRoot returns rootLayout whatever the variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovio.chat.speechscript.ui.DialogueView;
import com.talrovan.input.R;

import eightbitlab.com.blurview.BlurView;

public final class DialogueLayoutBinding implements ViewBinding {

    // Layout this binding was created for.
    public final int variant;
    /**
     * Every constructor receives the root. bind also stores the same object in containerView.
     */
    public final ConstraintLayout rootLayout;
    /**
     * A ConstraintLayout in variants 0 and 2, a plain View in variants 1 and 3, and a DialogueView
     * in variant 4.
     */
    public final View headerView;
    /**
     * Typed Object because variant 3 stores a CategoryTitleBinding here rather than a view. It is
     * a ConstraintLayout in variants 0 and 2, a View in 1 and a Group in 4, so check variant
     * before casting.
     */
    public final Object extraContent;
    public final ImageView iconView;
    /**
     * A ConstraintLayout in variants 0 and 2, a TextView in 1 and 4, and a Group in 3.
     */
    public final View footerView;
    /**
     * An EditText in variants 0 and 1, an ImageView in 2 and 3, and a Group in 4.
     */
    public final View primaryView;
    /**
     * A BlurView in variant 4. In the binding bind returns, this is the root itself.
     */
    public final ViewGroup containerView;
    /**
     * An EditText in variants 0 and 1, an ImageView in 2, an AppCompatTextView in 3 and a TextView
     * in 4.
     */
    public final View secondaryView;
    public final TextView titleView;
    /**
     * A LinearLayout in variant 0, a TextView in 1 and 4, a plain View in 2 and an
     * AppCompatCheckBox in 3.
     */
    public final View actionView;
    public final TextView subtitleView;

    /**
     * Variant 2, the one inflate produces. The argument order differs from the field order, so
     * match arguments by parameter name, not by position.
     */
    public DialogueLayoutBinding(ConstraintLayout rootLayout, TextView titleView, ConstraintLayout containerView, ImageView iconView, ImageView primaryView, ImageView secondaryView, TextView subtitleView, ConstraintLayout headerView, View actionView, ConstraintLayout extraContent, ConstraintLayout footerView) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.containerView = containerView;
        this.iconView = iconView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.subtitleView = subtitleView;
        this.headerView = headerView;
        this.actionView = actionView;
        this.extraContent = extraContent;
        this.footerView = footerView;
    }

    /**
     * Looks up each required child of an existing root in a fixed order and stops at the first one
     * that is absent, throwing a NullPointerException that carries that ID's resource name. On
     * success it returns a variant-3 binding. view must be a ConstraintLayout, otherwise the cast
     * below throws ClassCastException.
     */
    public static DialogueLayoutBinding bind(View view) {
        int missingId;
        View headerView = ViewBindings.findChildViewById(view, 2131363709);
        if (headerView != null) {
            int categoryId = 2131363710;
            View categoryTitleView = ViewBindings.findChildViewById(view, 2131363710);
            if (categoryTitleView != null) {
                // The found child is wrapped in its own binding, which ends up in extraContent.
                CategoryTitleBinding categoryTitleBinding = CategoryTitleBinding.bind(categoryTitleView);
                // viewId, and later textId, is set to each ID before its lookup. When a lookup
                // returns null, the ID that failed is therefore the one carried down to missingId.
                int viewId = 2131363774;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363774);
                if (imageView != null) {
                    viewId = 2131363777;
                    Group group = (Group) ViewBindings.findChildViewById(view, 2131363777);
                    if (group != null) {
                        viewId = 2131363858;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363858);
                        if (imageView2 != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            int textId = 2131364106;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364106);
                            if (appCompatTextView != null) {
                                textId = 2131364107;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131364107);
                                if (textView != null) {
                                    textId = 2131364137;
                                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, 2131364137);
                                    if (appCompatCheckBox != null) {
                                        textId = 2131364356;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364356);
                                        if (appCompatTextView2 != null) {
                                            // The arguments fill variant 3 as follows: the first
                                            // found child goes to headerView, the Group to
                                            // footerView and the checkbox to actionView. The root
                                            // fills both rootLayout and containerView.
                                            return new DialogueLayoutBinding(constraintLayout, headerView, categoryTitleBinding, imageView, group, imageView2, constraintLayout, appCompatTextView, textView, appCompatCheckBox, appCompatTextView2);
                                        }
                                        viewId = textId;
                                    } else {
                                        viewId = textId;
                                    }
                                } else {
                                    viewId = textId;
                                }
                            } else {
                                viewId = textId;
                            }
                        }
                    }
                }
                // Any failed lookup after the category title ends up here. For example, if the
                // Group is absent, viewId still holds the Group's ID, that name is reported, and
                // the later lookups never run.
                categoryId = viewId;
                missingId = categoryId;
            } else {
                missingId = 2131363710;
            }
        } else {
            missingId = 2131363709;
        }
        // getResourceName turns the numeric ID into its resource name for the message. It throws
        // Resources.NotFoundException if the ID has no name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The keyboard basic settings page (activity_keyboard_basic_setting) as variant 2: the back
     * button is footerView, the sex row headerView and the birthday row actionView; their values
     * show in titleView and subtitleView.
     */
    public static DialogueLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_* attributes are not applied and the view
        // is not attached to anything.
        View view = inflater.inflate(R.layout.activity_keyboard_basic_setting, null, false);
        // Uses plain findViewById with no null checks. Unlike bind, an ID that is not in the
        // layout leaves its slot null instead of throwing.
        TextView sexText = view.findViewById(R.id.basic_sex_text);
        ConstraintLayout content = view.findViewById(R.id.basic_content);
        ImageView backIcon = view.findViewById(R.id.basic_title_icon);
        ImageView sexArrow = view.findViewById(R.id.basic_sex_arrow);
        ImageView birthdayArrow = view.findViewById(R.id.basic_birthday_arrow);
        TextView birthdayText = view.findViewById(R.id.basic_birthday_text);
        ConstraintLayout sexRow = view.findViewById(R.id.basic_sex_row);
        View birthdayRow = view.findViewById(R.id.basic_birthday_row);
        ConstraintLayout titleBar = view.findViewById(R.id.basic_title_bar);
        ConstraintLayout back = view.findViewById(R.id.basic_back);
        // The inflated root is cast to ConstraintLayout. A layout with a different root type would
        // throw ClassCastException here.
        return new DialogueLayoutBinding((ConstraintLayout) view, sexText, content, backIcon, sexArrow, birthdayArrow,
                birthdayText, sexRow, birthdayRow, titleBar, back);
    }

    // The names the basic settings page, its profile loader and its info listener read the rows under.
    public final View getDialogueGroup() {
        return this.actionView;
    }

    /**
     * Reads the same field as getSexText, so both names always return the same view.
     */
    public final TextView getTimeView() {
        return this.titleView;
    }

    public final TextView getSexText() {
        return this.titleView;
    }

    /**
     * Shares subtitleView with getBirthdayText.
     */
    public final TextView getMessageView() {
        return this.subtitleView;
    }

    public final TextView getBirthdayText() {
        return this.subtitleView;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Every branch returns rootLayout, so variant never changes the result. A new variant needs no
     * case here unless its root lives in another field.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.variant) {
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            case 3:
                return getRootLayout();
            case 4:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    /**
     * Variant 0: the two EditTexts go to primaryView and secondaryView, and actionView holds a
     * LinearLayout.
     */
    public DialogueLayoutBinding(ConstraintLayout rootLayout, ImageView iconView, ConstraintLayout containerView, EditText primaryView, ConstraintLayout headerView, EditText secondaryView, ConstraintLayout extraContent, LinearLayout actionView, TextView titleView, TextView subtitleView, ConstraintLayout footerView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.containerView = containerView;
        this.primaryView = primaryView;
        this.headerView = headerView;
        this.secondaryView = secondaryView;
        this.extraContent = extraContent;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    /**
     * Variant 1: footerView and actionView are TextViews, and headerView and extraContent are
     * plain Views.
     */
    public DialogueLayoutBinding(ConstraintLayout rootLayout, EditText primaryView, EditText secondaryView, ImageView iconView, TextView titleView, ConstraintLayout containerView, TextView subtitleView, View headerView, View extraContent, TextView footerView, TextView actionView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.containerView = containerView;
        this.subtitleView = subtitleView;
        this.headerView = headerView;
        this.extraContent = extraContent;
        this.footerView = footerView;
        this.actionView = actionView;
    }

    /**
     * Variant 3, the type of binding bind returns.
     */
    public DialogueLayoutBinding(ConstraintLayout rootLayout, View headerView, CategoryTitleBinding extraContent, ImageView iconView, Group footerView, ImageView primaryView, ConstraintLayout containerView, AppCompatTextView secondaryView, TextView titleView, AppCompatCheckBox actionView, AppCompatTextView subtitleView) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.extraContent = extraContent;
        this.iconView = iconView;
        this.footerView = footerView;
        this.primaryView = primaryView;
        this.containerView = containerView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 4: containerView holds a BlurView and headerView a DialogueView, while primaryView
     * and extraContent are Groups.
     */
    public DialogueLayoutBinding(ConstraintLayout rootLayout, BlurView containerView, DialogueView headerView, TextView titleView, TextView subtitleView, Group extraContent, TextView footerView, Group primaryView, ImageView iconView, TextView secondaryView, TextView actionView) {
        this.variant = 4;
        this.rootLayout = rootLayout;
        this.containerView = containerView;
        this.headerView = headerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.extraContent = extraContent;
        this.footerView = footerView;
        this.primaryView = primaryView;
        this.iconView = iconView;
        this.secondaryView = secondaryView;
        this.actionView = actionView;
    }
}
