/*
 * Binds the birthday picker screen: three PickerViews for year, month and day, the age and zodiac
 * texts, and the skip and next buttons. inflate builds fragment_birthday_picker and hands its root
 * to bindFragmentBirthdayPicker. That method finds the seven required views by id, casts the
 * pickers, and fills a variant 0 binding, or throws NullPointerException naming the first id it
 * cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.talrovan.input.component.view.PickerView;

public final class BirthdayPickerBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public PickerView yearPicker;
    public PickerView monthPicker;
    public PickerView dayPicker;
    public View nextButton;
    public View actionText;
    public TextView ageText;
    public TextView zodiacText;

    /**
     * Private, so the bind method is the only way to create a binding, and it always uses variant
     * 0.
     */
    private BirthdayPickerBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Checks the ids in this order: age, zodiac, year, month, day, skip, next. The break leaves id
     * on the first missing view, and the thrown message names it by resource name.
     */
    private static BirthdayPickerBinding bindFragmentBirthdayPicker(View rootView) {
        int id;
        missingId: {
            id = R.id.birthday_age;
            TextView ageText = ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) {
                break missingId;
            }
            id = R.id.birthday_zodiac;
            TextView zodiacText = ViewBindings.findChildViewById(rootView, id);
            if (zodiacText == null) {
                break missingId;
            }
            id = R.id.birthday_year;
            // The pickers are found as plain views and cast only when stored, so a view of another
            // type at these ids throws ClassCastException there.
            View yearPicker = ViewBindings.findChildViewById(rootView, id);
            if (yearPicker == null) {
                break missingId;
            }
            id = R.id.birthday_month;
            View monthPicker = ViewBindings.findChildViewById(rootView, id);
            if (monthPicker == null) {
                break missingId;
            }
            id = R.id.birthday_day;
            View dayPicker = ViewBindings.findChildViewById(rootView, id);
            if (dayPicker == null) {
                break missingId;
            }
            id = R.id.birthday_skip;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }
            id = R.id.birthday_next;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException here.
            BirthdayPickerBinding binding = new BirthdayPickerBinding((ConstraintLayout) rootView, 0);
            binding.ageText = ageText;
            binding.zodiacText = zodiacText;
            binding.yearPicker = (PickerView) yearPicker;
            binding.monthPicker = (PickerView) monthPicker;
            binding.dayPicker = (PickerView) dayPicker;
            binding.actionText = actionText;
            binding.nextButton = nextButton;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflates without attaching and adds the root only after asking to, so a null parent with
     * attachToParent true throws NullPointerException.
     */
    public static BirthdayPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_birthday_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentBirthdayPicker(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
