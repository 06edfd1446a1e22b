/*
 * Holds only references made elsewhere. The public constructor takes the root and twelve option
 * views and stores them as final fields, with no lookup and no null check. getRoot returns the
 * root as a plain View.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the check-in pay channel selector (view_pay_selection): three options, each an area,
 * a group, an icon and a check mark. PaySelection looks the views up and hands them over.
 */
public final class AgeGateChecker implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final View option1Area;
    /**
     * A Group passes its visibility to the views it references, so one call shows or hides a whole
     * option.
     */
    public final Group option1Group;
    public final View option1Icon;
    public final View option1Check;
    public final View option3Area;
    public final Group option3Group;
    public final View option3Icon;
    public final View option3Check;
    public final View option2Area;
    public final Group option2Group;
    public final View option2Icon;
    public final View option2Check;

    /**
     * Parameters come in the order option 1, option 3, option 2, each as area, group, icon and
     * check. The same types repeat, so passing the options in 1-2-3 order still compiles and
     * silently swaps options 2 and 3.
     */
    public AgeGateChecker(ConstraintLayout rootLayout, View option1Area, Group option1Group, View option1Icon,
            View option1Check, View option3Area, Group option3Group, View option3Icon, View option3Check,
            View option2Area, Group option2Group, View option2Icon, View option2Check) {
        this.rootLayout = rootLayout;
        this.option1Area = option1Area;
        this.option1Group = option1Group;
        this.option1Icon = option1Icon;
        this.option1Check = option1Check;
        this.option3Area = option3Area;
        this.option3Group = option3Group;
        this.option3Icon = option3Icon;
        this.option3Check = option3Check;
        this.option2Area = option2Area;
        this.option2Group = option2Group;
        this.option2Icon = option2Icon;
        this.option2Check = option2Check;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
