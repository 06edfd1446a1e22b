/*
 * Global layout callback whose mode picks one of three jobs. Mode 0 stays registered and resizes a
 * chat content view whenever the visible window height changes. Mode 1 and any other mode measure
 * views once, remove themselves from the observer, store the heights on a login fragment and ask
 * it to re-lay out. target and owner are cast according to mode, so they must match the mode given
 * to the constructor.
 */
package lorderen;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;

import crypto.ChatEvent;
import pricing.PriceFormatter;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;
    public final Object owner;

    public KeyboardLayoutListener(int mode, Object target, Object owner) {
        this.mode = mode;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        int mode = this.mode;
        Object target = this.target;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                ChatEvent chatEvent = (ChatEvent) target;
                Activity activity = (Activity) owner;
                Rect rect = new Rect();
                ((View) chatEvent.contentView).getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom - rect.top;
                // Comparing with lastVisibleHeight skips passes where the visible frame did not
                // change. This also means the layout pass caused by requestLayout below returns
                // without doing the work again.
                if (visibleHeight != chatEvent.lastVisibleHeight) {
                    // Shrink the content while the hidden part exceeds a quarter of the full height.
                    int screenHeight = PriceFormatter.getScreenHeight(activity);
                    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int fullHeight = (id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0) + screenHeight;
                    int id2 = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    // The status bar height is added into fullHeight and subtracted again here, so
                    // hiddenHeight equals screenHeight minus visibleHeight. For example, screen
                    // 2000, status bar 80 and visible 1200 give fullHeight 2080 and hiddenHeight
                    // 800. That is above 2080 / 4 = 520, so the content height becomes 1280.
                    int hiddenHeight = fullHeight - visibleHeight
                            - (id2 > 0 ? activity.getResources().getDimensionPixelSize(id2) : 0);
                    if (hiddenHeight > fullHeight / 4) {
                        ((FrameLayout.LayoutParams) chatEvent.layoutParams).height = fullHeight - hiddenHeight;
                    } else {
                        ((FrameLayout.LayoutParams) chatEvent.layoutParams).height = fullHeight;
                    }

                    ((View) chatEvent.contentView).requestLayout();
                    // The height is saved only after the resize, so the next pass compares against
                    // the height just handled.
                    chatEvent.lastVisibleHeight = visibleHeight;
                }
                return;

            case 1:
                ClickHost clickHost = (ClickHost) owner;
                // The listener removes itself first, so this branch runs once, on the first layout
                // after it is registered, when the views have real heights.
                clickHost.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PlPhoneInputFrag plPhoneInputFrag = (PlPhoneInputFrag) target;
                plPhoneInputFrag.containerHeight = clickHost.container.getHeight();
                plPhoneInputFrag.panelHeight = clickHost.panel.getHeight();
                plPhoneInputFrag.adjustLayout();
                return;
            default:
                VerifyInputBinding binding = (VerifyInputBinding) owner;
                binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PlVerifyInputFrag plVerifyInputFrag = (PlVerifyInputFrag) target;
                int measuredHeight = binding.container.getHeight();
                // Reserves the container height plus 20 dp, converted to pixels by
                // PriceFormatter.dpToPx.
                plVerifyInputFrag.reservedHeight = measuredHeight + PriceFormatter.dpToPx(20.0f);
                plVerifyInputFrag.adjustLayout(binding);
                return;
        }
    }

    /**
     * Fixes mode 1, the branch that treats owner as a ClickHost and target as a PlPhoneInputFrag.
     */
    public KeyboardLayoutListener(ClickHost owner, PlPhoneInputFrag target) {
        this.mode = 1;
        this.owner = owner;
        this.target = target;
    }
}
