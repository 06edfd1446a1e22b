/*
 * Wraps the chat-script search panel, a LinearLayout root holding a back button, a ChatSearchView,
 * a DialogueSearchListView and two FrameLayout containers. inflate builds the tree and calls bind,
 * which casts the root; the private constructor then resolves each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.chat.speechscript.ui.ChatSearchView;
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView;
import com.lanvovio.ime.R;

/** Binding of layout keyboard_chat_search, the chat-script search panel of the keyboard. */
public final class KeyboardChatSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ChatSearchView editSearch;
    public final View topView;
    public final FrameLayout obdaNorRootView;
    public final DialogueSearchListView keywords;
    public final FrameLayout secondPanel;

    /**
     * Children are typed by field, so an id that resolves to a view of another class throws
     * ClassCastException on assignment, while an absent id yields null.
     */
    private KeyboardChatSearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.backButton);
        editSearch = rootView.findViewById(R.id.editSearch);
        topView = rootView.findViewById(R.id.topView);
        obdaNorRootView = rootView.findViewById(R.id.obdaNorRootView);
        keywords = rootView.findViewById(R.id.keywords);
        secondPanel = rootView.findViewById(R.id.secondPanel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static KeyboardChatSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.keyboard_chat_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout; otherwise the cast throws ClassCastException.
     */
    public static KeyboardChatSearchBinding bind(View rootView) {
        return new KeyboardChatSearchBinding((LinearLayout) rootView);
    }
}
