/*
 * Relays feed-ad clicks, shows and dislikes to the feed callback. Clicks and shows pass a flag
 * telling the callback whether one was already reported. A dislike detaches the ad's container
 * view from its parent and then reports the ad as closed.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import yvbri.AppLog;

public final class FeedInteractionListener extends CustomizedCharacterPurchaseTask {
	public final FeedAdCallback listener;
	public final CheckInFragment ad;
	public final View container;
	public boolean clicked;
	public boolean showed;

	@Override
	public final void onAdClicked() {
		AppLog.trace();
		// The previous value of clicked is passed before it is set, so only the first click
		// reports false.
		boolean alreadyClicked = this.clicked;
		String[] tids = new String[]{this.ad.tid};
		this.listener.reportClick(this.ad, alreadyClicked, tids);
		this.clicked = true;
	}

	@Override
	public final void onAdShow() {
		AppLog.trace();
		// The previous value of showed is passed before it is set, so only the first show reports
		// false.
		boolean alreadyShown = this.showed;
		String[] tids = new String[]{this.ad.tid};
		this.listener.reportShow(this.ad, alreadyShown, tids);
		this.showed = true;
	}


	@Override
	public final void onDislikeClicked() {
		AppLog.trace();
		View view = this.container;
		// The view is removed only while it still has a parent, so a repeated dislike or a
		// never-attached container does not fail here.
		if (view != null && view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}

		// The close is reported whether or not a view was removed, using the tid read through the
		// AdWrapper view of the ad.
		AdWrapper wrapper = (AdWrapper)this.ad;
		this.listener.reportClose(this.ad, wrapper.tid);
	}

	public FeedInteractionListener(FeedAdCallback listener, CheckInFragment ad, FrameLayout container, String pid) {
		this.listener = listener;
		this.ad = ad;
		this.container = (View)container;
	}
}
