/*
 * Keeps a verification form's submit button enabled only while its text is not blank.
 */
package lorderen;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class TextChangeWatcher implements TextWatcher {
    public final VerifyInputBinding fragment;

    public TextChangeWatcher(VerifyInputBinding binding) {
        this.fragment = binding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        VerifyInputBinding binding = this.fragment;
        // A null editable falls through to the last line and disables the button. Whitespace-only
        // text such as "  " also disables it, because isBlank is true for it.
        if (editable != null) {
            String obj = editable.toString();
            if (obj != null) {
                binding.submitButton.setEnabled(!StringsKt.isBlank(obj));
                Unit unit = Unit.INSTANCE;
                if (unit != null) {
                    return;
                }
            }
        }
        binding.submitButton.setEnabled(false);
    }

    /**
     * Only the final text matters, so the per-edit callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
