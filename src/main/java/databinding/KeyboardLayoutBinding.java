/*
 * Binds the whole keyboard layout: a ConstraintLayout root with tool and candidate views, the key
 * area, and many panels, most of them custom view classes. Unlike the other inflating bindings
 * here, it has no bind method, so the only way in is inflate, which constructs the binding
 * directly from the inflated root. The constructor resolves every child by id once, and the
 * candidate bar is wrapped through CandidatesBarBinding, so it is exposed as a binding rather than
 * a view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvovio.ime.R;
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView;
import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatView;
import com.lanvovio.ime.ui.widget.intimacy.CharacterChatQuotaDetailView;
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView;
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout;
import com.lanvovio.ime.ui.widget.intimacy.setting.IntimacyCharacterSettingLayout;
import com.lanvovio.ime.ui.widget.keyboard.CandidatesDetailInputView;
import com.lanvovio.ime.ui.widget.keyboard.HandwritingPad;
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView;
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView;
import com.lanvovio.ime.ui.widget.setting.keyboardtype.KeyboardTypeSelectView;
import com.lanvovio.ime.ui.widget.setting.systemcfg.KeyboardSystemConfigView;

/** Binding of layout keyboard_layout: the bar, the keys and the panels over them. */
public final class KeyboardLayoutBinding implements ViewBinding {
    /**
     * Private, so code outside reaches the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView candidateText;
    public final LinearLayout toolGroup;
    public final TextView toolIconLeft;
    public final TextView chatEntry;
    public final TextView imageChatEntry;
    public final TextView toolIcon4;
    public final TextView toolIcon3;
    public final TextView toolIconRight;
    public final FrameLayout typeSwitchGroup;
    public final ImageView keyboardTypeToggle;
    public final ImageView typeSwitchIcon;
    public final LinearLayout clipBoardGroup;
    public final TextView clipboardText;
    public final CandidatesBarBinding candidatesBar;
    public final ImageView candidatesTopIcon;
    public final ImageView candidateMoreIcon;
    public final FrameLayout keyboardContainer;
    public final KeyboardInputView keyboard;
    public final HandwritingPad fullScreenHandwritingPad;
    public final CandidatesDetailInputView candidatesDetailView;
    public final IntimacyInputView inspirationalChat;
    public final IntimacyPrologueInputLayout prologueInputLayout;
    public final IntimacyCharacterSettingLayout keyboardCharacterSetting;
    public final CharacterChatQuotaDetailView characterChatQuotaDetail;
    public final KeyboardImageChatView imageChat;
    public final KeyboardChatSearchView keyboardChatSearch;
    public final CommonPhraseView commonPhrase;
    public final KeyboardSystemConfigView keyboardSystemConfig;
    public final KeyboardTypeSelectView keyboardTypeSelectView;

    /**
     * Child lookups are not checked: findViewById returns null for an id not in the tree, and the
     * assignment's implicit cast throws ClassCastException if the id names a view of another
     * class. Each panel field holds the instance the layout inflated, so every panel's constructor
     * has already run before this binding exists.
     */
    private KeyboardLayoutBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        candidateText = rootView.findViewById(R.id.candidateText);
        toolGroup = rootView.findViewById(R.id.toolGroup);
        toolIconLeft = rootView.findViewById(R.id.toolIconLeft);
        chatEntry = rootView.findViewById(R.id.chatEntry);
        imageChatEntry = rootView.findViewById(R.id.imageChatEntry);
        toolIcon4 = rootView.findViewById(R.id.toolIcon4);
        toolIcon3 = rootView.findViewById(R.id.toolIcon3);
        toolIconRight = rootView.findViewById(R.id.toolIconRight);
        typeSwitchGroup = rootView.findViewById(R.id.typeSwitchGroup);
        keyboardTypeToggle = rootView.findViewById(R.id.keyboardTypeToggle);
        typeSwitchIcon = rootView.findViewById(R.id.typeSwitchIcon);
        clipBoardGroup = rootView.findViewById(R.id.clipBoardGroup);
        clipboardText = rootView.findViewById(R.id.clipboardText);
        // The candidate bar is bound through its own binding class from the view found under
        // R.id.candidatesBar, so code reaches its children through candidatesBar rather than
        // through this class.
        candidatesBar = CandidatesBarBinding.bind(rootView.findViewById(R.id.candidatesBar));
        candidatesTopIcon = rootView.findViewById(R.id.candidatesTopIcon);
        candidateMoreIcon = rootView.findViewById(R.id.candidateMoreIcon);
        keyboardContainer = rootView.findViewById(R.id.keyboardContainer);
        keyboard = rootView.findViewById(R.id.keyboard);
        fullScreenHandwritingPad = rootView.findViewById(R.id.fullScreenHandwritingPad);
        candidatesDetailView = rootView.findViewById(R.id.candidatesDetailView);
        inspirationalChat = rootView.findViewById(R.id.inspirationalChat);
        prologueInputLayout = rootView.findViewById(R.id.prologueInputLayout);
        keyboardCharacterSetting = rootView.findViewById(R.id.keyboardCharacterSetting);
        characterChatQuotaDetail = rootView.findViewById(R.id.characterChatQuotaDetail);
        imageChat = rootView.findViewById(R.id.imageChat);
        keyboardChatSearch = rootView.findViewById(R.id.keyboardChatSearch);
        commonPhrase = rootView.findViewById(R.id.commonPhrase);
        keyboardSystemConfig = rootView.findViewById(R.id.keyboardSystemConfig);
        keyboardTypeSelectView = rootView.findViewById(R.id.keyboardTypeSelectView);
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast to use
     * constraint-specific APIs.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached so parent supplies only LayoutParams, adds the root when attachToParent is
     * true, then casts it to ConstraintLayout and builds the binding; a root of another type
     * throws ClassCastException, and a true flag with a null parent throws NullPointerException at
     * addView.
     */
    public static KeyboardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.keyboard_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new KeyboardLayoutBinding((ConstraintLayout) root);
    }
}
