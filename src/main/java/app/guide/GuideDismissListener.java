/*
 * Dismiss callback for the chat guide popup that sets the shared flag on the active voice-input
 * session before the fragment shows the keyboard.
 */
package app.guide;

import android.widget.PopupWindow;

import app.keyboard.registry.ActiveHolder;
import app.keyboard.registry.VoiceInputManager;

import com.talrovan.input.guide.KeyboardChatGuideFragment;

import miberel.KeyboardController;

/**
 * 引导弹窗关闭时，若绑定仍在，则通知当前键盘并调用 showKeyboard。
 */
public final class GuideDismissListener implements PopupWindow.OnDismissListener {
	public final KeyboardChatGuideFragment fragment;


	public GuideDismissListener( KeyboardChatGuideFragment keyboardChatGuideFragment){
		fragment = keyboardChatGuideFragment;

	}

	@Override
	public void onDismiss() {
		if (fragment.get_binding() != null) {
			ActiveHolder activeKC = VoiceInputManager.INSTANCE.getSession();
			// showKeyboard still runs when there is no active session; a session that is not a
			// KeyboardController makes the cast throw ClassCastException.
			if (activeKC != null) {
				((KeyboardController) activeKC).setSharedFlag(true);
			}
				KeyboardChatGuideFragment.showKeyboard(fragment);
		}
	}
}
