/*
 * Holds references to every view of a single settings page whose root is a ScrollView, so rows,
 * switches, dividers and text are read as fields instead of looked up. It has no variant index and
 * no switch: the one constructor stores each of its 41 arguments into the matching field, and
 * getRoot returns the ScrollView. Nothing here inflates or finds views, so whoever calls the
 * constructor must have resolved them already.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lanvovio.input.infra.component.GradientProgressBar;

public final class SettingsPageBinding implements ViewBinding {

    /**
     * The root returned by getRoot; Android's ScrollView allows only one direct child, so the
     * other views here are nested below that child.
     */
    public final ScrollView rootView;

    public final TextView captionText;

    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references together.
     */
    public final Group contentGroup;

    public final FrameLayout frame;

    public final ImageView iconFourth;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final TextView labelText;

    public final TextView subtitleText;

    public final View dividerFive;

    public final View dividerFour;

    public final View dividerOne;

    public final View dividerSix;

    public final View dividerThree;

    public final View dividerTwo;

    /**
     * Like the other Group fields, it toggles its referenced views as a set rather than holding
     * them.
     */
    public final Group groupFourth;

    public final Group groupSecond;

    public final Group groupThird;

    public final ImageView arrowIcon;

    public final TextView detailText;

    public final TextView hintText;

    public final TextView extraText;

    public final TextView footerText;

    public final GradientProgressBar progressBar;

    public final View rowDivider;

    /**
     * The eleven row containers are declared here in alphabetical order of their names but passed
     * to the constructor from rowFirst through rowEleventh, with other views between them.
     */
    public final ConstraintLayout rowEighth;

    public final ConstraintLayout rowEleventh;

    public final ConstraintLayout rowFifth;

    public final ConstraintLayout rowFirst;

    public final ConstraintLayout rowFourth;

    public final ConstraintLayout rowNinth;

    public final ConstraintLayout rowSecond;

    public final ConstraintLayout rowSeventh;

    public final ConstraintLayout rowSixth;

    public final ConstraintLayout rowTenth;

    public final ConstraintLayout rowThird;

    public final TextView statusText;

    public final SwitchCompat switchFirst;

    public final SwitchCompat switchSecond;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * Arguments are matched by position, not name, and many share a type, so swapping two
     * ConstraintLayout rows or two View dividers still compiles but binds the wrong view. Example:
     * passing the second row's view where rowThird is expected leaves rowThird pointing at the
     * second row.
     */
    public SettingsPageBinding(ScrollView rootView, FrameLayout frame, TextView captionText, TextView labelText,
            Group contentGroup, TextView subtitleText, GradientProgressBar progressBar, ConstraintLayout rowFirst,
            ConstraintLayout rowSecond, ConstraintLayout rowThird, View dividerOne, ConstraintLayout rowFourth,
            SwitchCompat switchFirst, ConstraintLayout rowFifth, ConstraintLayout rowSixth, View dividerTwo,
            View dividerThree, View dividerFour, View dividerFive, Group groupSecond, TextView detailText,
            ImageView iconSecond, TextView hintText, View dividerSix, ConstraintLayout rowSeventh,
            SwitchCompat switchSecond, ImageView arrowIcon, ConstraintLayout rowEighth, ConstraintLayout rowNinth,
            ConstraintLayout rowTenth, TextView extraText, TextView footerText, Group groupThird,
            TextView titleText, TextView valueText, Group groupFourth, View rowDivider, ImageView iconThird,
            TextView statusText, ImageView iconFourth, ConstraintLayout rowEleventh) {
        this.rootView = rootView;
        this.frame = frame;
        this.captionText = captionText;
        this.labelText = labelText;
        this.contentGroup = contentGroup;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.dividerOne = dividerOne;
        this.rowFourth = rowFourth;
        this.switchFirst = switchFirst;
        this.rowFifth = rowFifth;
        this.rowSixth = rowSixth;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.groupSecond = groupSecond;
        this.detailText = detailText;
        this.iconSecond = iconSecond;
        this.hintText = hintText;
        this.dividerSix = dividerSix;
        this.rowSeventh = rowSeventh;
        this.switchSecond = switchSecond;
        this.arrowIcon = arrowIcon;
        this.rowEighth = rowEighth;
        this.rowNinth = rowNinth;
        this.rowTenth = rowTenth;
        this.extraText = extraText;
        this.footerText = footerText;
        this.groupThird = groupThird;
        this.titleText = titleText;
        this.valueText = valueText;
        this.groupFourth = groupFourth;
        this.rowDivider = rowDivider;
        this.iconThird = iconThird;
        this.statusText = statusText;
        this.iconFourth = iconFourth;
        this.rowEleventh = rowEleventh;
    }

    /**
     * Always the ScrollView passed first to the constructor.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
