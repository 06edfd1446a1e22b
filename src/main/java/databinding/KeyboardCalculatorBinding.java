/*
 * Wraps the calculator layout, whose FrameLayout root holds content and confirm texts, the
 * operator and digit keys, and a nested card. inflate creates the tree and calls bind; bind casts
 * the root, and the private constructor looks every key up by id, then binds the card through
 * KeyboardCalculatorCardBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;
import databinding.KeyboardCalculatorCardBinding;

/** Binding of layout keyboard_calculator. */
public final class KeyboardCalculatorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivBack;
    public final TextView tvContent;
    public final TextView tvConfirm;
    public final TextView tvClear;
    public final TextView tvDivide;
    public final TextView tvMultiply;
    public final TextView tvDelete;
    public final TextView tvNum7;
    public final TextView tvNum8;
    public final TextView tvNum9;
    public final TextView tvMinus;
    public final TextView tvNum4;
    public final TextView tvNum5;
    public final TextView tvNum6;
    public final TextView tvPlus;
    public final TextView tvNum1;
    public final TextView tvNum2;
    public final TextView tvNum3;
    public final TextView tvPercent;
    public final TextView tvDoubleZero;
    public final TextView tvNum0;
    public final TextView tvDot;
    public final TextView tvEquals;
    public final KeyboardCalculatorCardBinding cardView;

    /**
     * Lookups happen once; later changes to the tree, such as replacing a key view, are not
     * reflected in these final fields.
     */
    private KeyboardCalculatorBinding(FrameLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        tvClear = rootView.findViewById(R.id.tv_clear);
        tvDivide = rootView.findViewById(R.id.tv_divide);
        tvMultiply = rootView.findViewById(R.id.tv_multiply);
        tvDelete = rootView.findViewById(R.id.tv_delete);
        tvNum7 = rootView.findViewById(R.id.tv_num_7);
        tvNum8 = rootView.findViewById(R.id.tv_num_8);
        tvNum9 = rootView.findViewById(R.id.tv_num_9);
        tvMinus = rootView.findViewById(R.id.tv_minus);
        tvNum4 = rootView.findViewById(R.id.tv_num_4);
        tvNum5 = rootView.findViewById(R.id.tv_num_5);
        tvNum6 = rootView.findViewById(R.id.tv_num_6);
        tvPlus = rootView.findViewById(R.id.tv_plus);
        tvNum1 = rootView.findViewById(R.id.tv_num_1);
        tvNum2 = rootView.findViewById(R.id.tv_num_2);
        tvNum3 = rootView.findViewById(R.id.tv_num_3);
        tvPercent = rootView.findViewById(R.id.tv_percent);
        tvDoubleZero = rootView.findViewById(R.id.tv_double_zero);
        tvNum0 = rootView.findViewById(R.id.tv_num_0);
        tvDot = rootView.findViewById(R.id.tv_dot);
        tvEquals = rootView.findViewById(R.id.tv_equals);
        // Unlike the keys, the card cannot be absent: if card_view is missing,
        // KeyboardCalculatorCardBinding.bind casts null and its constructor calls findViewById on
        // it, throwing NullPointerException.
        cardView = KeyboardCalculatorCardBinding.bind(rootView.findViewById(R.id.card_view));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView; with false, a
     * null parent is accepted, but the root's layout_ attributes then have no parent to build
     * LayoutParams from.
     */
    public static KeyboardCalculatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.keyboard_calculator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the given root is not a FrameLayout.
     */
    public static KeyboardCalculatorBinding bind(View rootView) {
        return new KeyboardCalculatorBinding((FrameLayout) rootView);
    }
}
