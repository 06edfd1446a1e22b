/*
 * One-shot layout listener that hands a waiting coroutine the title and icon views of one section
 * of the welcome row. On the next layout of the view it is attached to, it finds the first
 * WelcomeChatItem in the ChatGuideView's items, looks up that row's holder and resumes the stored
 * continuation with a two-view list, or with null when the row or a GuideChatViewHolder for it is
 * not available.
 */
package app.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ChatItemBindings;

import com.talrovan.input.guide.ChatGuideView;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import brimedex.FIK;
import brimedex.ZAJ;

/**
 * 布局变化后查找欢迎消息所在条目，用对应分区的标题和图标视图恢复协程；找不到时以 null 恢复。
 */
public final class LayoutChangeResumer  implements View.OnLayoutChangeListener {
	public final ChatGuideView chatGuideView;
	public final ZAJ continuation;
	public final int section;


	public LayoutChangeResumer( ChatGuideView chatGuideView, FIK c,int section){ this.chatGuideView = chatGuideView;
		continuation = c;
		this.section = section;
	}

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removing itself first keeps a later layout pass from resuming the continuation again;
        // resuming a Kotlin continuation twice throws IllegalStateException.
        view.removeOnLayoutChangeListener(this);
        ChatGuideView chatGuideView = this.chatGuideView;
				Continuation continuation = this.continuation;
				int section = this.section;
        // Matching is by type, so any WelcomeChatItem instance counts; -1 means the list has none.
        int iIndexOfFirst = CollectionsKt.indexOfFirst((Iterable<? extends ChatItem2>)chatGuideView.items, new Function1<ChatItem2, Boolean>() {
            @Override
            public final Boolean invoke(ChatItem2 itemData) {
                if(itemData instanceof WelcomeChatItem){
                    return true;
                }
                return false;
            }
        });
        if (iIndexOfFirst == -1) {
            continuation.resumeWith(Result.constructor_impl(null));
            return;
        }
        // Returns null when that position has no laid-out holder, which fails the instanceof test
        // and leads to the null result at the end.
        RecyclerView.ViewHolder viewHolderFindViewHolderForAdapterPosition = chatGuideView.findViewHolderForAdapterPosition(iIndexOfFirst);
        if (viewHolderFindViewHolderForAdapterPosition instanceof GuideChatViewHolder) {
            View[] viewArr = new View[2];
            // Section 0 picks the first title and icon, 1 the second, and any other value, such as
            // 2 or -1, the third.
            if (section == 0) {
                ChatItemBindings chatItemBindings = (ChatItemBindings) ((GuideChatViewHolder) viewHolderFindViewHolderForAdapterPosition).binding.itemBindings;
                viewArr[0] = chatItemBindings.firstTitle;
                viewArr[1] = chatItemBindings.firstIcon;
            } else if (section != 1) {
                ChatItemBindings chatItemBindings2 = (ChatItemBindings) ((GuideChatViewHolder) viewHolderFindViewHolderForAdapterPosition).binding.itemBindings;
                viewArr[0] = chatItemBindings2.thirdTitle;
                viewArr[1] = chatItemBindings2.thirdIcon;
            } else {
                ChatItemBindings chatItemBindings3 = (ChatItemBindings) ((GuideChatViewHolder) viewHolderFindViewHolderForAdapterPosition).binding.itemBindings;
                viewArr[0] = chatItemBindings3.secondTitle;
                viewArr[1] = chatItemBindings3.secondIcon;
            }
            // The list always holds the title first and the icon second.
            java.util.List listListOf = CollectionsKt.listOf(viewArr);
            continuation.resumeWith(Result.constructor_impl(listListOf));
            return;
        }
        continuation.resumeWith(Result.constructor_impl(null));
    }
}
