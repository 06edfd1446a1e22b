/*
 * Base layout for a native ad. Subclasses fill it from a KsNativeAd in bindAd and can collect
 * views meant to be clickable in a shared list.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdView extends LinearLayout {

	public final List<View> getClickViews() {
		return clickViews;
	}

	public Bitmap getSdkLogo() {
		// The logo bitmap is decoded from the context's resources anew on each call.
		return BitmapFactory.decodeResource(this.getContext().getResources(), 2131232044);
	}

	public abstract void bindAd(KsNativeAd ad);

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

	}

	/**
	 * getClickViews returns this same list instance, so callers see and share later changes to it.
	 */
	public final ArrayList clickViews = new ArrayList();
}
