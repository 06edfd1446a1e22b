/*
 * Watches global layout for changes in the window's hidden decor height, as computed by
 * KeyboardLayoutUtils. Each new value is forwarded to a phone-input or verify-input fragment,
 * chosen by the dispatcher's kind.
 */
package lorderen;

import android.view.ViewTreeObserver;
import android.view.Window;

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;

import app.dispatch.CallbackDispatcher;
import app.util.KeyboardLayoutUtils;

public final class WindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window window;
    public final int[] lastValue;
    public final LayoutCallback callback;

    public WindowLayoutListener(Window window, int[] iArr, CallbackDispatcher callbackDispatcher) {
        this.window = window;
        this.lastValue = iArr;
        this.callback = callbackDispatcher;
    }

    @Override
    public final void onGlobalLayout() {
        int a = KeyboardLayoutUtils.getDecorViewInvisibleHeight(this.window);
        int[] iArr = this.lastValue;
        // lastValue is a one-element array held by reference, so the last height seen persists
        // across calls. A repeated value is ignored, so each change in height is reported only
        // once.
        if (iArr[0] != a) {
            CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.callback;
            // kind 6 goes to PlPhoneInputFrag and any other kind to PlVerifyInputFrag, with target
            // cast to match.
            switch (callbackDispatcher.kind) {
                case 6:
                    PlPhoneInputFrag.onKeyboardHeightChanged((PlPhoneInputFrag) callbackDispatcher.target, a);
                    break;
                default:
                    PlVerifyInputFrag.onKeyboardHeightChanged((PlVerifyInputFrag) callbackDispatcher.target, a);
                    break;
            }
            iArr[0] = a;
        }
    }
}
