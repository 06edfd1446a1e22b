/*
 * Groups a guide popup's views and nested bindings: an OverlayPanelBinding, PanelBinding
 * instances, and the mask, smart input and trailing views. The constructor fixes the variant at 0,
 * stores tipPanel also as actionPanel and hintPanel also as thirdPanel, so each pair names one
 * PanelBinding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PopupGuideBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public OverlayPanelBinding firstPanel;
    public View smartInputView;
    public PanelBinding tipPanel;
    public PanelBinding actionPanel;
    public View maskView;
    public View trailingView;
    public PanelBinding hintPanel;
    public PanelBinding thirdPanel;

    private PopupGuideBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * tipPanel and hintPanel have the same type, so passing them in the wrong order compiles and
     * swaps both alias pairs along with them.
     */
    public PopupGuideBinding(ConstraintLayout rootView, OverlayPanelBinding firstPanel, View smartInputView, PanelBinding tipPanel, View maskView, View trailingView, PanelBinding hintPanel) {
        this(rootView, 0);
        this.firstPanel = firstPanel;
        this.smartInputView = smartInputView;
        this.tipPanel = tipPanel;
        this.actionPanel = tipPanel;
        this.maskView = maskView;
        this.trailingView = trailingView;
        this.hintPanel = hintPanel;
        this.thirdPanel = hintPanel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
